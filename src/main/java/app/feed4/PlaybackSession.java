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
}
