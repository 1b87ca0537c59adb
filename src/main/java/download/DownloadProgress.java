package download;

import A5.I;

import media.MediaLoadListener;

/**
 * Progress of a running download as shown to the user: the latest percentage (-1 when the size is
 * unknown), published on the main thread through {@link #mainThread} to {@link #listener}.
 */
public final class DownloadProgress {
    /** Holds the main-thread Handler the progress updates are posted to (in its b). */
    public final I mainThread;
    /**
     * Volatile, so a value written on one thread is seen by readers on another.
     */
    public volatile int progress;
    /** Receives each published percentage on the main thread; may be null. */
    public MediaLoadListener listener;

    public DownloadProgress(I mainThread) {
        this.mainThread = mainThread;
    }
}
