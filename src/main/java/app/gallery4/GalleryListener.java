package app.gallery4;

import app.error.RequestException;

/** Listener for loading state changes and errors */
public interface GalleryListener {
    void onLoadingChanged(boolean loading);

    /**
     * Receives failures from the loader after loading is reset to false.
     */
    void onError(RequestException error);
}
