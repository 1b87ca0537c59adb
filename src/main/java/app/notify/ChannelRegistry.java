package app.notify;

/**
 * Marker interface implemented by {@link NotificationChannelCreator}.
 */
public interface ChannelRegistry
{
    
}
