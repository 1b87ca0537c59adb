package app.tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the image requests of one screen: all requests it runs (held weakly, so finished ones can
 * be collected), and while the screen is paused, the ones waiting to be started when it resumes.
 */
public final class RequestTracker {

    public final int kind;
    public final Set requests = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
    /** Requests to start on resume; kept strongly so they are not lost while paused. */
    public final ArrayList pendingRequests = new ArrayList();
    public boolean isPaused;
    /** Extra set some owners keep with the tracker. */
    public Object pending;

    public RequestTracker() {
        this(0);
    }

    public RequestTracker(int kind) {
        this.kind = kind;
    }

    /** Tracks a request; while paused it is also queued to start on resume. Returns true when it may start now. */
    @SuppressWarnings("unchecked")
    public boolean track(Object request) {
        // The request joins the weak set even while paused, so untrack finds it in either state.
        this.requests.add(request);
        if (this.isPaused) {
            // A request tracked twice while paused is queued twice. untrack's ArrayList.remove
            // drops only the first copy.
            this.pendingRequests.add(request);
            return false;
        }
        return true;
    }

    /** Stops tracking a request (it completed or was cleared). */
    public boolean untrack(Object request) {
        boolean removed = this.requests.remove(request);
        // The request also leaves the queue, so one untracked while paused is not handed back by
        // resume().
        this.pendingRequests.remove(request);
        return removed;
    }

    public void pause() {
        this.isPaused = true;
    }

    /** Ends the pause and hands back the requests that wait to be started, in queue order. */
    public ArrayList resume() {
        this.isPaused = false;
        // The list is copied before clearing, so the returned list stays intact when later
        // requests are tracked.
        ArrayList toStart = new ArrayList(this.pendingRequests);
        this.pendingRequests.clear();
        return toStart;
    }

    @Override
    public String toString() {
        return "RequestTracker{requests=" + this.requests.size() + ", paused=" + this.isPaused + "}";
    }
}
