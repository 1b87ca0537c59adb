/*
 * "Don't ask again" dialog. Its optional checkbox saves the opposite of its checked state as a
 * boolean preference, and on the positive button it can notify the hosting activity through
 * OnConfirmListener.
 */
package preference;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.media3.BaseTask;

import com.pelrano.memedroid.R;

public class DialogOptionFragment extends CheckBoxFragment {
    /**
     * z shows the checkbox, and z2 enables the onConfirm callback in isDismissOnPositive.
     */
    public static DialogOptionFragment newInstance(Context context, boolean z, boolean z2) {
        DialogOptionFragment dialogOptionFragment = new DialogOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ufHMgiJXiZXrVJhXAno4", context.getString(R.string.title_dont_ask_again));
        bundle.putString("OrfZjSu91PbtUVfm249G", context.getString(R.string.text_change_in_settings));
        bundle.putInt("ujqTn9XBC2cboo4uQbFy", R.layout.dialog_option_checkbox);
        bundle.putBoolean("AkIjBrgYh2vxs", z);
        bundle.putBoolean("KuyhTg6H7jhUIjg8:", z2);
        dialogOptionFragment.setArguments(bundle);
        return dialogOptionFragment;
    }

    @Override // ui.ExtraLayoutDialogFragment
    public final boolean isDismissOnPositive(View view) {
        if (getArguments().getBoolean("KuyhTg6H7jhUIjg8:")) {
            FragmentActivity activity = getActivity();
            // An activity that does not implement OnConfirmListener, or a null activity, gets no
            // callback and no error.
            if (activity instanceof OnConfirmListener) {
                ((OnConfirmListener) activity).onConfirm();
            }
        }
        return false;
    }

    @Override // preference.CheckBoxFragment
    public final int getCheckBoxId() {
        return R.id.dont_ask_again_checkbox;
    }

    @Override // preference.CheckBoxFragment
    public final void onCheckedChange(boolean z) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The value is inverted: a ticked "don't ask again" box stores false.
        BaseTask.getInstance(activity).editorHolder.putBoolean("up_qlzaCNePMuHfgcyWUtGx", !z);
    }
}
