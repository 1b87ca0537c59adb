package storage;

import android.content.Context;

import queue.TaskQueue;

/**
 * The notification job's preference store as the news-feed service creates it (see TaskQueue).
 */
public class DataStore extends TaskQueue {
    public DataStore(Context context) {
        // Adds nothing to TaskQueue; it only gives the store its own type.
        super(context);
    }
}
