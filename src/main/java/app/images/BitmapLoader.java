package app.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.media2.MediaSaver;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures the user picked (content or file URIs) into bitmaps, through the content
 * resolver of the media saver's context.
 */
public final class BitmapLoader {

    public final MediaSaver mediaSaver;

    public BitmapLoader(MediaSaver mediaSaver) {
        this.mediaSaver = mediaSaver;
    }

    /** The full-size bitmap at the URI; IOException when it can't be opened or decoded. */
    public Bitmap decodeUri(Uri uri) throws IOException {
        Context context = this.mediaSaver.context;
        // May return null, which is checked below. A missing URI throws FileNotFoundException,
        // which is an IOException.
        InputStream stream = context.getContentResolver().openInputStream(uri);
        if (stream == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            // Null means the data isn't a decodable image. It is reported as an IOException, like
            // an unreadable URI.
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }
            return bitmap;
        } finally {
            // The stream is closed both on success and on failure.
            stream.close();
        }
    }
}
