/*
 * Runs one background load for a fragment chosen by kind and updates that fragment in the
 * callbacks. onPreExecute shows progress, doInBackground fetches a profile or a stats store,
 * onProgressUpdate binds an early profile for kind 1, and onPostExecute binds the result or shows
 * an error message. Each callback casts target to the class that kind expects, so kind and target
 * type must agree. onPostExecute checks the holder or binding before touching it; onPreExecute
 * does not.
 */
package app.ui.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelrano.memedroid.UserProfileActivity;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

import app.share.ShareUtils;
import app.image.ImageLoader;

import achievements.BaseStatsFragment;
import achievements.ListHolder;
import achievements.ActivityAnalytics;

import app.ads2.ResponseUtils;
import app.base.BaseFragment;
import app.dispatch.ScrollToTopTask;
import app.profile2.PostViewHolder;
import app.profile2.ProfileController;
import app.profile2.ProfileHolder;
import app.profile2.ProfileHost;
import app.profile2.BaseListFragment;
import app.profile2.UserInfo2;
import app.profile2.UserProfileFragment;
import app.profile2.UserProfileResult;
import app.progress.AchievementProgress;
import app.progress.StatCounter;
import app.progress.StatsStore;
import app.upload2.UploadErrorMessageProvider;
import task.BackgroundTask;
import worker.CleanupException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

// Background-task holder: loads the content for the fragment whose kind is encoded in
// `kind`, then refreshes the fragment's UI.
public final class AsyncLoadTask extends BackgroundTask {
    /**
     * Kind 4, like any value above 3, falls into the default stats branch.
     */
    public final int kind; // 0 = MemeActionFragment, 1 = UserProfileFragment, 2 = ProfileController, 3 = BaseListFragment, 4 = BaseStatsFragment
    public final BaseFragment target;

	public AsyncLoadTask(final MemeActionFragment fragment, final Context context) {
        super();
        this.kind = 0;
        this.target = fragment;
        context.getApplicationContext();
    }

    /**
     * kind must match the runtime class of fragment as listed above, or the first callback throws
     * ClassCastException.
     */
    public AsyncLoadTask(final BaseFragment fragment, final int kind) {
        super();
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        final BaseFragment owner = target;
        switch (kind) {
            case 0: {
                ((MemeActionFragment) owner).getClass();
                return null;
            }
            case 1: {
                final UserProfileFragment f = (UserProfileFragment) owner;
                // The result of fetchProfile(false) is published first for onProgressUpdate to
                // bind, and fetchProfile(true) becomes the final result. A successful profile can
                // therefore be bound twice.
                publishProgress(new UserProfileResult[]{f.registry.fetchProfile(false)});
                return f.registry.fetchProfile(true);
            }
            case 2: {
                final ProfileController c = (ProfileController) owner;
                // The profile is requested by the controller's user name, passing true.
                return c.profileManager.requestProfile(c.userName, true);
            }
            case 3: {
                final BaseListFragment c = (BaseListFragment) owner;
                return c.profileManager.requestProfile(c.userName, true);
            }
            default: {
                StatsStore result;
                final BaseStatsFragment fragment = (BaseStatsFragment) owner;
                try {
                    // On CleanupException it polls every 50 ms until busy is false, sets busy to
                    // true, and polls again until busy is cleared. It then loads once more; a
                    // second failure returns null, which onPostExecute does not bind.
                    result = fragment.statsManager.loadStats();
                    return result;
                } catch (final CleanupException ignored) {
                    while (fragment.statsManager.busy)
                        SystemClock.sleep(50L);
                    fragment.statsManager.setBusy(true);
                    while (fragment.statsManager.busy)
                        SystemClock.sleep(50L);
                    try {
                        return fragment.statsManager.loadStats();
                    } catch (final CleanupException ignored2) {
                        return null;
                    }
                }
            }
        }
    }

