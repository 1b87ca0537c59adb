/*
 * Handles the two buttons of the uploads screen: action 0 opens UploadActivity, and any other
 * action resets the presenter.
 */
package app.ui3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import navigation.PlaybackRegistry;

import com.pelrano.memedroid.UploadActivity;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;

    public final MyUploadsFragment fragment;

    public ActionClickListener(MyUploadsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Start upload activity

                FragmentActivity activity = fragment.presenter.holder.getActivity();
                // getActivity is null once the fragment is detached, so the tap is ignored then.
                if (activity != null) {
                    // getClass only forces a null check on PlaybackRegistry.host.
                    PlaybackRegistry.host.getClass();
                    UploadActivity.start(activity, null);
                }
                break;
            }
            default: {
                // Reload feed

                fragment.presenter.reset();
                break;
            }
        }
    }
}
