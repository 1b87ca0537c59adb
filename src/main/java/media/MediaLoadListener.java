package media;

/** Progress of a video download for the feed: percent, then prepared, or an error. */
public interface MediaLoadListener {
    /** Download progress, 0 to 100. */
    void onProgress(int percent);

    /** The file is complete and the player can show it. */
    void onDownloaded();

    /** The download is about to start (or restarting). */
    void onPreparing();

    /**
     * The download failed; reported instead of onDownloaded.
     */
    void onError();
}
