package app.gallery2;

import com.pelrano.memedroid.CustomItemsGalleryActivity;
import com.pelrano.memedroid.R;

import model.ItemData;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Opens a gallery of the clicked item together with its neighbours, identified by their itemId
 * values.
 */
public final class GalleryOpenListener implements android.view.View.OnClickListener {

    public final GalleryAdapter adapter;
    public final ItemData item;
    public final int position;

    public GalleryOpenListener(GalleryAdapter adapter, ItemData data, int position) {
        this.adapter = adapter;
        item = data;
        this.position = position;
    }

    @Override
    public final void onClick(android.view.View view) {
        var cb = adapter.callback;
        if (cb != null) {
            var items = this.adapter.items;
            var presenter = ((GalleryFragment) cb.target).presenter;
            var target = this.item;
            long foundIndex = target.itemId;
            var seenTimes = new HashSet<Long>();
            var timesList = new ArrayList<Long>();
            // A non-positive itemId of the clicked item is left out, but a neighbour with the
            // same value is still added.
            if (foundIndex > 0) {
                seenTimes.add(foundIndex);
                timesList.add(foundIndex);
            }
            // Collect neighbours outward from the clicked position, keeping list order
            int offset = 1;
            boolean hasMore = true;
            while (hasMore) {
                int lower = this.position - offset;
                int upper = this.position + offset;
                boolean validLower = (lower >= 0 && lower < items.size());
                // The upper index is at least 1, so the greater-than-zero test never excludes it;
                // only the size bound matters.
                boolean validUpper = (upper > 0 && upper < items.size());
                if (validLower) {
                    var anotherItem = (ItemData) items.get(lower);
                    long t = anotherItem.itemId;

                    if (!seenTimes.contains(t)) {
                        seenTimes.add(t);
                        // Lower neighbours are prepended and upper ones appended, so the list
                        // keeps adapter order; for position 2 in five items the order is
                        // 0,1,2,3,4.
                        timesList.add(0, t);
                    }
                }
                if (validUpper) {
                    var anotherItem = (ItemData) items.get(upper);
                    long t = anotherItem.itemId;

                    if (!seenTimes.contains(t)) {
                        seenTimes.add(t);
                        timesList.add(t);
                    }
                }

                // The loop ends on the first offset where both sides fall outside the list, after
                // visiting every item.
                hasMore = (validLower || validUpper);
                offset++;
            }

            long[] timesArray = new long[timesList.size()];
            {
                int i = 0;
                while (i < timesList.size()) {
                    timesArray[i] = timesList.get(i);
                    i++;
                }
            }

            // The clicked item's itemId is passed as the selection even when it was left out of
            // the array.
            long selectedTime = target.itemId;
            var fragment = (GalleryFragment) presenter.fragment;
            var activity = fragment.getActivity();
            String title = activity.getString(R.string.gallery);
            CustomItemsGalleryActivity.start(activity, title, timesArray, selectedTime, true);
        }
    }
}
