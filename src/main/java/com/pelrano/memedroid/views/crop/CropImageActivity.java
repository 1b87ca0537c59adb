package com.pelrano.memedroid.views.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.search.ResultDispatcher;
import app.util2.ExifUtils;
import crop.BaseViewHolder;
import crop.CropClickListener;
import crop.CropOverlay;
import crop.DialogRunnable;
import fileutil.IoUtils;

/**
 * Lets the user crop the image given as the intent data; the result is written to the "output"
 * uri (JPEG, or PNG with "as_png") and the activity finishes with RESULT_OK. Optional extras:
 * "aspect_x"/"aspect_y" fix the aspect ratio, "max_x"/"max_y" bound the result's size.
 */
public class CropImageActivity extends Activity {
    private static final String TAG = "CropImageActivity";
    /** Longest side the preview bitmap is decoded at. */
    private static final int MAX_PREVIEW_SIDE = 2048;

    /**
     * Main-looper handler: toasts and the overlay setup are posted here so they run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The progress dialogs of running background work, dismissed when the screen goes away. */
    public final ArrayList dialogs = new ArrayList();

    public Uri inputUri;
    public Uri outputUri;
    public boolean usePng;
    public int aspectX;
    public int aspectY;
    public int maxWidth;
    public int maxHeight;
    /** Rotation of the source image in degrees, from its EXIF data. */
    public int source;
    /** How much the preview was scaled down from the source (crop rectangles are multiplied by it). */
    public float scale = 1f;
    public boolean isCropping;

