package app.feed4;

import app.base.BaseFragment;
import app.di2.MessageDialogHelper;
import app.gallery4.BaseGalleryPresenter;
import app.ui3.PageViewHolder;

import screen.GalleryViews;

/**
 * Base of the gallery list screens (feeds, tags, random, uploads, settings pages): a fragment whose
 * presenter is a {@link BaseGalleryPresenter}. Subclasses create the presenter in onCreate and set
 * its view to this screen.
 */
public class PlaybackSession extends BaseFragment {
    /** The screen's presenter; null until the subclass's onCreate has built it. */
    public BaseGalleryPresenter presenter;

    /** The list's views (swipe refresh, feedback view, list); null while the screen has no view. */
    public GalleryViews views;

    /** Views of the page (title, buttons, content, progress); null while the screen has no view. */
    public PageViewHolder pageHolder;

    /** Follows which list item is visible and refreshes single items of the list adapter. */
    public app.feed5.FeedVisibilityTracker tracker;

    /**
     * Id of the item whose save waits for the storage permission; 0 when no save is pending.
     */
    public long pendingItemId;

    /** The host activity's dialog helper (see {@link BaseFragment#getNavigator()}). */
    public MessageDialogHelper getDialogHelper() {
        return getNavigator();
    }

    /** Scrolls the list to the item with the given id, when the screen has a view and holds that item. */
    public void scrollToItem(long itemId) {
        if (pageHolder == null || presenter == null
                || !(pageHolder.contentView instanceof androidx.recyclerview.widget.RecyclerView)) {
            return;
        }
        java.util.ArrayList items = presenter.history.items;
        for (int i = 0; i < items.size(); i++) {
            if (((app.media4.MediaItem) items.get(i)).id == itemId) {
                ((androidx.recyclerview.widget.RecyclerView) pageHolder.contentView).scrollToPosition(i);
                return;
            }
        }
    }

    /** Navigation from the list's items (host activity); from the screen graph (app.screen.ScreenModule). */
    public app.screen.ScreenNavigator agreement;

    /** The app's default preferences; from the screen graph. */
    public android.content.SharedPreferences settings;

    /** The app's analytics; from the screen graph. */
    public app.analytics.AdAnalytics analytics;

    /**
     * Whether the screen's list is kept in the memory cache when the screen goes; the main feeds
     * override it.
     */
    public boolean isMemoryPersistent() {
        return false;
    }

    /** The app's channel registry, taken from the component in the subclass's onCreate. */
    public app.notify.ChannelRegistry channelRegistry;

    /** The screen's title; screens that name themselves override it, the others have none. */
    public String getTitle() {
        return null;
    }

    /** Text shown when the list is empty; screens with such a text override it, the others have none. */
    public String getEmptyMessage() {
        return null;
    }

    /**
     * Builds the share dialog of a list item (its createFragment; null for items that can't be
     * shared); from the screen graph, built on the app's share-url router.
     */
    public app.media.MediaTaskHandler dialogFactory;

    /** Asks for the storage permission before a save; the outcome comes back to onRequestPermissionsResult. */
    public final PermissionRequester permissionHelper = new PermissionRequester(this, 1);

    /** Set when the storage permission arrived while the screen was not resumed; the save runs on resume. */
    public boolean savePending;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != permissionHelper.requestCode || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // A refusal drops the save; the item stays pending until the next save tap.
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The result arrives before the screen is resumed again, and dialogs wait for the resume.
        if (isResumed()) {
            savePendingItem();
        } else {
            savePending = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (savePending) {
            savePending = false;
            savePendingItem();
        }
    }

    /**
     * Opens the save dialog of the item waiting for the storage permission ({@link #pendingItemId}),
     * as the items' save action does when no permission is needed: image items and video items have
     * their own dialogs, other items and items no longer listed are skipped.
     */
    public void savePendingItem() {
        long itemId = pendingItemId;
        if (itemId == 0L || tracker == null || getFragmentManager() == null
                || getFragmentManager().findFragmentByTag("PmGtR4Rc&hBhJJ") != null) {
            return;
        }
        items.AdTarget item = null;
        for (Object candidate : tracker.adapter.items) {
            if (((items.AdTarget) candidate).id == itemId) {
                item = (items.AdTarget) candidate;
                break;
            }
        }
        if (item instanceof items.ImageFeedItem) {
            app.imagesave.SaveImageFragment saveImageFragment = new app.imagesave.SaveImageFragment();
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("LLoKIk9j78NxvDgMkd", ((items.ImageFeedItem) item).mediaUrl);
            bundle.putLong("PokUJngUSDgA2f_d", item.timestamp);
            bundle.putString("IkIKuNU_FsUJGs", item.label);
            bundle.putString("OlYbuyjhFCjb8jFGx", item.watermark());
            saveImageFragment.setArguments(bundle);
            saveImageFragment.show(getFragmentManager(), "PmGtR4Rc&hBhJJ");
        } else if (item instanceof items.BannerTarget) {
            items.BannerTarget bannerTarget = (items.BannerTarget) item;
            app.imagesave.SaveImageDialog.newInstance(bannerTarget.id, bannerTarget.mediaUrl, bannerTarget.label,
                    bannerTarget.timestamp, bannerTarget.watermark()).show(getFragmentManager(), "PmGtR4Rc&hBhJJ");
        }
    }
}
