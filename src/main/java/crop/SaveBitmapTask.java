/*
 * Saves a cropped bitmap in the background and cleans up after it, chosen by kind. Kind 0 writes
 * the bitmap to the activity's output URI as PNG or JPEG, copies the source image's Exif
 * orientation and sets the OK result. It then posts a kind-1 task to the activity's handler and
 * finishes the activity. Kind 1, run on the handler's thread, dispatches an empty result to the
 * queue and recycles the bitmap.
 */
package crop;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.pelrano.memedroid.views.crop.CropImageActivity;

import fileutil.IoUtils;
import logging.Logger;
import app.search.ResultDispatcher;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public final class SaveBitmapTask implements Runnable {
    public final int kind;
    public final CropImageActivity activity;
    public final Bitmap bitmap;

    public SaveBitmapTask(CropImageActivity activity, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        Uri outputUri;
        switch (this.kind) {
            case 0:
                outputUri = this.activity.outputUri;
                Bitmap bitmap = this.bitmap;
                String str = "Cannot open file: ";
                // Without an output URI nothing is written and no result is set, but the cleanup
                // is still posted and the activity still finishes.
                if (outputUri != null) {
                    OutputStream outputStream = null;
                    boolean saved = true;
                    try {
                        outputStream = this.activity.getContentResolver().openOutputStream(this.activity.outputUri);
                        if (outputStream != null) {
                            Bitmap.CompressFormat compressFormat;
                            CropImageActivity cropImageActivity = this.activity;
                            if (cropImageActivity.usePng) {
                                compressFormat = Bitmap.CompressFormat.PNG;
                            } else {
                                compressFormat = Bitmap.CompressFormat.JPEG;
                            }
                            // Quality 90 applies to JPEG; PNG is lossless and ignores it.
                            bitmap.compress(compressFormat, 90, outputStream);
                        }
                    } catch (IOException e) {
                        // A failed write clears saved, shows the error and logs it with the URI;
                        // the stream is closed in finally on every path.
                        saved = false;
                        this.activity.showError(e);
                        Logger.error(str + this.activity.outputUri, e);
                    } finally {
                        IoUtils.closeQuietly(outputStream);
                    }
                    CropImageActivity cropImageActivity2 = this.activity;
                    ContentResolver contentResolver = cropImageActivity2.getContentResolver();
                    CropImageActivity cropImageActivity3 = this.activity;
                    // If either URI cannot be resolved to a File, the orientation copy is skipped;
                    // a failure during the copy is only logged and does not affect the result.
                    File fileFromUri = IoUtils.getFileFromUri(cropImageActivity2, contentResolver, cropImageActivity3.inputUri);
                    CropImageActivity cropImageActivity4 = this.activity;
                    File fileFromUri2 = IoUtils.getFileFromUri(cropImageActivity4, cropImageActivity4.getContentResolver(), this.activity.outputUri);
                    // Carry the orientation of the source image over to the cropped one
                    if (!(fileFromUri == null || fileFromUri2 == null)) {
                        try {
                            ExifInterface exifInterface = new ExifInterface(fileFromUri.getAbsolutePath());
                            ExifInterface exifInterface2 = new ExifInterface(fileFromUri2.getAbsolutePath());
                            exifInterface2.setAttribute("Orientation", exifInterface.getAttribute("Orientation"));
                            exifInterface2.saveAttributes();
                        } catch (IOException e2) {
                            Logger.error("Error copying Exif data", e2);
                        }
                    }
                    outputUri = this.activity.outputUri;
                    // The result is only set if the write did not fail earlier.
                    if (saved) {
                        // -1 is Activity.RESULT_OK; the caller finds the URI under the output
                        // extra.
                        this.activity.setResult(-1, new Intent().putExtra("output", outputUri));
                    }
                }
                // Recycling is posted to the handler rather than done here, so it runs on the
                // handler's thread after this background work ends.
                this.activity.handler.post(new SaveBitmapTask(this.activity, bitmap, 1));
                this.activity.finish();
                return;
            default:
                BaseViewHolder queue = this.activity.queue;
                // The empty result goes to the queue before recycle, following the one
                // CropClickListener dispatched with this same bitmap.
                queue.dispatchResult(new ResultDispatcher(null, 0));
                this.bitmap.recycle();
                return;
        }
    }
}
