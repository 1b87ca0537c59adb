package sharing;

import android.view.View;
import android.widget.Toast;

import app.ui6.ViewContextHolder;

/**
 * Shares a meme: while the file is prepared the progress view shows and the share button is
 * locked; once the file is there the share chooser opens (with config, the share settings),
 * or an error is shown.
 */
public class ShareController {
    /** The screen's views; null while the screen has none. */
    public ViewContextHolder holder;
    /** What the share intent is built with (text, link, target package). */
    public final Object config;
    public final int errorMessageRes;
    public View progressView;
    public View shareButton;
    public boolean loading;

    public ShareController(Object config, int errorMessageRes) {
        this.config = config;
        this.errorMessageRes = errorMessageRes;
    }

    /** true when the share has ended (the views go back to normal), false while it runs. */
    public void setLoading(boolean done) {
        this.loading = !done;
        if (progressView != null) {
            progressView.setVisibility(done ? View.GONE : View.VISIBLE);
        }
        if (shareButton != null) {
            shareButton.setEnabled(done);
        }
    }

    public void showError() {
        setLoading(true);
        if (holder != null) {
            Toast.makeText(holder.context, errorMessageRes, Toast.LENGTH_SHORT).show();
        }
    }
}
