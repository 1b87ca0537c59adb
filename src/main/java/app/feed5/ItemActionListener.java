/*
 * Handles taps on a feed row's action buttons and picks the behavior by an action code fixed at
 * construction: report (0), open a save dialog (1), remove the id from the store (2), or add it (3
 * and any other code). Each action reaches the screen through the PlaybackHost's target, cast to
 * PlaybackSession, and that session's presenter. With a null host, only the final footer step
 * runs. ItemBinder.bind creates a new listener per button on every bind, so the captured item and
 * holder match the row as last bound.
 */
package app.feed5;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.UserRegisterTracker;
import app.comments3.ApiResponse;
import app.feed4.PlaybackSession;
import app.feedback.PlaybackHost;
import app.gallery4.BaseGalleryPresenter;
import app.imagesave.SaveImageDialog;
import app.imagesave.SaveImageFragment;
import app.profile2.PriorityExecutorUtils;
import app.report.ReportFeature;
import app.ui2.AppSingletons;
import app.ui3.PageViewHolder;

import com.pelrano.memedroid.LoginActivity;

import java.util.HashMap;
import java.util.Iterator;

import sync.StoreFullException;
import items.AdTarget;
import items.BannerTarget;
import items.ImageFeedItem;
import com.pelrano.memedroid.R;

