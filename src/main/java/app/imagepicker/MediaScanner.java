/*
 * Asks the system media scanner to index one file. The constructor connects,
 * onMediaScannerConnected scans the file's absolute path with a null MIME type, and
 * onScanCompleted disconnects. A null MIME type lets the scanner infer the type from the file
 * extension.
 */
package app.imagepicker;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public final File file;
    public final MediaScannerConnection connection;

    public MediaScanner(Context context, File file) {
        this.file = file;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public final void onMediaScannerConnected() {

        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
