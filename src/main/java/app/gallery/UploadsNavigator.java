package app.gallery;

/**
 * Implemented by a host activity that can open the full-screen gallery of a user's uploads; grid
 * screens only open it when their activity is one.
 */
public interface UploadsNavigator {
}
