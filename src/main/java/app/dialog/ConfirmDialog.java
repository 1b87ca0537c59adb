package app.dialog;

import android.content.Context;

import preference.BoolSettingFragment;

/**
 * The upload hint dialog: tells how the choice can be changed later and, when showCheckBox is
 * true, offers a "don't show again" box that turns the hint off (see BoolSettingFragment).
 */
public final class ConfirmDialog {
    private ConfirmDialog() {
    }

    /**
     * context and showCheckBox are passed through unchanged; the caller still has to show the
     * returned fragment.
     */
    public static BoolSettingFragment newInstance(Context context, boolean showCheckBox) {
        return BoolSettingFragment.newInstance(context, showCheckBox);
    }
}
