/*
 * Immutable Uri and name pair, returned by AppCoordinator.saveVideo.
 */
package app.download;

import android.net.Uri;

public final class DownloadTarget {
    public final Uri uri;
    public final String name;

    public DownloadTarget(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }
}
