/*
 * Base for dialog fragments with an optional checkbox. Once the view exists, the subclass's
 * checkbox id is looked up. If the show-checkbox argument is true, the box is made visible and its
 * changes go to onCheckedChange through CheckedChangeListener kind 0; otherwise it is hidden.
 */
package preference;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import ui.ExtraLayoutDialogFragment;

public abstract class CheckBoxFragment extends ExtraLayoutDialogFragment {
    public abstract int getCheckBoxId();

    public abstract void onCheckedChange(boolean z);

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        CheckBox checkBox = view.findViewById(getCheckBoxId());
        // A layout without the checkbox id is left as it is.
        if (checkBox != null) {
            // Arguments must have been set, because getArguments returns null otherwise and this
            // line throws.
            if (getArguments().getBoolean("AkIjBrgYh2vxs")) {
                // 0 is View.VISIBLE and 8 is View.GONE, so a hidden checkbox also takes no layout
                // space.
                checkBox.setVisibility(0);
                checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
            } else {
                checkBox.setVisibility(8);
            }
        }
    }
}
