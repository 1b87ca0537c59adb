/*
 * One multipart upload source: a Uri, or a File made from a path, with each constructor leaving
 * the other field null.
 */
package app.network;

import android.net.Uri;

import java.io.File;

public final class Attachment {
    public final Uri uri;
    public final File file;

    public Attachment(Uri uri) {
        this.uri = uri;
        this.file = null;
    }

    public Attachment(String filePath) {
        File file = new File(filePath);
        this.file = file;
        this.uri = null;
    }
}
