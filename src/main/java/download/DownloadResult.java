package download;

import android.net.Uri;

/** A finished download: where the file was written and a status code (0 = complete). */
public final class DownloadResult {
    public final Uri uri;
    /**
     * Only 0 means the file at uri is complete.
     */
    public final int status;

    public DownloadResult(Uri uri, int status) {
        this.uri = uri;
        this.status = status;
    }
}