public final class ItemActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. ItemBinder.bind decides which view gets which code.
     */
    public final int action;
    public final PlaybackHost holder;
    public final AdTarget item;
    /**
     * Used only to hide its downvoteButton once the action has run.
     */
    public final FeedViewHolder viewHolder;

    public ItemActionListener(PlaybackHost playbackHost, AdTarget lane, int position, FeedViewHolder feedViewHolder, int action) {
        this.action = action;
        this.holder = playbackHost;
        this.item = lane;
        this.viewHolder = feedViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PlaybackHost playbackHost = this.holder;
                if (playbackHost != null) {
                    BaseGalleryPresenter baseGalleryPresenter = ((PlaybackSession) playbackHost.target).presenter;
                    // Reporting goes ahead only when isPlaying() is true. Otherwise LoginActivity
                    // is started from the view's agreement context instead.
                    if (baseGalleryPresenter.playerHolder.isPlaying()) {
                        Fragment fragment = baseGalleryPresenter.view;
                        // Looking up the dialog by its tag first keeps a second tap from stacking
                        // another report dialog on top of one that is already showing.
                        Fragment existingDialog = fragment.getFragmentManager().findFragmentByTag("OklIKIj89j6G56g56");
                        AdTarget lane = this.item;
                        if (existingDialog == null) {
                            // The item id travels in the fragment's arguments Bundle, so it is
                            // still there if the framework recreates the dialog.
                            long j = lane.id;
                            ReportFeature reportFeature2 = new ReportFeature();
                            Bundle bundle = new Bundle();
                            bundle.putLong("IkYnhnIK9/3_:gs", j);
                            reportFeature2.setArguments(bundle);
                            reportFeature2.show(fragment.getFragmentManager(), "OklIKIj89j6G56g56");
                        }
                        // The analytics event is logged whether or not a new dialog was shown, so
                        // repeated taps log repeated events.
                        long j2 = lane.id;
                        UserRegisterTracker userRegisterTracker = (UserRegisterTracker) baseGalleryPresenter.analytics;
                        userRegisterTracker.getClass();
                        HashMap hashMap = new HashMap();
                        // The content_type value comes from mediaTypeLabel(1) and does not depend
                        // on the item's own type.
                        String mediaTypeLabel = PriorityExecutorUtils.mediaTypeLabel(1);
                        hashMap.put("content_type", mediaTypeLabel);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("content_type", mediaTypeLabel);
                        userRegisterTracker.logger.logEventBundle(bundle2, "Report Content");
                    } else {
                        ((Activity) baseGalleryPresenter.view.agreement.context).startActivity(new Intent((Activity) baseGalleryPresenter.view.agreement.context, (Class<?>) LoginActivity.class));
                    }
                }
                // This runs even when holder is null, so every tap on this button hides
                // downvoteButton.
                ItemBinder.setFooterVisible(this.viewHolder, false);
                return;
            case 1:
                if (this.holder != null) {
                    long itemId = this.item.id;
                    PlaybackSession playbackSession = (PlaybackSession) this.holder.target;
                    // The id is stored before the version check, so the session keeps it even on
                    // the path that only requests a permission.
                    playbackSession.pendingItemId = itemId;
                    // Below API 29, this branch only requests WRITE_EXTERNAL_STORAGE and opens no
                    // save dialog.
                    if (Build.VERSION.SDK_INT < 29) {
                        playbackSession.permissionHelper.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, true);
                    } else if (playbackSession.isResumed()) {
                        // From API 29 on, the dialog opens directly, but only while the session is
                        // resumed. Otherwise the tap does nothing beyond storing the id.
                        long pendingItemId = playbackSession.pendingItemId;
                        // An id of 0 is treated as no pending item.
                        if (pendingItemId != 0L) {
                            // A linear scan finds the first adapter item with the pending id. If
                            // the item is no longer in the list, next stays null and nothing
                            // opens.
                            Iterator it = playbackSession.tracker.adapter.items.iterator();
                            AdTarget next = null;
                            while (it.hasNext()) {
                                AdTarget candidate = (AdTarget) it.next();
                                if (candidate.id == pendingItemId) {
                                    next = candidate;
                                    break;
                                }
                            }
                            if (next != null) {
                                Fragment fragment2 = playbackSession.presenter.view;
                                // Both item kinds share one tag, so at most one save dialog is
                                // open at a time.
                                if (fragment2.getFragmentManager().findFragmentByTag("PmGtR4Rc&hBhJJ") == null) {
                                    // ImageFeedItem gets a SaveImageFragment with url, timestamp,
                                    // label and watermark passed as Bundle arguments. BannerTarget
                                    // goes through SaveImageDialog.newInstance. Any other AdTarget
                                    // subtype opens nothing.
                                    if (next instanceof ImageFeedItem) {
                                        ImageFeedItem imageFeedItem = (ImageFeedItem) next;
                                        AppSingletons.instance.getClass();
                                        String mediaUrl = imageFeedItem.url;
                                        long j_2 = next.timestamp;
                                        String str = next.label;
                                        String str_2 = next.watermark();
                                        SaveImageFragment saveImageFragment = new SaveImageFragment();
                                        Bundle bundle3 = new Bundle();
                                        bundle3.putString("LLoKIk9j78NxvDgMkd", mediaUrl);
                                        bundle3.putLong("PokUJngUSDgA2f_d", j_2);
                                        bundle3.putString("IkIKuNU_FsUJGs", str);
                                        bundle3.putString("OlYbuyjhFCjb8jFGx", str_2);
                                        saveImageFragment.setArguments(bundle3);
                                        saveImageFragment.show(fragment2.getFragmentManager(), "PmGtR4Rc&hBhJJ");
                                    } else if (next instanceof BannerTarget) {
                                        BannerTarget bannerTarget = (BannerTarget) next;
                                        String mediaUrl = bannerTarget.url;
                                        long id = bannerTarget.id;
                                        long timestamp = bannerTarget.timestamp;
                                        // The argument order here is id, url, label, timestamp,
                                        // watermark, which differs from the order the fields are
                                        // read above.
                                        SaveImageDialog.newInstance(id, mediaUrl, bannerTarget.label, timestamp, bannerTarget.watermark())
                                                .show(fragment2.getFragmentManager(), "PmGtR4Rc&hBhJJ");
                                    }
                                }
                            }
                        }
                    }
                }
                ItemBinder.setFooterVisible(this.viewHolder, false);
                return;
            case 2:
                PlaybackHost playbackHost2 = this.holder;
                if (playbackHost2 != null) {
                    BaseGalleryPresenter baseGalleryPresenter2 = ((PlaybackSession) playbackHost2.target).presenter;
                    // As with reporting, removal requires isPlaying() to be true; otherwise
                    // LoginActivity is started.
                    if (baseGalleryPresenter2.playerHolder.isPlaying()) {
                        // The record for this id is removed. The confirmation message appears only
                        // when the view has a pageHolder.
                        baseGalleryPresenter2.scheduler.removeRecord(this.item.id);
                        PageViewHolder pageViewHolder = baseGalleryPresenter2.view.pageHolder;
                        if (pageViewHolder != null) {
                            ((ApiResponse) pageViewHolder.headerView).showMessage(R.string.favorites_removed);
                        }
                    } else {
                        ((Activity) baseGalleryPresenter2.view.agreement.context).startActivity(new Intent((Activity) baseGalleryPresenter2.view.agreement.context, (Class<?>) LoginActivity.class));
                    }
                }
                ItemBinder.setFooterVisible(this.viewHolder, false);
                return;
            default:
                // Reached for action 3 and for any code not listed above.
                AdTarget entry = this.item;
                PlaybackHost playbackHost3 = this.holder;
                if (playbackHost3 != null) {
                    BaseGalleryPresenter baseGalleryPresenter3 = ((PlaybackSession) playbackHost3.target).presenter;
                    if (baseGalleryPresenter3.playerHolder.isPlaying()) {
                        try {
                            // insertRecord may throw StoreFullException. On success, a
                            // confirmation message is shown.
                            baseGalleryPresenter3.scheduler.insertRecord(entry.id);
                            PageViewHolder pageViewHolder2 = baseGalleryPresenter3.view.pageHolder;
                            if (pageViewHolder2 != null) {
                                ((ApiResponse) pageViewHolder2.headerView).showMessage(R.string.favorites_added);
                            }
                        } catch (StoreFullException e) {
                            e.printStackTrace();
                            PageViewHolder pageViewHolder3 = baseGalleryPresenter3.view.pageHolder;
                            if (pageViewHolder3 != null) {
                                ((ApiResponse) pageViewHolder3.headerView).showMessage(R.string.favorites_store_full);
                            }
                            // When the store is full, a message is shown first and then the item
                            // is dropped from the adapter's list by id.
                            baseGalleryPresenter3.view.tracker.adapter.removeItem(entry.id);
                        }
                    } else {
                        ((Activity) baseGalleryPresenter3.view.agreement.context).startActivity(new Intent((Activity) baseGalleryPresenter3.view.agreement.context, (Class<?>) LoginActivity.class));
                    }
                }
                ItemBinder.setFooterVisible(this.viewHolder, false);
                return;
        }
    }
}
