/*
 * Routes record-sync callbacks to one of three targets chosen by kind. Kind 0 is an
 * AuthInterceptor, which reloads favorites and clears the grid selection. Kind 1 is a
 * GalleryPresenter, which refreshes its current item when its last viewed id is affected. Any
 * other kind is a BaseGalleryPresenter, which refreshes each affected id in its playback session
 * tracker. Added or changed lists hold CacheEntry objects while removed lists hold Long ids, so
 * the two dispatch methods read ids differently. The target must have the type that matches kind,
 * or the cast throws ClassCastException.
 */
package feedback;

import cache.CacheEntry;
import app.favorites.GridChoiceListener;
import app.feed4.PlaybackSession;
import app.gallery.GalleryViews;
import app.gallery3.GalleryPresenter;
import app.gallery4.BaseGalleryPresenter;
import app.notification2.KeywordFilter;
import app.ui.fragment.ItemListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionRunner implements ItemListener {

    /**
     * Selects the branch in both dispatch methods; every value other than 0 and 1 takes the
     * default branch.
     */
    public final int kind;
    public final Object target;

    public ActionRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** A sync added or changed records (ListenerRegistry / NotifyTask kind 0). */
    @Override
    public final void onAdded(ArrayList items) {
        dispatchChange(items);
    }

    /** A sync removed records (NotifyTask, other kinds). */
    @Override
    public final void onRemoved(ArrayList items) {
        dispatchRemoved(items);
    }

    /** Keyword filter changes are not this runner's concern; it only follows record syncs. */
    @Override
    public final void onEvent(KeywordFilter state) {
    }

    public final void dispatchChange(ArrayList entries) {
        switch (this.kind) {
            case 0:
                AuthInterceptor authInterceptor = (AuthInterceptor) this.target;
                // The favorites list is reloaded from the local store first, so the cleared
                // selection applies to the fresh items.
                AuthInterceptor.refresh(authInterceptor);
                GalleryViews galleryViews = authInterceptor.view.binding;
                // With no bound views the reload still happens and only the selection reset is
                // skipped.
                if (galleryViews != null) {
                    ((GridChoiceListener) galleryViews.extra).selectAll(false);
                    return;
                }
                return;
            case 1:
                // Stops at the first entry whose id equals lastViewedId, so the current item
                // refreshes at most once per call.
                for (CacheEntry cacheEntry : (ArrayList<CacheEntry>) entries) {
                    long entryId = cacheEntry.getEntryId();
                    GalleryPresenter galleryPresenter = (GalleryPresenter) this.target;
                    if (entryId == galleryPresenter.lastViewedId) {
                        galleryPresenter.updateCurrentItem();
                        return;
                    }
                }
                return;
            default:
                BaseGalleryPresenter baseGalleryPresenter = (BaseGalleryPresenter) this.target;
                PlaybackSession playbackSession = baseGalleryPresenter.view;
                // Throws NullPointerException before any item is refreshed if the presenter has no
                // view.
                playbackSession.getClass();
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    playbackSession.tracker.refreshItem(((CacheEntry) it.next()).getEntryId());
                }
                return;
        }
    }

    public final void dispatchRemoved(final ArrayList ids) {
        switch (this.kind) {
            case 0:
                AuthInterceptor authInterceptor = (AuthInterceptor) this.target;
                AuthInterceptor.refresh(authInterceptor);
                GalleryViews galleryViews = authInterceptor.view.binding;
                if (galleryViews != null) {
                    ((GridChoiceListener) galleryViews.extra).selectAll(false);
                    return;
                }
                return;
            case 1:
                GalleryPresenter galleryPresenter = (GalleryPresenter) this.target;

                // The list must hold boxed Long values; contains compares with equals, so an id of
                // 42 matches Long 42 but not Integer 42.
                if (ids.contains(Long.valueOf(galleryPresenter.lastViewedId))) {
                    galleryPresenter.updateCurrentItem();
                    return;
                }
                return;
            default:
                BaseGalleryPresenter baseGalleryPresenter = (BaseGalleryPresenter) this.target;
                PlaybackSession playbackSession = baseGalleryPresenter.view;
                playbackSession.getClass();
                Iterator it = ids.iterator();
                while (it.hasNext()) {
                    // Each element is cast to Long, so a removed list holding any other type fails
                    // here.
                    playbackSession.tracker.refreshItem((Long) it.next());
                }
                return;
        }
    }
}
