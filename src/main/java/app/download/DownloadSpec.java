/*
 * Immutable pair of a Uri and a name, both set at construction.
 */
package app.download;

import android.net.Uri;

public final class DownloadSpec {
    public final Uri uri;
    public final String name;

    public DownloadSpec(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }
}
