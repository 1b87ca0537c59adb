/*
 * Dialog holding the autoplay-on-mobile hint. Its optional checkbox saves the opposite of its
 * checked state as a boolean preference through BaseTask's editor.
 */
package preference;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.media3.BaseTask;

import com.pelrano.memedroid.R;

public class BoolSettingFragment extends CheckBoxFragment {
    /**
     * z decides whether CheckBoxFragment shows the checkbox and listens to it. The other arguments
     * give the title text, the settings hint and the dialog_autoplay_checkbox layout.
     */
    public static BoolSettingFragment newInstance(Context context, boolean z) {
        BoolSettingFragment boolSettingFragment = new BoolSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ufHMgiJXiZXrVJhXAno4", context.getString(R.string.title_autoplay_mobile_hint));
        bundle.putString("OrfZjSu91PbtUVfm249G", context.getString(R.string.text_change_in_settings));
        bundle.putInt("ujqTn9XBC2cboo4uQbFy", R.layout.dialog_autoplay_checkbox);
        bundle.putBoolean("AkIjBrgYh2vxs", z);
        boolSettingFragment.setArguments(bundle);
        return boolSettingFragment;
    }

    @Override // preference.CheckBoxFragment
    public final int getCheckBoxId() {
        return R.id.autoplay_checkbox;
    }

    @Override // preference.CheckBoxFragment
    public final void onCheckedChange(boolean z) {
        FragmentActivity activity = getActivity();
        // Without an attached activity there is no context for BaseTask, so the change is not
        // saved.
        if (activity == null) {
            return;
        }
        // The stored value is inverted: ticking the box writes false and unticking it writes true.
        BaseTask.getInstance(activity).editorHolder.putBoolean("up_Wli0KXQQUOfEi30Q2yuH", !z);
    }
}
