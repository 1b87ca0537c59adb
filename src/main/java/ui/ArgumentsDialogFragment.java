/*
 * Takes the dialog's title, message and button labels from string entries in the fragment
 * arguments, so a caller configures the dialog by filling the bundle. Both isDismiss hooks return
 * false, which makes DialogButtonListener dismiss on either click.
 */
package ui;

import android.os.BaseBundle;
import android.view.View;

/**
 * A dialog that resolves its UI by arguments.
 * 
 */
public class ArgumentsDialogFragment extends InfoDialogFragment {

    /**
     * Returns null when there are no arguments or the key is absent; InfoDialogFragment hides the
     * message or button whose text is null.
     */
    public final String getArgString(String key) {
        BaseBundle args = getArguments();
        return args != null && args.containsKey(key) ? args.getString(key) : null;
    }

    /**
     * getTitle delegates here, so a subclass can change the title source by overriding this method
     * alone.
     */
    public String getDefaultTitle() {
        return getArgString("OTjf1a6nsr");
    }

    @Override
    public String getTitle() {
        return getDefaultTitle();
    }

    @Override
    public final CharSequence getMessage() {
        return getArgString("0dKNZWp8cb");
    }

    @Override
    public String getPositiveText() {
        return getArgString("8Cj1Vs7LEz");
    }

    @Override
    public final String getNegativeText() {
        return getArgString("nBxqUVsk5n");
    }

    @Override
    public boolean isDismissOnPositive(View buttonView) {
        return false;
    }

    @Override
    public boolean isDismissOnNegative() {
        return false;
    }

}
