package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Bitmap transforms that reuse bitmaps from a pool. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Applies an EXIF orientation (2 to 8) to bitmap. Orientation 1 or an unknown value returns
     * bitmap itself; otherwise a new bitmap is drawn, taken from the pool when one of the right
     * size is available.
     */
    public static Bitmap rotateToOrientation(Bitmap bitmap, BitmapPool pool, int orientation) {
        Matrix matrix = new Matrix();
        // Flips are scales by -1 on x, applied after the rotation. For example, 5 rotates by 90
        // and then mirrors.
        switch (orientation) {
            case 2:
                matrix.setScale(-1f, 1f);
                break;
            case 3:
                matrix.setRotate(180f);
                break;
            case 4:
                matrix.setRotate(180f);
                matrix.postScale(-1f, 1f);
                break;
            case 5:
                matrix.setRotate(90f);
                matrix.postScale(-1f, 1f);
                break;
            case 6:
                matrix.setRotate(90f);
                break;
            case 7:
                matrix.setRotate(-90f);
                matrix.postScale(-1f, 1f);
                break;
            case 8:
                matrix.setRotate(-90f);
                break;
            default:
                break;
        }
        // Orientation 1 and unknown values leave the matrix as identity, so no new bitmap is made
        // or drawn.
        if (matrix.isIdentity()) {
            return bitmap;
        }
        RectF bounds = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        // mapRect gives floats, so they are rounded. For example, a 400x300 bitmap at orientation
        // 6 gives a 300x400 result.
        int width = Math.round(bounds.width());
        int height = Math.round(bounds.height());
        // getConfig can return null, and pool.get needs a config, so ARGB_8888 is the fallback.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }
        // Rotating about the origin leaves the image at negative coordinates; shift it back.
        matrix.postTranslate(-bounds.left, -bounds.top);
        // The source bitmap is left as it is. After this call the caller holds both bitmaps.
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        return result;
    }
}
