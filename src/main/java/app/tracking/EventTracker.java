package app.tracking;

/**
 * The seen-items store as the base gallery presenter receives it (see app.display.DisplayInfo,
 * which the subclasses pass in under their own views of it).
 */
public interface EventTracker {
}