    @Override
    public final void onPostExecute(final Object result) {
        final BaseFragment owner = target;
        switch (kind) {
            case 0: {
                final MemeActionFragment memeActionFragment = ((MemeActionFragment) owner);
                final RowViewHolder rowViewHolder = memeActionFragment.holder;
                // holder is set to null in onDestroyView, so this check skips the view work when
                // the view went away during the load.
                if (rowViewHolder != null) {
                    // This reverses onPreExecute: the footer is hidden again and the secondary
                    // view is shown.
                    rowViewHolder.footerView.setVisibility(View.GONE);
                    memeActionFragment.holder.secondaryView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 1: {
                final UserProfileResult resp = (UserProfileResult) result;
                final UserProfileFragment f = ((UserProfileFragment) owner);
                if (f.binding != null) {
                    if (resp.isSuccess()) {
                        f.bindUser(resp.profile);
                    } else {
                        PostViewHolder binding = f.binding;
                        BackgroundFeedbackView bfv = (BackgroundFeedbackView) binding.backgroundFeedbackView;
                        UploadErrorMessageProvider provider = (UploadErrorMessageProvider) binding.feedbackView;
                        // The message comes from the error provider, using its own context cast to
                        // FragmentActivity, and is shown in the background feedback view.
                        String msg = provider.getErrorMessage((FragmentActivity) provider.context, resp);
                        bfv.showMessageText(msg, true);
                    }
                }
                return;
            }
            case 2: {
                final UserProfileResult response = (UserProfileResult) result;
                final ProfileController controller = (ProfileController) owner;
                if (controller.holder != null) {
                    if (response.isSuccess()) {
                        final UserInfo2 user = response.profile;
                        final ProfileHolder holder = controller.holder;
                        // This inner check repeats the holder test above, so it always passes
                        // here.
                        if (holder != null) {
                            // The profile is stored first, ahead of the view updates and the
                            // bindActions and updateButtons calls.
                            controller.profile = user;
                            holder.statsView.setVisibility(View.VISIBLE);
                            holder.feedbackView.setVisibility(View.GONE);
                            holder.titleView.setText(user.username);

                            final String bio = user.status;
                            // A null or empty status hides the body view; otherwise the text is
                            // set with emoticon handling and the view is shown.
                            if (bio != null && bio.length() > 0) {
                                controller.settings.setEmoticonText(holder.bodyView, bio);
                                holder.bodyView.setVisibility(View.VISIBLE);
                            } else {
                                holder.bodyView.setVisibility(View.GONE);
                            }

                            ShareUtils.loadAvatar(holder.moderatorIcon, user.avatarUrl);
                            ImageLoader.with(holder.context).load(user.country).into(holder.rankIcon, null);

                            // The rank is shown with a leading "#", for example "#42".
                            holder.subtitleView.setText("#" + user.rankPosition);
                            // The followers count goes through ShareUtils.formatCount before it is
                            // shown.
                            holder.statusText.setText(ShareUtils.formatCount(user.followersCount));

                            controller.bindActions();
                            controller.updateButtons();

                            final FragmentActivity activity = controller.getActivity();
                            // Only when the host implements ProfileHost is the scroll-to-top task
                            // posted on its content view 100 ms later. The host is then cast to
                            // UserProfileActivity.
                            if (activity instanceof ProfileHost) {
                                final UserProfileActivity profileActivity = (UserProfileActivity) (ProfileHost) activity;
                                profileActivity.binder.contentView.postDelayed(
                                        new ScrollToTopTask(profileActivity, 7), 100L);
                            }
                        }
                    } else {
                        final ProfileHolder holder = controller.holder;
                        final Context hctx = holder.context;
                        final String msg = ResponseUtils.getErrorMessage((FragmentActivity) hctx, response);
                        holder.feedbackView.showMessageText(msg, true);
                    }
                }
                return;
            }
            case 3: {
                final UserProfileResult response = (UserProfileResult) result;
                final BaseListFragment controller = (BaseListFragment) owner;
                if (controller.holder != null) {
                    if (response.isSuccess()) {
                        final UserInfo2 user = response.profile;
                        final ActivityAnalytics statsManager = controller.presenter;
                        // Merges the remote stats into the local store. For example, with local
                        // counters 1, 2 and 3 and remote [(1, 0.5), (3, 2.0)], counters 1 and 3
                        // get progress 0.5 and 2.0. Counter 2 is dropped, and its achievement ids
                        // are removed from diskEntries.
                        final ArrayList<Pair<Integer, Float>> remoteStats = user.stats;
                        final StatsStore manager = statsManager.getStore();

                        // Null remote stats skip the merge, but the store is still bound below.
                        if (remoteStats != null) {
                            final ArrayList<Integer> seenIds = new ArrayList<>(remoteStats.size());
                            final LinkedHashMap<Integer, StatCounter> memoryEntries = manager.memoryEntries;

                            for (final Pair<Integer, Float> stat : remoteStats) {
                                final Integer id = stat.first;
                                final StatCounter counter = memoryEntries.get(Integer.valueOf(id));
                                if (counter != null) {
                                    counter.setProgress(stat.second, false, false);
                                    // Only ids already present locally are recorded; remote ids
                                    // with no local counter are ignored, not added.
                                    seenIds.add(stat.first);
                                }
                            }

                            // The keys are copied first because memoryEntries is changed inside
                            // this loop.
                            final Set<Integer> allIds = new HashSet<>(memoryEntries.keySet());
                            for (Integer id : allIds) {
                                if (!seenIds.contains(id)) {
                                    final StatCounter counter = memoryEntries.get(id);
                                    for (AchievementProgress ap : (LinkedHashSet<AchievementProgress>) counter.achievements) {
                                        manager.diskEntries.remove(ap.id);
                                    }
                                    memoryEntries.remove(counter.id);
                                }
                            }

                            for (StatCounter counter : memoryEntries.values()) {
                                for (AchievementProgress ap : (LinkedHashSet<AchievementProgress>) counter.achievements) {
                                    // Only achievements without a completedDate get
                                    // updateProgress(false); completed ones stay as they are.
                                    if (ap.completedDate == null) {
                                        ap.updateProgress(false);
                                    }
                                }
                            }
                        }
                        controller.bindData(manager);
                    } else {
                        final app.profile2.ListHolder holder = controller.holder;
                        final Context hctx = holder.context;
                        final String msg = ResponseUtils.getErrorMessage((FragmentActivity) hctx, response);
                        holder.feedbackView.showMessageText(msg, true);
                    }
                }
                return;
            }
            default: {
                final StatsStore snapshot = (StatsStore) result;
                final BaseStatsFragment bsf = (BaseStatsFragment) owner;
                // Whatever the outcome, a non-null holder's feedback view gets a null message. A
                // null snapshot, meaning both loads failed, leaves the bound data unchanged.
                ListHolder h = bsf.holder;
                if (h != null) {
                    h.feedbackView.showMessageText(null, true);
                }
                if (snapshot != null) {
                    bsf.bindSnapshot(snapshot);
                }
                return;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        final BaseFragment target = this.target;
        switch (kind) {
            case 0: {
                final MemeActionFragment f = (MemeActionFragment) target;
                // The footer is shown and the secondary view hidden for the length of the load.
                f.holder.footerView.setVisibility(View.VISIBLE);
                f.holder.secondaryView.setVisibility(View.GONE);
                return;
            }
            case 1: {
                final UserProfileFragment f = (UserProfileFragment) target;
                ((BackgroundFeedbackView) f.binding.backgroundFeedbackView).showProgress();
                return;
            }
            case 2: {
                final ProfileController c = (ProfileController) target;
                c.holder.feedbackView.showProgress();
                return;
            }
            case 3: {
                final BaseListFragment c = (BaseListFragment) target;
                c.holder.feedbackView.showProgress();
                return;
            }
            default: {
                final BaseStatsFragment f = (BaseStatsFragment) target;
                f.holder.feedbackView.showProgress();
                return;
            }
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
		// Only kind 1 publishes progress, so every other kind ignores this.
		switch (kind) {
			case 1: {
				final UserProfileFragment f = (UserProfileFragment) target;
				UserProfileResult[] responses = (UserProfileResult[]) values;
				// The early profile is bound only if the view still exists and the first result
				// succeeded.
				if (f.binding != null && responses.length > 0 && responses[0].isSuccess()) {
					f.bindUser(responses[0].profile);
				}
				return;
			}

			default:
                return;
        }
    }
}
