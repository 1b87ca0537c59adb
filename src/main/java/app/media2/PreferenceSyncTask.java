package app.media2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;

import app.feed.PageLoadCallback;

import java.util.Map;

/**
 * Keeps the meme maker's template click counters (a {@link PageLoadCallback} in its usage-store
 * role: waiter is the SparseIntArray of counts by template id, context the application context,
 * refreshing whether the counts have been read) in a preferences file of their own.
 * Kind 0 reads the saved counts into the store and then marks it ready; kind 1 writes the current
 * counts back once they have been read. Meant to run on a background executor.
 */
public final class PreferenceSyncTask implements Runnable {
    static final String PREFS_NAME = "memefactory_usage";

    public final PageLoadCallback store;
    public final int kind;

    public PreferenceSyncTask(PageLoadCallback store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
        PageLoadCallback store = this.store;
        // The counts have a file of their own, keyed by template id written as text.
        SharedPreferences prefs = ((Context) store.context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        switch (kind) {
            case 0: {
                SparseIntArray loaded = new SparseIntArray();
                for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    Object value = entry.getValue();
                    // Only int values are counts. Any other value in the file is skipped.
                    if (!(value instanceof Integer)) {
                        continue;
                    }
                    try {
                        // Key "42" with value 7 means seven clicks on template 42.
                        loaded.put(Integer.parseInt(entry.getKey()), (Integer) value);
                    } catch (NumberFormatException e) {
                        // Not a counter entry.
                    }
                }
                // Same lock as the click counting (ItemClickListener): clicks made while the file
                // was read are added to the saved counts.
                synchronized (store) {
                    SparseIntArray counts = (SparseIntArray) store.waiter;
                    if (counts != null) {
                        for (int i = 0; i < counts.size(); i++) {
                            int id = counts.keyAt(i);
                            // Merged by addition, with an absent id reading as 0: 5 saved plus 2
                            // clicked during the read gives 7.
                            loaded.put(id, loaded.get(id) + counts.valueAt(i));
                        }
                    }
                    // Swapped together with refreshing under the lock, so click counting never
                    // sees one without the other.
                    store.waiter = loaded;
                    store.refreshing = true;
                }
                return;
            }
            default: {
                // Opened outside the lock, because only reading the counts needs it.
                SharedPreferences.Editor editor = prefs.edit();
                synchronized (store) {
                    // Before the saved counts are read they would be overwritten by the partial
                    // ones; kind 0 merges clicks made meanwhile, and the next click saves them.
                    if (!store.refreshing) {
                        return;
                    }
                    SparseIntArray counts = (SparseIntArray) store.waiter;
                    for (int i = 0; i < counts.size(); i++) {
                        // Keys are written as decimal text, which is what kind 0 parses.
                        editor.putInt(String.valueOf(counts.keyAt(i)), counts.valueAt(i));
                    }
                }
                // apply() writes asynchronously and is called after the lock is released.
                editor.apply();
            }
        }
    }
}
