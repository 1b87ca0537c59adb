package sharing;

import android.view.View;
import android.widget.Toast;

import app.ui6.ViewContextHolder;

import viewitems.SortKey;

/**
 * Shares a meme: while the file is prepared the progress view shows and the share button is
 * locked; once the file is there the share chooser opens (for config, the shared item),
 * or an error is shown.
 */
public class ShareController {
    /** The screen's views; null while the screen has none. */
    public ViewContextHolder holder;
    /** The shared item the share intent is built for (MemeUtils.createShareIntent). */
    public final SortKey config;
    public final int errorMessageRes;
    public View progressView;
    public View shareButton;
    public boolean loading;

    public ShareController(SortKey config, int errorMessageRes) {
        this.config = config;
        this.errorMessageRes = errorMessageRes;
    }

    /** true when the share has ended (the views go back to normal), false while it runs. */
    public void setLoading(boolean done) {
        // The flag is the inverse of the argument: setLoading(false) means the share is running.
        this.loading = !done;
        if (progressView != null) {
            // GONE, not INVISIBLE, so the progress view takes no space once done.
            progressView.setVisibility(done ? View.GONE : View.VISIBLE);
        }
        if (shareButton != null) {
            shareButton.setEnabled(done);
        }
    }

    public void showError() {
        // Ends the loading state first, so the button works again even when no toast can be shown.
        setLoading(true);
        if (holder != null) {
            Toast.makeText(holder.context, errorMessageRes, Toast.LENGTH_SHORT).show();
        }
    }
}
