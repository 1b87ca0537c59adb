package media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui6.ViewContextHolder;

/**
 * Base of the screens that send a picture or video: while a send runs the form is locked
 * (setInputEnabled(false)); the send's callbacks unlock it and report a failure.
 */
public abstract class MediaFragment extends Fragment {
    /** The screen's views; null while the fragment has no view. */
    public ViewContextHolder viewHolder;
    public boolean inputEnabled = true;

    /** Enables or disables every control of the screen's view. */
    public void setInputEnabled(boolean enabled) {
        // Stored even without a view, so the flag keeps the requested state while getView() is
        // null.
        inputEnabled = enabled;
        View root = getView();
        if (root != null) {
            setEnabledRecursive(root, enabled);
        }
    }

    /** The send failed without a server message: the form is unlocked and the user told. */
    public void onUploadFailed() {
        setInputEnabled(true);
        // The form is unlocked even when viewHolder is null; only the toast needs its context.
        if (viewHolder != null) {
            Toast.makeText(viewHolder.context, android.R.string.httpErrorBadUrl, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Disabling an Android ViewGroup does not disable its children, hence the walk over every
     * descendant.
     */
    static void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursive(group.getChildAt(i), enabled);
            }
        }
    }
}
