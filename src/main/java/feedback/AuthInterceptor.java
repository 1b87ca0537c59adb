/*
 * Keeps the favorites screen in step with the local record store. refresh loads the
 * FavoriteCollection through the scheduler's provider and copies its items. It then shows an
 * empty-state message or rebuilds the adapter, reusing the AdapterItem wrapper for each entry id.
 * The ActionRunner created here with kind 0 calls refresh on every sync event. view must be
 * assigned before refresh or setLoading runs, because both dereference it.
 */
package feedback;

import cache.CacheEntry;
import favorites.FavoriteCollection;
import app.favorites.AdapterItem;
import app.favorites.FavoritesFragment;
import app.favorites.GalleryAdapter;
import app.feedback.PlaybackHost;
import app.gallery.GalleryViews;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import sync.RecordStoreHolder;
import sync.SyncScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.pelrano.memedroid.R;

public final class AuthInterceptor {

    public final SyncScheduler host;
    /**
     * Both actions hold this instance as their target, so they act on whatever view and data it
     * has when they fire.
     */
    public final PlaybackHost rebuildAction = new PlaybackHost(this, 12);
    public final ActionRunner refreshAction = new ActionRunner(this, 0);
    public FavoritesFragment view;
    public FavoriteCollection feedData;
    public ArrayList items;

    public AuthInterceptor(SyncScheduler syncScheduler) {
        this.host = syncScheduler;
    }

    public static void refresh(AuthInterceptor authInterceptor) {
        authInterceptor.feedData = ((RecordStoreHolder) authInterceptor.host.queryProvider.get()).store.loadLocal();
        FavoriteCollection cacheIndex = authInterceptor.feedData;
        cacheIndex.getClass();
        // Shallow copy, so later changes to the collection's own list do not alter the list the
        // adapter is built from.
        authInterceptor.items = new ArrayList(new ArrayList(cacheIndex.items));
        // On an empty collection the adapter keeps its previous items and only a message is shown.
        if (cacheIndex.items.isEmpty()) {
            // A non-positive version shows the retry message with the true flag; a positive
            // version shows the login-required message with the false flag.
            if (cacheIndex.getVersion() <= 0) {
                GalleryViews galleryViews = authInterceptor.view.binding;
                if (galleryViews != null) {
                    ((BackgroundFeedbackView) galleryViews.secondaryView).showMessageResource(R.string.error_loading_retry, true);
                    return;
                }
                return;
            }
            GalleryViews galleryViews2 = authInterceptor.view.binding;
            if (galleryViews2 != null) {
                ((BackgroundFeedbackView) galleryViews2.secondaryView).showMessageResource(R.string.error_login_required_gallery, false);
                return;
            }
            return;
        }
        FavoritesFragment favoritesFragment = authInterceptor.view;
        ArrayList arrayList = authInterceptor.items;
        GalleryAdapter adapter = favoritesFragment.adapter.model;
        adapter.allItems.clear();
        Iterator it = arrayList.iterator();
        while (true) {
            AdapterItem adapterItemOrDefault;
            if (it.hasNext()) {
                CacheEntry cacheEntry = (CacheEntry) it.next();
                HashMap hashMap = adapter.pending;
                // pending keeps wrappers keyed by entry id across refreshes, so an entry seen
                // before keeps its AdapterItem; entries are only ever added to it here.
                adapterItemOrDefault = (AdapterItem) hashMap.get(Long.valueOf(cacheEntry.getEntryId()));
                if (adapterItemOrDefault == null) {
                    adapterItemOrDefault = new AdapterItem(cacheEntry);
                    hashMap.put(Long.valueOf(cacheEntry.getEntryId()), adapterItemOrDefault);
                }
                adapter.allItems.add(adapterItemOrDefault);
            } else {
                // items and itemsById are rebuilt from allItems in the same order, so position and
                // id lookups agree before notifyDataSetChanged.
                adapter.items.clear();
                adapter.itemsById.clear();
                Iterator it2 = adapter.allItems.iterator();
                while (it2.hasNext()) {
                    AdapterItem adapterItem = (AdapterItem) it2.next();
                    adapter.items.add(adapterItem);
                    adapter.itemsById.put(Long.valueOf(adapterItem.source.getEntryId()), adapterItem);
                }
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Does nothing while the views are unbound; true shows progress and false hides every feedback
     * state.
     */
    public final void setLoading(boolean loading) {
        GalleryViews galleryViews = this.view.binding;
        if (galleryViews != null) {
            if (loading) {
                ((BackgroundFeedbackView) galleryViews.secondaryView).showProgress();
            } else {
                ((BackgroundFeedbackView) galleryViews.secondaryView).hideAll();
            }
        }
    }
}
