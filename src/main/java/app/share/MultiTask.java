package app.share;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.pelrano.memedroid.ModerationGalleryActivity;
import com.pelrano.memedroid.R;

import app.account2.DataLoadFragment;
import app.profile.ProfileLoaderFragment;
import app.profile2.ProfileResult;
import app.profile2.UserInfo2;
import app.profile2.UserProfileResult;
import app.view.ImageLoadTarget;

/**
 * The background work of the wait dialogs (ui.ProgressTaskFragment), selected by kind:
 * <ul>
 * <li>1, {@link ProfileLoaderFragment}: the moderation gate. Loads the user's own profile and opens
 * the moderation screen when the user's score reaches the profile's minimum score to moderate;
 * otherwise tells the user that minimum, or shows the error of the profile request.</li>
 * <li>2, {@link DataLoadFragment}: logs the user out of the account.</li>
 * </ul>
 * The dialog is closed when the work is done.
 */
public final class MultiTask extends AsyncTask<Void, Void, Object> {
    public final Object target;
    public final int kind;

    public MultiTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    protected final Object doInBackground(Void... params) {
        switch (this.kind) {
            case 1: {
                UserProfileResult response = ((ProfileLoaderFragment) this.target).profileStore.fetchProfile(true);
                ProfileResult result = new ProfileResult();
                result.setCode(response.getCode());
                result.profile = response.profile;
                return result;
            }
            case 2:
                ((app.util2.SessionManager) ((DataLoadFragment) this.target).component).logout();
                return null;
            default:
                throw new IllegalStateException("Unknown task kind " + this.kind);
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        switch (this.kind) {
            case 1: {
                ProfileLoaderFragment fragment = (ProfileLoaderFragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                // The dialog may have been closed (or its host left) while the profile loaded.
                if (activity == null || !fragment.isAdded()) {
                    return;
                }
                ProfileResult profileResult = (ProfileResult) result;
                if (!profileResult.isValid()) {
                    if (fragment.profileHolder != null) {
                        fragment.profileHolder.onClickCallback.showError(activity, profileResult);
                    }
                } else {
                    UserInfo2 profile = profileResult.profile;
                    if (profile.score >= profile.minScoreToModerate) {
                        activity.startActivity(new Intent(activity, ModerationGalleryActivity.class));
                    } else if (fragment.profileHolder != null) {
                        Context context = activity;
                        fragment.profileHolder.onClickCallback.getHelper().showMessage(new ImageLoadTarget(
                                context.getString(R.string.moderate),
                                context.getString(R.string.moderation_min_score, profile.minScoreToModerate),
                                context.getString(R.string.dialog_button_close)));
                    }
                }
                fragment.dismissAllowingStateLoss();
                return;
            }
            case 2: {
                DataLoadFragment fragment = (DataLoadFragment) this.target;
                if (fragment.isAdded()) {
                    fragment.dismissAllowingStateLoss();
                }
                return;
            }
            default:
                return;
        }
    }
}
