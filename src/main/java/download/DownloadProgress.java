package download;

import A5.I;

/**
 * Progress of a running download as shown to the user: the latest percentage (-1 when the size is
 * unknown), published on the main thread through {@link #mainThread}.
 */
public final class DownloadProgress {
    /** Holds the main-thread Handler the progress updates are posted to. */
    public final I mainThread;
    public volatile int progress;

    public DownloadProgress(I mainThread) {
        this.mainThread = mainThread;
    }
}
