package app.share;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an image to be shared as a JPEG file in the share cache.
 */
public final class ShareImageWriter {

    /** JPEG quality of shared images. */
    public static final int QUALITY = 90;

    private ShareImageWriter() {
    }

    /**
     * Writes bitmap into tempFile, or, when fileName is given, into a file of that name (made safe
     * for the file system, ".jpeg" added) beside it, so the receiving app shows a readable name.
     * Returns the written file, or null when writing failed.
     */
    public static File writeBitmap(Context context, Bitmap bitmap, File tempFile, String fileName) {
        File target = tempFile;
        if (fileName != null && fileName.trim().length() > 0 && tempFile.getParentFile() != null) {
            String safe = fileName.trim().replaceAll("[^A-Za-z0-9._-]+", "_");
            target = new File(tempFile.getParentFile(), safe + ".jpeg");
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                return null;
            }
            out.flush();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (target != tempFile) {
            // The empty placeholder is not needed once the named file exists.
            tempFile.delete();
        }
        return target;
    }
}
