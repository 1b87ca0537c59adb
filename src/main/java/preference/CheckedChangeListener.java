/*
 * Handles checkbox changes for three kinds of target, chosen by kind. Kind 0 forwards the new
 * state to a CheckBoxFragment, kind 1 clears the terms checkbox error on a LoginController, and
 * any other value clears it on a RegisterFragment.
 */
package preference;

import android.widget.CompoundButton;

import app.account2.LoginController;
import app.account2.RegisterFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    /**
     * target must have the type its kind expects; otherwise the first change throws
     * ClassCastException.
     */
    public CheckedChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                ((CheckBoxFragment) this.target).onCheckedChange(z);
                return;
            case 1:
                ((LoginController) this.target).views.termsCheckBox.setError(null);
                return;
            default:
                ((RegisterFragment) this.target).form.termsCheckBox.setError(null);
                return;
        }
    }
}
