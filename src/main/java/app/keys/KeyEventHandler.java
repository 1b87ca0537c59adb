package app.keys;

/**
 * Implemented by a fragment that takes the menu and back keys of its activity (to open or close
 * its panel) before the activity handles them.
 */
public interface KeyEventHandler {
}
