/*
 * Single item-click listener whose fixed case index picks both the owner fragment type and the
 * action. Case 0 opens the tapped grid item through the activity, then increments that item's
 * click count and schedules a background sync. Case 1 passes the chosen position to the activity
 * and dismisses the dialog. The default case collects all favorite entry ids and reports the
 * tapped entry together with them.
 */
package app.ui;

import app.media2.DataOwner;
import app.media2.GridListFragment;
import app.media2.MemeOpener;
import app.media2.PreferenceSyncTask;

import app.feed.PageLoadCallback;

import app.concurrent.AppExecutors;

import app.favorites.FavoritesFragment;
import app.favorites.SelectionCallback;

import cache.CacheEntry;

import crop.MultiListener;

import feedback.AuthInterceptor;

import viewitems.SortKey;

import ui.ItemsFragment;
import ui.PermissionCallback;

import com.pelrano.memedroid.MemefactoryActivity;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int caseIndex;
    public final Fragment owner;

    public ItemClickListener(Fragment owner, int i) {
        this.caseIndex = i;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long itemId) {
        switch (this.caseIndex) {
            case 0:
                // The item is looked up by position in the list holder's items, so position must
                // be a valid index there.
                SortKey sortKey = (SortKey) ((DataOwner) ((GridFragment) this.owner).listHolder).items.get(position);
                GridListFragment gridFragment = (GridListFragment) (GridFragment) ((GridFragment) this.owner).presenter.primary;
                FragmentActivity activity = gridFragment.getActivity();
                if (activity instanceof MemeOpener) {
                    ((MemefactoryActivity) ((MemeOpener) activity)).openMeme(sortKey);
                }
                PageLoadCallback pageLoadCallback = gridFragment.store;
                int i = sortKey.id;
                // The increment is synchronized on the callback so that concurrent updates keep
                // every count. For example, an id at 2 becomes 3, while an unseen id reads the
                // default 0 and becomes 1.
                synchronized (pageLoadCallback) {
                    SparseIntArray sparseIntArray = (SparseIntArray) pageLoadCallback.waiter;
                    sparseIntArray.put(i, sparseIntArray.get(i) + 1);
                }
                // The sync is scheduled on the background executor only after the count has
                // changed.
                AppExecutors.executors.executeBackground(new PreferenceSyncTask(pageLoadCallback, 1));
                return;
            case 1:
                ItemsFragment itemsFragment = (ItemsFragment) this.owner;
                FragmentActivity activity2 = itemsFragment.getActivity();
                if (activity2 instanceof PermissionCallback) {
                    ((PermissionCallback) activity2).onPermissionsResult(itemsFragment, itemsFragment.items, position);
                }
                // The dialog is dismissed whether or not the activity handled the result, using
                // the variant that tolerates state loss.
                itemsFragment.dismissAllowingStateLoss();
                return;
            default:
                FavoritesFragment favoritesFragment = (FavoritesFragment) this.owner;
                CacheEntry cacheEntry = favoritesFragment.adapter.model.items.get(position).source;
                MultiListener multiListener = favoritesFragment.adapter.model.loader;
                // Without a loader there is no target to report to, so the tap is ignored.
                if (multiListener != null) {
                    AuthInterceptor authInterceptor = ((FavoritesFragment) multiListener.target).presenter;
                    authInterceptor.getClass();
                    // The ids follow the presenter's item order. The tapped entry's id is taken
                    // separately, from the adapter's model.
                    ArrayList arrayList = new ArrayList<>(authInterceptor.items.size());
                    for (CacheEntry entry : (ArrayList<CacheEntry>) authInterceptor.items) {
                        arrayList.add(Long.valueOf(entry.getEntryId()));
                    }
                    Fragment fragment = authInterceptor.view;
                    long entryId = cacheEntry.getEntryId();
                    FragmentActivity activity3 = fragment.getActivity();
                    if (activity3 instanceof SelectionCallback) {
                        ((SelectionCallback) activity3).onItemsChosen(entryId, arrayList);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
