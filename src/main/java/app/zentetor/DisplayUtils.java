/*
 * Static helpers for the app: reading a whole file into memory, a lazily created shared
 * ItemEventSink returned as ZenteTorStore, JSON null handling, HTTP method checks, detaching
 * views, saving bitmaps to external storage and converting dp to pixels. The helpers do not depend
 * on each other, and only getInstance keeps state, in the static instance field, guarded by the
 * class lock.
 */
package app.zentetor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DisplayUtils
{
    /**
     * The single ItemEventSink that getInstance hands out; it is set on the first call and never
     * cleared here.
     */
    public static ItemEventSink instance;

    public static byte[] readFileBytes(final File file) throws IOException {
        if (file == null || !file.exists()) {
            return null;
        }
        final long length = file.length();
        // A Java array cannot hold more than Integer.MAX_VALUE bytes, so longer files return null
        // instead of being read.
        if (length > 2147483647L) {
            return null;
        }
        final InputStream inputStream = new FileInputStream(file);
        final int n = (int)length;
        final byte[] array = new byte[n];
        int i;
        int n2;
        // read may return fewer bytes than asked, so the loop moves the offset forward until the
        // array is full; a negative count means the stream ended early, for example because the
        // file shrank after length() was taken, and the check below turns that into an
        // IOException.
        for (i = 0; i < n; i += n2) {
            n2 = inputStream.read(array, i, n - i);
            if (n2 < 0) {
                break;
            }
        }
        if (i != n) {
            throw new IOException("Could not completely read file " + file.getName());
        }
        inputStream.close();
        return array;
    }

    /**
     * synchronized so that callers racing on the first call still create only one ItemEventSink.
     */
    public static synchronized ZenteTorStore getInstance(final Context context) {
        if (DisplayUtils.instance == null) {
            DisplayUtils.instance = new ItemEventSink(context);
        }
        return DisplayUtils.instance;
    }

    public static String optStringOrNull(final JSONObject jsonObject, final String s) throws JSONException {
        String string;
        // An absent key and an explicit JSON null both give null; getString is reached only for a
        // present, non-null value.
        if (jsonObject.isNull(s)) {
            string = null;
        }
        else {
            string = jsonObject.getString(s);
        }
        return string;
    }

    public static boolean hasRequestBody(final String s) {
        // The comparison is case-sensitive, so "post" returns false.
        return s.equals("POST") || s.equals("PATCH") || s.equals("PUT") || s.equals("DELETE") || s.equals("MOVE");
    }

    public static boolean isUnsafeMethod(final String s) {
        // Anything other than exact GET or HEAD counts, including OPTIONS and unknown methods.
        return !s.equals("GET") && !s.equals("HEAD");
    }

    public static void detachFromParent(final View view) {
        if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup)view.getParent();
            viewGroup.removeView(view);
        }
    }

    public static boolean saveBitmapToFile(final Bitmap bitmap, final File file, final Bitmap.CompressFormat compressFormat) {
        boolean b = false;
        // Returns false without touching the file unless external storage reports the "mounted"
        // state.
        if (file != null && compressFormat != null && "mounted".equals(Environment.getExternalStorageState())) {
            try {
                file.getParentFile().mkdirs();
                final FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // If compress throws, the finally block still flushes and closes the stream,
                    // and the exception skips the assignment of true.
                    bitmap.compress(compressFormat, 85, fileOutputStream);
                }
                finally {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                b = true;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return b;
    }

    public static int dpToPixels(final Context context, final float n) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the cast truncates: at density 2.0, 1.5dp
        // gives 3 and 0.3dp gives 0.
        return (int)TypedValue.applyDimension(1, n, context.getResources().getDisplayMetrics());
    }
}
