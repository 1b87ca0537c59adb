package app.comments3;

/**
 * Told when a screen's content starts or stops loading.
 */
public interface LoadingListener {
    /**
     * True when loading starts, false when it stops.
     */
    void onLoadingChanged(boolean loading);
}
