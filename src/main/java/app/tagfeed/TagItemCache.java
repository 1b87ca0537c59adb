package app.tagfeed;

import app.actions.IntAction;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

import app.results.ResultCache;

/**
 * Short-lived in-memory store of tag feed results, keyed by tag and page,
 * with a cleanup task posted on the main looper.
 */
public final class TagItemCache {

    public final IntAction cleanupTask;
    public final ResultCache clock;
    public final Handler handler;
    public final ConcurrentHashMap entries;

    /**
     * The handler is bound to the main looper, so the cleanup task always runs on the main thread
     * regardless of the caller.
     */
    public TagItemCache(ResultCache resultCache) {
        Handler handler = new Handler(Looper.getMainLooper());
        ConcurrentHashMap entries = new ConcurrentHashMap();
        IntAction IntMessage = new IntAction(this, 28);
        this.entries = entries;
        this.cleanupTask = IntMessage;
        this.handler = handler;
        this.clock = resultCache;
    }
}