    /** The image view (as the view that takes the cropped result). */
    public BaseViewHolder queue;
    /** The same view, as the crop view. */
    public CropImageView cropView;
    public CropOverlay cropOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropView = new CropImageView(this);
        queue = cropView;
        setContentView(buildLayout());

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Missing ints read as 0; a 0 aspect side means a free aspect ratio in addCropOverlay.
            aspectX = extras.getInt("aspect_x");
            aspectY = extras.getInt("aspect_y");
            maxWidth = extras.getInt("max_x");
            maxHeight = extras.getInt("max_y");
            usePng = extras.getBoolean("as_png", false);
            // Null when the extra is absent.
            outputUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
        }
        inputUri = intent.getData();
        // loadPreview also sets source and scale, which the crop later depends on.
        Bitmap preview = loadPreview();
        // A missing uri or a failed decode closes the screen at once; only the decode failure has
        // set an error result.
        if (preview == null) {
            finish();
            return;
        }
        cropView.dispatchResult(new ResultDispatcher(preview, source));
        // The overlay needs the laid-out view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Centred only while the view is unzoomed, with a scale of exactly 1.
                if (cropView.getScale() == 1f) {
                    cropView.center();
                }
                addCropOverlay();
            }
        });
    }

    private ViewGroup buildLayout() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new CropClickListener(this, 0));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new CropClickListener(this, 1));
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return root;
    }

    /** Decodes the input image downsampled for display and reads its EXIF rotation. */
    private Bitmap loadPreview() {
        if (inputUri == null) {
            return null;
        }
        // EXIF is read only when the uri maps to a file; otherwise the rotation stays 0.
        File file = IoUtils.getFileFromUri(this, getContentResolver(), inputUri);
        if (file != null) {
            try {
                source = ExifUtils.getExifRotation(file);
            } catch (IOException e) {
                source = 0;
            }
        }
        InputStream in = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(inputUri);
            BitmapFactory.decodeStream(in, null, bounds);
            // The bounds pass consumed this stream, so a fresh one is opened for the real decode.
            IoUtils.closeQuietly(in);
            int sample = 1;
            // Power-of-two sample until both sides fit: 5000x3000 needs 4 (5000/2 = 2500 is still
            // too big), giving about 1250x750.
            while (bounds.outHeight / sample > MAX_PREVIEW_SIDE || bounds.outWidth / sample > MAX_PREVIEW_SIDE) {
                sample <<= 1;
            }
            scale = sample;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(inputUri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | OutOfMemoryError e) {
            Log.e(TAG, "Error reading image", e);
            showError(e);
            return null;
        } finally {
            // Closes the second stream; the first was already closed after the bounds pass.
            IoUtils.closeQuietly(in);
        }
    }

    /** Places the crop rectangle: 4/5 of the image's smaller side, centred, in the given aspect. */
    private void addCropOverlay() {
        // Without a bitmap drawable no overlay is placed.
        Bitmap bitmap = cropView.getDrawable() != null ? ((android.graphics.drawable.BitmapDrawable) cropView.getDrawable()).getBitmap() : null;
        if (bitmap == null) {
            return;
        }
        CropOverlay overlay = new CropOverlay(cropView);
        // The rectangle lives in the displayed (rotated) image's space.
        boolean swapped = (source / 90) % 2 != 0;
        int width = swapped ? bitmap.getHeight() : bitmap.getWidth();
        int height = swapped ? bitmap.getWidth() : bitmap.getHeight();
        RectF imageRect = new RectF(0, 0, width, height);
        // Example: a 1000x600 image gives a 480x480 rectangle before any aspect is applied.
        int cropWidth = Math.min(width, height) * 4 / 5;
        int cropHeight = cropWidth;
        // Both aspect sides must be nonzero; the longer side keeps the full length, e.g. 16:9 on
        // 480 gives 480x270.
        if (aspectX != 0 && aspectY != 0) {
            if (aspectX > aspectY) {
                cropHeight = cropWidth * aspectY / aspectX;
            } else {
                cropWidth = cropHeight * aspectX / aspectY;
            }
            overlay.aspectRatio = (float) aspectX / aspectY;
        }
        // Integer halving; an odd leftover pixel ends up on the right or bottom.
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;
        overlay.displayRect = imageRect;
        overlay.cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        overlay.focused = true;
        cropView.add(overlay);
        cropOverlay = overlay;
    }

    /**
     * Decodes rect (in source pixels, unrotated preview space) of the input image at full quality
     * and scales it to outWidth x outHeight, applying the EXIF rotation. Throws
     * IllegalArgumentException when the rectangle lies outside the image.
     */
    public Bitmap cropBitmap(Rect rect, int outWidth, int outHeight) {
        InputStream in = null;
        Bitmap cropped = null;
        try {
            in = getContentResolver().openInputStream(inputUri);
            // Region decoding reads only the crop at full resolution instead of the whole image.
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(in, false);
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            if (source != 0) {
                // The rectangle was drawn on the rotated image; rotate it back to the file's space.
                Matrix matrix = new Matrix();
                // Negative angle undoes the display rotation; mapRect rotates about the origin, so
                // sides can land at negative coordinates.
                matrix.setRotate(-source);
                RectF adjusted = new RectF();
                matrix.mapRect(adjusted, new RectF(rect));
                // Negative sides are shifted back into range by the file's full width or height.
                adjusted.offset(adjusted.left < 0 ? width : 0, adjusted.top < 0 ? height : 0);
                rect = new Rect((int) adjusted.left, (int) adjusted.top, (int) adjusted.right, (int) adjusted.bottom);
            }
            try {
                cropped = decoder.decodeRegion(rect, new BitmapFactory.Options());
                // Only scales down: a region already within the output size keeps its own size.
                if (cropped != null && (rect.width() > outWidth || rect.height() > outHeight)) {
                    Matrix matrix = new Matrix();
                    // Separate x and y factors, so the result is stretched when the output aspect
                    // differs from the region's.
                    matrix.postScale((float) outWidth / rect.width(), (float) outHeight / rect.height());
                    cropped = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
                }
            } catch (IllegalArgumentException e) {
                // Rethrown with the rectangle, image size and rotation, to show which region fell
                // outside.
                throw new IllegalArgumentException("Rectangle " + rect + " is outside of the image ("
                        + width + "," + height + "," + source + ")", e);
            }
            decoder.recycle();
        } catch (IOException e) {
            Log.e(TAG, "Error cropping image: " + e.getMessage(), e);
            showError(e);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "OOM cropping image: " + e.getMessage(), e);
            showError(e);
        } finally {
            IoUtils.closeQuietly(in);
        }
        // Null when reading failed; by then showError has set the error result and posted the
        // toast.
        return cropped;
    }

    /** Tells the user the crop failed and sets the error as the result. */
    public void showError(Throwable error) {
        // 404 is this screen's own failure result code; the Throwable travels as a Serializable
        // extra.
        setResult(404, new Intent().putExtra("error", error));
        final String message = error.getMessage() != null ? error.getMessage() : error.toString();
        // Posted so this can be called from any thread while the toast still shows on the main
        // looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CropImageActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Progress dialogs still showing would leak the window.
        for (Object item : new ArrayList(dialogs)) {
            DialogRunnable running = (DialogRunnable) item;
            if (running.dialog != null && running.dialog.isShowing()) {
                running.dialog.dismiss();
            }
        }
        dialogs.clear();
        super.onDestroy();
    }

    @Override
    public boolean onSearchRequested() {
        // Keeps the search key from opening search over the crop screen.
        return false;
    }
}
