/*
 * Click handler for the two buttons of the crop screen, chosen by kind: kind 0 cancels and every
 * other kind crops. Cropping maps the overlay rectangle into bitmap pixels, shrinks the output
 * size to the activity's limits, and cuts the bitmap. It then publishes the bitmap to the
 * activity's queue and hands the save to a background thread behind a progress dialog.
 */
package crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

import com.pelrano.memedroid.views.crop.CropImageActivity;

import app.search.ResultDispatcher;
import com.pelrano.memedroid.R;

public final class CropClickListener implements View.OnClickListener {
    public final int kind;
    public final CropImageActivity activity;

    public CropClickListener(CropImageActivity cropImageActivity, int i) {
        this.kind = i;
        this.activity = cropImageActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Activity activity = this.activity;
                // Result code 0 is Activity.RESULT_CANCELED, so the caller receives no crop.
                activity.setResult(0);
                activity.finish();
                return;
            }
            default: {
                CropImageActivity cropImageActivity = this.activity;
                CropOverlay overlay = cropImageActivity.cropOverlay;
                // isCropping is set before any work and is never cleared in this handler, so a
                // second tap during a crop does nothing; so does a tap before the overlay exists.
                if (overlay != null && !cropImageActivity.isCropping) {
                    cropImageActivity.isCropping = true;
                    float scale = cropImageActivity.scale;
                    RectF cropRect = overlay.cropRect;
                    // The overlay holds the rectangle in display units; multiplying by scale and
                    // truncating gives source-bitmap pixels, so a left edge of 10.7 at scale 2
                    // becomes 21.
                    Rect rect = new Rect((int) (cropRect.left * scale), (int) (cropRect.top * scale),
                            (int) (cropRect.right * scale), (int) (cropRect.bottom * scale));
                    int width = rect.width();
                    int height = rect.height();
                    int i = cropImageActivity.maxWidth;
                    // A zero or negative maximum on either side turns the size limit off.
                    if (i > 0) {
                        int i2 = cropImageActivity.maxHeight;
                        // Scale down to fit the maximum size, keeping the aspect ratio
                        if (i2 > 0 && (width > i || height > i2)) {
                            float f = ((float) width) / height;
                            // Worked case with limits 800 by 600: a 1600 by 900 crop gives f 1.78,
                            // and 1.33 is not above it, so width is 800 and height is 800/1.78 +
                            // 0.5, truncated to 450. A 900 by 1600 crop instead gives width 600 *
                            // 0.5625 + 0.5, truncated to 338, by height 600.
                            if (((float) i) / ((float) i2) > f) {
                                width = (int) ((((float) i2) * f) + 0.5f);
                                height = i2;
                            } else {
                                height = (int) ((((float) i) / f) + 0.5f);
                                width = i;
                            }
                        }
                    }
                    Bitmap bitmap;
                    try {
                        // On IllegalArgumentException the error is shown and the activity ends
                        // with no result set.
                        bitmap = cropImageActivity.cropBitmap(rect, width, height);
                    } catch (IllegalArgumentException e) {
                        cropImageActivity.showError(e);
                        cropImageActivity.finish();
                        return;
                    }
                    if (bitmap != null) {
                        cropImageActivity.queue.dispatchResult(new ResultDispatcher(bitmap, cropImageActivity.source));
                        cropImageActivity.queue.clearAll();
                        cropImageActivity.queue.items.clear();
                    }
                    if (bitmap != null) {
                        String string = cropImageActivity.getResources().getString(R.string.crop_error_image);
                        SaveBitmapTask saveBitmapTask = new SaveBitmapTask(cropImageActivity, bitmap, 0);
                        Handler handler = cropImageActivity.handler;
                        ProgressDialog dialog = ProgressDialog.show(cropImageActivity, null, string, true, false);
                        // The save runs off the main thread; DialogRunnable posts its finishing
                        // action back through the same handler.
                        new Thread(new DialogRunnable(cropImageActivity, saveBitmapTask, dialog, handler)).start();
                    } else {
                        cropImageActivity.finish();
                    }
                }
                return;
            }
        }
    }
}
