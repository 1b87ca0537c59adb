/*
 * "Remind me later" dialog with an optional checkbox. onCreate takes a Callback from ApiResponse's
 * payload; it holds a set of ItemWrappers. On the positive button, when the confirm flag is set,
 * each comment submitter whose lastSubmitTime equals the stored submitTime submits its text again.
 * Ticking the checkbox saves the opposite state as a boolean preference through BaseTask.
 */
package preference;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.http.Callback;
import app.comments3.ApiResponse;
import app.media3.BaseTask;
import app.post.CommentSubmitter;
import app.post.ItemWrapper;

import com.pelrano.memedroid.R;

import java.util.HashSet;

public class ReminderPreferenceFragment extends CheckBoxFragment {
    public Callback reminderManager;

    /**
     * z shows the checkbox, and z2 both adds a cancel button label and enables resubmission.
     * submitTime identifies which pending submissions belong to this dialog.
     */
    public static ReminderPreferenceFragment newInstance(Context context, long submitTime, boolean z, boolean z2) {
        ReminderPreferenceFragment reminderPreferenceFragment = new ReminderPreferenceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ufHMgiJXiZXrVJhXAno4", context.getString(R.string.title_remind_me_later_negative));
        bundle.putString("OrfZjSu91PbtUVfm249G", context.getString(R.string.text_change_in_settings));
        if (z2) {
            bundle.putString("MM0BvwaThcYTsa732aGw", context.getString(R.string.action_cancel));
        }
        bundle.putInt("ujqTn9XBC2cboo4uQbFy", R.layout.dialog_reminder_checkbox);
        bundle.putBoolean("AkIjBrgYh2vxs", z);
        bundle.putBoolean("KuyhTg6H7jhUIjg8:", z2);
        bundle.putLong("KuJKO8J76YJ8_g8:", submitTime);
        reminderPreferenceFragment.setArguments(bundle);
        return reminderPreferenceFragment;
    }

    @Override // ui.ExtraLayoutDialogFragment
    public final boolean isDismissOnPositive(View view) {
        if (getArguments().getBoolean("KuyhTg6H7jhUIjg8:")) {
            long j = getArguments().getLong("KuJKO8J76YJ8_g8:");
            // reminderManager is set in onCreate, so this must run after it. The items field is
            // cast to a set of ItemWrapper.
            for (ItemWrapper itemWrapper : (HashSet<ItemWrapper>) this.reminderManager.items) {
                // Only type 0 wrappers carry a CommentSubmitter payload; other types are skipped.
                if (itemWrapper.type == 0) {
                    CommentSubmitter commentSubmitter = (CommentSubmitter) itemWrapper.payload;
                    // Matching uses exact equality: with submitTime 1000, only submitters whose
                    // lastSubmitTime is exactly 1000 resubmit, and several equal entries all
                    // resubmit.
                    if (j == commentSubmitter.lastSubmitTime) {
                        commentSubmitter.submitText();
                    }
                }
            }
        }
        return false;
    }

    @Override // preference.CheckBoxFragment
    public final int getCheckBoxId() {
        return R.id.remind_later_checkbox;
    }

    @Override // preference.CheckBoxFragment
    public final void onCheckedChange(boolean z) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The value is inverted, so a ticked box stores false.
        BaseTask.getInstance(activity).editorHolder.putBoolean("up_nTHs1DcXQNaCErIKrrVX", !z);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.reminderManager = (Callback) ApiResponse.getInstance(getActivity()).payload;
    }
}
