package listeners;

import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Check-box listener of the account forms. Kind 1 (the terms box): checking the box clears the
 * "you must accept the terms" error that a submit attempt put on it.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int kind;

    public CheckChangeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking leaves the error as it is. Other kinds do nothing.
        if (kind == 1 && isChecked) {
            ((TextView) buttonView).setError(null);
        }
    }
}
