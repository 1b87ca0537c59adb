package app.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * One view waiting for an image of a {@link PendingRequest}: {@link #ref} holds the ImageView
 * weakly; once the image or the placeholder is shown the target is {@link #completed} and later
 * results are skipped.
 */
public final class ImageTarget {
    public final WeakReference ref;
    /** Drawable shown when the request has no image; 0 for none. */
    public final int placeholderRes;
    public boolean completed;

    public ImageTarget(ImageView view, int placeholderRes) {
        this.ref = new WeakReference(view);
        this.placeholderRes = placeholderRes;
    }

    /**
     * Shows the image at uri, decoded at most maxSize pixels on its longer side (0 or less: full
     * size). A view that is gone, or an image that can't be read, leaves the target as it was.
     */
    public void setImage(Uri uri, int maxSize) {
        ImageView view = (ImageView) ref.get();
        if (view == null) {
            return;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the dimensions and allocates no pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = view.getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            // The first stream has been consumed, so the image is opened a second time for the
            // real decode.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // If the bounds read fails, both sides stay at -1, so no sampling is applied.
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            // Halves the size until it fits: a 4000 px image with maxSize 1000 is read at 1/4.
            while (maxSize > 0 && longer / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            in = view.getContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                // Only a decoded bitmap marks the target done; a null result leaves it open.
                completed = true;
            }
        } catch (Exception e) {
            // Every error, including a URI that has vanished, is only logged, and the view keeps
            // its current image.
            e.printStackTrace();
        }
    }

    /** Shows the placeholder (or clears the view when there is none). */
    public void setPlaceholder() {
        ImageView view = (ImageView) ref.get();
        if (view == null) {
            return;
        }
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        } else {
            // Clearing the view keeps a reused view from showing its previous image.
            view.setImageDrawable(null);
        }
        completed = true;
    }
}
