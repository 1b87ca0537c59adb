/*
 * Turns a fixed list of item ids into pages of at most 100 ids for a PageBinder to load. setItems
 * stores the deduplicated ids and an anchor id. loadFirst, loadNext and loadPrevious each take a
 * slice of that list relative to the anchor or to the first or last loaded item. Each then points
 * the shared pageBinder at the slice and at its own callback, and starts the load.
 */
package app.gallery3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.gallery4.PagedLoader;
import app.media4.MediaItem;
import app.vote.AgreementCallback;
import app.feedback.PlaybackHost;
import crop.MultiListener;
import app.util.CommonUtils;
import binding.PageBinder;

public final class PagedItemList extends PagedLoader {
    public final PageBinder pageBinder;

    /**
     * Full ordered id list set by setItems; the inherited items list holds only the media items
     * loaded so far.
     */
    public ArrayList items2 = new ArrayList();
    public long anchorId;
    public boolean hasMoreBefore;
    public boolean hasMoreAfter;
    public final AgreementCallback onLoadAround =
            new AgreementCallback(this, 14);
    public final PlaybackHost onLoadNext =
            new PlaybackHost(this, 17);
    public final MultiListener onLoadPrevious =
            new MultiListener(this, 19);

    public PagedItemList(PageBinder pageBinder) {
        this.pageBinder = pageBinder;
        this.hasMorePrev = true;
        this.offset = 10;
    }

    @Override
    public final void loadPrevious() {
        List list;
        if (this.items2.isEmpty()) {
            list = Collections.emptyList();
        } else {
            // Takes up to 100 ids ending just before the first loaded item. Example: a first item
            // at index 150 gives indices 50 to 149, and one at index 30 clamps the start to 0 and
            // gives 0 to 29. An empty cache or an id missing from the list yields an empty slice.
            int currentIdx = -1;
            if (!this.items.items.isEmpty()) {
                ArrayList items = this.items.items;
                MediaItem dMMediaItem = (MediaItem) items.get(0);
                int iIndexOf = this.items2.indexOf(dMMediaItem.id);
                currentIdx = iIndexOf < 0 ? -1 : iIndexOf;
            }
            int start = currentIdx - 100;
            if (start <= 0) {
                start = 0;
                hasMoreBefore = true;
            } else {
                hasMoreBefore = false;
            }
            list = currentIdx >= 0 ? this.items2.subList(start, currentIdx) : Collections.emptyList();
        }
        MultiListener listener = this.onLoadPrevious;
        PageBinder pageBinder = this.pageBinder;
        // Both ids and callback are set before load() because the same binder serves all three
        // load methods.
        pageBinder.ids = list;
        pageBinder.callback = listener;
        pageBinder.load();
    }

    @Override
    public final void loadNext() {
        List list = this.computeNextPage();
        PlaybackHost listener = this.onLoadNext;
        PageBinder pageBinder = this.pageBinder;
        pageBinder.ids = list;
        pageBinder.callback = listener;
        pageBinder.load();
    }

    @Override
    public final void loadFirst() {
        List list;
        if (items2.isEmpty()) {
            list = Collections.emptyList();
        } else {
            // Centers a window of up to 100 ids on the anchor. Example: an anchor at index 120 of
            // 300 gives indices 70 to 169, and one at index 10 gives 0 to 59. An anchor missing
            // from the list falls back to computeNextPage.
            int position = items2.indexOf(this.anchorId);
            if (position < 0) {
                list = this.computeNextPage();
            } else {
                int a = Math.max(0, position - 50);
                int b = Math.min(this.items2.size(), position + 50);
                list = this.items2.subList(a, b);
            }
        }
        AgreementCallback listener = this.onLoadAround;
        PageBinder pageBinder = this.pageBinder;
        pageBinder.ids = list;
        pageBinder.callback = listener;
        pageBinder.load();
    }

    // Next page of up to 100 ids following the last loaded item
    public final List computeNextPage() {
        if (this.items2.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList cached = this.items.items;
        if (cached.isEmpty()) {
            return this.items2.subList(0, Math.min(this.items2.size(), 100));
        }
        // Starts right after the last loaded item; if that item's id is not in the list, paging
        // restarts at index 0. Example: with 250 ids and the last loaded item at index 99, the
        // page is indices 100 to 199; with it at 199, the end clamps to 250.
        MediaItem lastItem = (MediaItem) CommonUtils.getFromEnd(1, cached);
        int index = this.items2.indexOf(lastItem.id);
        int startIndex = (index >= 0 ? index + 1 : 0);
        int endIndex = startIndex + 100;
        if (endIndex >= this.items2.size()) {
            endIndex = this.items2.size();
            hasMoreAfter = true;
        } else {
            hasMoreAfter = false;
        }
        if (index >= this.items2.size()) {
            return Collections.emptyList();
        }
        return this.items2.subList(startIndex, endIndex);
    }

    /**
     * Keeps the first occurrence of each id in order, so [5, 3, 5, 7] becomes [5, 3, 7]. The
     * previous list is replaced, not merged, and no load is started.
     */
    public final void setItems(long anchorId, ArrayList items) {
        HashSet set = new HashSet();
        ArrayList deduped = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Long itemId = (Long) it.next();
            if (set.add(itemId)) {
                deduped.add(itemId);
            }
        }
        this.items2 = deduped;
        this.anchorId = anchorId;
    }
}
