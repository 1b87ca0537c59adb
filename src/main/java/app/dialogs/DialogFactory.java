package app.dialogs;

import android.content.Context;

import preference.ReminderPreferenceFragment;

/**
 * Builds the reminder dialog shown from the comments screen: submitTime picks which pending
 * submissions it concerns, showCheckBox shows its "don't show again" box, and resubmit adds a
 * cancel button and resends the submissions on the positive one (see ReminderPreferenceFragment).
 */
public final class DialogFactory {
    private DialogFactory() {
    }

    /**
     * All four arguments go unchanged to ReminderPreferenceFragment.newInstance; the caller shows
     * the returned fragment.
     */
    public static ReminderPreferenceFragment newDialog(Context context, long submitTime, boolean showCheckBox, boolean resubmit) {
        return ReminderPreferenceFragment.newInstance(context, submitTime, showCheckBox, resubmit);
    }
}
