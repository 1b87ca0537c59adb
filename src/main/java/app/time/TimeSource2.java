package app.time;

/**
 * The seen-items store as the feed screen's preloader receives it (see app.display.DisplayInfo).
 */
public interface TimeSource2 {
}
