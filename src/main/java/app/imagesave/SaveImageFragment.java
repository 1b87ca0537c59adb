package app.imagesave;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.image.ImageLoader;
import app.media2.MediaSaver;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves the picture of a feed item to the device gallery, with the item's watermark drawn in the
 * bottom corner. A progress dialog shows while the picture is downloaded and written; the result
 * is reported with a toast.
 *
 * Arguments: the picture URL, the item's time (ms), its title and its watermark text.
 */
public final class SaveImageFragment extends DialogFragment {

    /**
     * Argument keys; whoever fills the bundle must use these same constants.
     */
    static final String ARG_URL = "LLoKIk9j78NxvDgMkd";
    static final String ARG_TIMESTAMP = "PokUJngUSDgA2f_d";
    static final String ARG_TITLE = "IkIKuNU_FsUJGs";
    static final String ARG_WATERMARK = "OlYbuyjhFCjb8jFGx";

    /** One background thread for all saves, so two saves never write at once. */
    static final ExecutorService SAVE_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Carries results from the save thread back to the main thread.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private boolean started;

    public SaveImageFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        dialog.setMessage("Saving…");
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the dialog becomes visible again; this flag starts the save only
        // once per instance.
        if (this.started) {
            return;
        }
        this.started = true;
        Bundle args = requireArguments();
        final String url = args.getString(ARG_URL);
        final long timestamp = args.getLong(ARG_TIMESTAMP);
        final String title = args.getString(ARG_TITLE);
        final String watermark = args.getString(ARG_WATERMARK);
        final Context appContext = requireContext().getApplicationContext();
        SAVE_EXECUTOR.execute(() -> {
            boolean saved;
            try {
                // A blocking load, which is acceptable because it runs on SAVE_EXECUTOR rather
                // than the main thread.
                Bitmap picture = ImageLoader.getInstance(appContext).load(url).getBitmap();
                Bitmap marked = withWatermark(picture, watermark);
                MediaSaver.getInstance(appContext).saveBitmapToGallery(marked, fileName(title, timestamp));
                saved = true;
            } catch (IOException | RuntimeException e) {
                saved = false;
            }
            final boolean ok = saved;
            MAIN.post(() -> finish(appContext, ok));
        });
    }

    void finish(Context appContext, boolean saved) {
        Toast.makeText(appContext, saved ? "Image saved to the gallery" : "The image could not be saved",
                Toast.LENGTH_SHORT).show();
        // The fragment may already be detached. dismissAllowingStateLoss also works after its
        // state was saved.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** A file name from the title (letters and digits only) and the item's time. */
    static String fileName(String title, long timestamp) {
        // Each run of other characters becomes one underscore: "Hi, there!" gives "Hi_there_".
        String base = title == null ? "" : title.replaceAll("[^\\p{L}\\p{N}]+", "_");
        // Truncated to 40 characters after the replacement, so the underscores count toward the
        // limit.
        if (base.length() > 40) {
            base = base.substring(0, 40);
        }
        // A title made only of symbols becomes a lone underscore. For example, "!!!" at time 1000
        // gives "meme_1000".
        if (base.isEmpty() || base.equals("_")) {
            base = "meme";
        }
        return base + "_" + timestamp;
    }

    /** A copy of the picture with the text drawn small in the bottom right corner. */
    static Bitmap withWatermark(Bitmap picture, String text) {
        if (text == null || text.isEmpty()) {
            // With no text, the original bitmap is returned rather than a copy.
            return picture;
        }
        // A mutable copy is needed because a Canvas can draw only on a mutable bitmap.
        Bitmap copy = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size is a thirtieth of the width, with a minimum of 12: a 900 px picture gets
        // 30.
        paint.setTextSize(Math.max(12f, copy.getWidth() / 30f));
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        // The margin is half the text size. Right alignment anchors the text's end at the x
        // coordinate.
        float margin = paint.getTextSize() / 2f;
        canvas.drawText(text, copy.getWidth() - margin, copy.getHeight() - margin, paint);
        return copy;
    }
}
