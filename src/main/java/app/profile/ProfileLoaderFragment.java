/*
 * Runs a MultiTask bound to this fragment as its progress task, producing a ProfileResult.
 * onCreate fetches a SessionManager for the activity. The view holder and its ApiResponse click
 * callback exist only between onViewCreated and onDestroyView.
 */
package app.profile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import app.comments3.ApiResponse;
import app.profile2.ProfileResult;
import app.profile2.ReviewGate;
import app.profile2.SessionManager;
import app.share.MultiTask;
import ui.ProgressTaskFragment;

public class ProfileLoaderFragment extends ProgressTaskFragment<Void, Void, ProfileResult> {
    public ProfileViewHolder profileHolder;
    public SessionManager profileStore;

    @Override
    public final AsyncTask createTask() {
        return new MultiTask(this, 1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileStore = ReviewGate.getSessionManager(getActivity());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the holder and its root view are not kept after the view is destroyed.
        profileHolder = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        profileHolder = new ProfileViewHolder(view);
        profileHolder.onClickCallback = new ApiResponse(getActivity(), 11);
    }
}
