package app.base;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs. While {@link #dimmed} is set (the default) the screen behind the
 * dialog is dimmed strongly; subclasses clear it in onCreate for a dialog without dimming.
 */
public class DimmedDialogFragment extends DialogFragment {
    /** How dark the content behind a dimmed dialog gets. */
    public static final float DIM_AMOUNT = 0.9f;

    public boolean dimmed = true;

    /** The application's dependency graph. */
    public app.di2.AppComponent getComponent() {
        return ((app.di2.DependencyHolder) requireContext().getApplicationContext()).getDependency();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (this.dimmed) {
            params.dimAmount = DIM_AMOUNT;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        window.setAttributes(params);
    }
}
