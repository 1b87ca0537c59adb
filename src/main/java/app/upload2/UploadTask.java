/*
 * Runs one upload off the main thread. doInBackground validates the title, joins the tags,
 * prepares and submits the media, and returns a PreparationError whose code tells the outcome. The
 * pre- and post-execute steps set and clear uploadState.busy, rebuild the menu and refresh the
 * preview. Afterwards a done dialog, a shake animation or an error message is shown, but only
 * while the fragment still has views.
 */
package app.upload2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;
import app.analytics.UserRegisterTracker;
import app.api.ApiError;
import app.error.ServiceException;
import app.errors.LoadException;
import app.errors.UploadDependencies;
import app.media3.BaseTask;
import app.task.AsyncTaskBase;
import app.upload.PreparationError;
import app.upload.VideoPreparer;
import app.util.CommonUtils;

import achievements.AchievementId;

import com.pelrano.memedroid.UploadActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import com.pelrano.memedroid.R;

public final class UploadTask extends AsyncTaskBase {
    public final UploadFragment fragment;
    public final Uri uri;
    public final String name;
    public final String language;
    public final ArrayList tags;
    public final String[] tagArray;
    public final String description;

    public UploadTask(UploadFragment uploadFragment, Context context, Uri uri, String str, ArrayList arrayList, String str2, String[] strArr, String str3) {
        this.fragment = uploadFragment;
        context.getApplicationContext();
        this.uri = uri;
        this.name = str;
        this.language = str2;
        this.tags = arrayList;
        this.tagArray = strArr;
        this.description = str3;
    }

    @Override // app.task3.AsyncTaskBase
    public final Object doInBackground(Object[] params) {
        List list;
        String[] strArr = this.tagArray;
        // A null tagArray reaches the uploader as a null list rather than an empty one.
        if (strArr != null) {
            list = Arrays.asList(strArr);
        } else {
            list = null;
        }
        Uri uri = this.uri;
        String name = this.name;
        String language = this.language;
        String description = this.description;
        UploadDependencies uploadDependencies = (UploadDependencies) this.fragment.uploadUseCase.get();
        PreparationError preparationError = new PreparationError();
        String title;
        try {
            uploadDependencies.nameValidator.getClass();
            // Surrounding whitespace is removed, and the trimmed text is what gets uploaded. A
            // title of only spaces trims to length 0 and returns code 9009, which onPostExecute
            // answers by shaking the title input.
            title = name.trim();
            if (title.length() < 1) {
                throw new LoadException();
            }
        } catch (LoadException unused) {
            preparationError.errorCode = 9009;
            return preparationError;
        }
        ArrayList tags = this.tags;
        uploadDependencies.tagsValidator.getClass();
        // Join the non-empty tags with commas while the result stays under 256 characters.
        String joinedTags = "";
        boolean first = true;
        for (String tag : (ArrayList<String>) tags) {
            if (tag.length() == 0) {
                continue;
            }
            // The check counts the tag but not the comma added before it, so the result can reach
            // 256. With 200 characters joined, a 55-character tag gives 255, passes, and ends at
            // 256. The first tag that does not fit stops the loop and drops every tag after it.
            if (tag.length() + joinedTags.length() >= 256) {
                break;
            }
            if (first) {
                first = false;
            } else {
                joinedTags = joinedTags.concat(",");
            }
            joinedTags = CommonUtils.concatTwo(joinedTags, tag);
        }
        // The preparer is fetched only after the title passes, so the early 9009 return skips the
        // finally cleanup.
        VideoPreparer videoPreparer = (VideoPreparer) uploadDependencies.preparerProvider.get();
        try {
            // A null result from prepare carries the preparer's error code (e.g. 9014 for a picture
            // too small); ServiceException codes are copied as they are.
            Uri prepare = videoPreparer.prepare(uri, preparationError);
            if (prepare != null) {
                // The code is reset to 0 before submitting, so the analytics event below logs code
                // 0. A ServiceException thrown by upload replaces it.
                preparationError.errorCode = 0;
                uploadDependencies.uploader.upload(prepare, language, title, joinedTags, list, description);
                uploadDependencies.achievements.increment(AchievementId.UPLOADS_SUBMITED, 1);
                BaseTask.getInstance(uploadDependencies.context).saveLastUploadLang(language);
                AnalyticsTracker analyticsTracker = uploadDependencies.analytics;
                int code = preparationError.errorCode;
                boolean success = preparationError.isSuccess();
                // hasTags looks at the raw list, so a list holding only empty strings counts as
                // having tags even though joinedTags is empty.
                boolean hasTags = !tags.isEmpty();
                UserRegisterTracker eventTracker = (UserRegisterTracker) analyticsTracker;
                eventTracker.getClass();
                HashMap<String, String> map = new HashMap<>();
                map.put("language", language);
                map.put("tags", String.valueOf(hasTags));
                map.put("success", String.valueOf(success));
                map.put("code", String.valueOf(code));
                eventTracker.logger.logEventWithParams("USER_Upload", map);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            preparationError.errorCode = e.errorCode;
        } finally {
            // cleanup runs after a success, a null prepare result or a ServiceException alike.
            videoPreparer.cleanup();
        }
        return preparationError;
    }

    @Override // app.task3.AsyncTaskBase
    public final void onPostExecute(Object result) {
        ApiError preparationError2 = (PreparationError) result;
        // The busy flag is cleared before the menu is rebuilt so the controls come back.
        this.fragment.uploadState.busy = false;
        if (this.fragment.isResumed()) {
            this.fragment.getActivity().invalidateOptionsMenu();
        }
        // views is null once the fragment's view is gone, and then only the busy flag and the menu
        // are updated.
        if (this.fragment.views != null) {
            this.fragment.refreshPreview();
            if (preparationError2.isSuccess()) {
                FragmentActivity activity = this.fragment.getActivity();
                // The exit dialog is shown only when the host implements UploadHost and the
                // fragment is resumed; the cast assumes that host is UploadActivity.
                if (activity instanceof UploadHost && this.fragment.isResumed()) {
                    UploadActivity uploadActivity = (UploadActivity) activity;
                    if (uploadActivity.getSupportFragmentManager().findFragmentByTag("OkiKUmgIMiKMFL9gX__2") == null) {
                        FragmentTransaction transaction = uploadActivity.getSupportFragmentManager().beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putInt("title", R.string.upload_done_title);
                        bundle.putInt("message", R.string.upload_done_message);
                        // The arguments carry the string ids for the title and message, plus a
                        // view value of 0 for UploadExitDialog to read.
                        bundle.putInt("view", 0);
                        Fragment dialog = new UploadExitDialog();
                        dialog.setArguments(bundle);
                        transaction.add(dialog, "OkiKUmgIMiKMFL9gX__2").commit();
                    }
                }
            } else if (preparationError2.hasErrorCode(9010)) {
                this.fragment.views.progressContainer.startAnimation(this.fragment.views.shakeAnimation);
            } else if (preparationError2.hasErrorCode(9009)) {
                this.fragment.views.titleInput.startAnimation(this.fragment.views.shakeAnimation);
            } else {
                this.fragment.views.errorProvider.showError(this.fragment.views.context, preparationError2);
            }
        }
    }

    @Override // app.task3.AsyncTaskBase
    public final void onPreExecute() {
        // Set before the background work starts, so that the menu rebuilt below and refreshPreview
        // see the upload as in progress.
        this.fragment.uploadState.busy = true;
        if (this.fragment.isResumed()) {
            this.fragment.getActivity().invalidateOptionsMenu();
        }
        this.fragment.refreshPreview();
    }
}
