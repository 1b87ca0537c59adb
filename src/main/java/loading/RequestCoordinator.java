package loading;

import errors.LoadError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Provider;

/**
 * Shares image-URL lookups between the lists that show the same items: callbacks waiting for an
 * id are kept (weakly) in callbacksById, so an id already being looked up starts no second
 * request; the batch requests come from batchRequestProvider. Lock callbacksById while reading
 * or changing it.
 */
public class RequestCoordinator {
    /** Item id (Long) to the List of WeakReference&lt;LoadCallback&gt; waiting for it. */
    public final HashMap callbacksById = new HashMap();
    public final Provider batchRequestProvider;

    public RequestCoordinator(Provider batchRequestProvider) {
        this.batchRequestProvider = batchRequestProvider;
    }

    /** Removes the id's waiting callbacks and returns those still alive. */
    public List<LoadCallback> takeCallbacks(long id) {
        List waiting;
        synchronized (callbacksById) {
            // Removed under the lock, so each waiting callback is delivered at most once; a second
            // delivery for the same id finds nothing.
            waiting = (List) callbacksById.remove(id);
        }
        // The callbacks are collected after the lock is released, so none of them runs while
        // callbacksById is held.
        List<LoadCallback> alive = new ArrayList<>();
        if (waiting != null) {
            for (Object ref : waiting) {
                LoadCallback callback = (LoadCallback) ((WeakReference) ref).get();
                // A callback already garbage-collected is skipped.
                if (callback != null) {
                    alive.add(callback);
                }
            }
        }
        return alive;
    }

    public void deliverSuccess(long id, String url) {
        for (LoadCallback callback : takeCallbacks(id)) {
            callback.onSuccess(id, url);
        }
    }

    public void deliverError(long id, LoadError error) {
        for (LoadCallback callback : takeCallbacks(id)) {
            callback.onError(id, error);
        }
    }
}
