/*
 * Maps a content URI's MIME type, looked up through the context's ContentResolver, to a numeric
 * FlagMask code.
 */
package app.upload;

import android.content.Context;
import android.net.Uri;

import app.network.FlagMask;

public final class MediaTypeResolver {

    public final Context context;

    public MediaTypeResolver(Context context) {
        this.context = context;
    }

    public final FlagMask resolveMediaType(Uri uri) {
        Context ctx = context;
        String mime = ctx.getContentResolver().getType(uri);
        // Starts at 4 so an unknown (null) type keeps 4; image/ gives 1, video/ gives 2, anything
        // else 3, e.g. video/mp4 yields 2.
        int quality = 4;
        if (mime != null) {
            if (mime.startsWith("image/")) quality = 1;
            else if (mime.startsWith("video/")) quality = 2;
            else quality = 3;
        }
        return new FlagMask(quality);
    }
}
