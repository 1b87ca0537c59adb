package syncing;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request to sync the notification feed: the feed settings (content types) and the time of
 * the last sync. It is queued on {@link #queue}, which runs the queued syncs one at a time in
 * the background; the worker does the actual fetch.
 */
public class SyncRequest implements Runnable {

    /** Runs queued sync work one at a time on a background thread. */
    public static final class Queue {
        /**
         * A single thread, so syncs run in the order they were added and never overlap.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void add(Runnable work) {
            executor.execute(work);
        }
    }

    /** Fetches what changed since lastSync for the given settings. */
    public interface Worker {
        void sync(Object settings, long lastSync);
    }

    public final Queue queue;
    public final Worker worker;
    public Object settings;
    public long lastSync;

    public SyncRequest(Queue queue, Worker worker) {
        this.queue = queue;
        this.worker = worker;
    }

    @Override
    public void run() {
        // settings and lastSync are read only when the task runs, so set them before queueing it.
        worker.sync(settings, lastSync);
    }
}
