package notification;

/**
 * A notification configuration carrying an extra group key.
 * 
 */
public final class ChannelConfig extends NotificationConfig {

    /**
     * Subclasses NotificationConfig only to add groupKey; every other field comes from the base
     * class.
     */
    public String groupKey;

}
