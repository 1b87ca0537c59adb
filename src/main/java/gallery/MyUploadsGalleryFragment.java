package gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.pelrano.memedroid.framework.App;

import java.util.ArrayList;
import java.util.List;

import app.gallery3.GalleryPagerFragment;
import app.gallery4.MemCache;
import app.media4.MediaItem;

/**
 * The user's uploads as a swipeable gallery, opened at one upload. The uploads list is handed over
 * through the shared memory cache (its key is an argument); the pages are shown by a
 * {@link GalleryPagerFragment}.
 */
public class MyUploadsGalleryFragment extends Fragment {
    /** Arguments set by MyUploadsGalleryActivity. */
    public static final String ARG_COUNT = "mugf_UjIki82F72jfXs";
    public static final String ARG_CACHE_KEY = "mugf_IkIKo9KDgIg3SfA_";
    public static final String ARG_SELECTED_ID = "mugf_ikIkujY67sfCvFge_2FsA";
    private static final String PAGER_TAG = "my_uploads_pager";

    private int containerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // A fresh id on every view creation. It is kept in a field so onViewCreated adds the pager
        // to this same frame.
        containerId = View.generateViewId();
        frame.setId(containerId);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored pager keeps its own state.
        if (getChildFragmentManager().findFragmentByTag(PAGER_TAG) != null) {
            return;
        }
        // Missing arguments fall back to defaults: no cache key, count 0 and selected id 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        long selectedId = args.getLong(ARG_SELECTED_ID, 0L);
        ArrayList<Long> ids = uploadIds(args.getString(ARG_CACHE_KEY), args.getInt(ARG_COUNT, 0));
        if (ids.isEmpty() && selectedId != 0L) {
            // The list is gone (e.g. the process was restarted): show the chosen upload alone.
            ids.add(selectedId);
        }
        // With selected id 0 and an empty list, the pager is still created, with no ids.
        Fragment pager = GalleryPagerFragment.newInstance(selectedId, ids);
        getChildFragmentManager().beginTransaction()
                .add(containerId, pager, PAGER_TAG)
                .commit();
    }

    /** Ids of the first count uploads stored under key in the memory cache (all when count is 0). */
    private static ArrayList<Long> uploadIds(String key, int count) {
        ArrayList<Long> ids = new ArrayList<>();
        // With no key or no App yet, the list is empty, and onViewCreated then falls back to the
        // selected id alone.
        if (key == null || App.instance == null) {
            return ids;
        }
        MemCache memCache = App.instance.appComponent.getWifiProvider();
        Object stored;
        // Only the lookup runs under the cache's monitor. The returned list is read after the lock
        // is released.
        synchronized (memCache) {
            stored = memCache.entries.get(key);
        }
        if (!(stored instanceof List)) {
            return ids;
        }
        List items = (List) stored;
        // A count of 0 or less takes every item, and count 5 over 3 items reads 3. Entries that
        // aren't MediaItems are skipped, so fewer ids may result.
        int limit = count > 0 ? Math.min(count, items.size()) : items.size();
        for (int i = 0; i < limit; i++) {
            Object item = items.get(i);
            if (item instanceof MediaItem) {
                ids.add(((MediaItem) item).id);
            }
        }
        return ids;
    }
}
