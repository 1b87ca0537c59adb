package app.util2;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/** Reads image orientation from EXIF data. */
public final class ExifUtils {

    private ExifUtils() {
    }

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the file's EXIF orientation asks
     * for; mirrored or missing orientations give 0.
     */
    public static int getExifRotation(File file) throws IOException {
        // A file without an orientation tag reads as ORIENTATION_NORMAL, so it reaches the default
        // and gives 0.
        int orientation = new ExifInterface(file.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            // Mirrored values (flips, transpose, transverse) and unknown values also give 0;
            // mirroring is never reported.
            default:
                return 0;
        }
    }
}
