package app.callbacks;

import async.ResultCallback;

/**
 * Outcome of a fire-and-forget warm-up (the first bytes of a video about to be shown). Nothing
 * waits for it: a finished warm-up only means the data is cached, and a failed one that the item
 * is loaded from the network when it is shown, so both outcomes are dropped.
 */
public final class ImageCallback implements ResultCallback {
    /**
     * Empty: a failed warm-up needs no handling, since the item is loaded from the network when
     * shown.
     */
    @Override
    public void onFailure(Object error) {
    }

    @Override
    public void onSuccess(Object result) {
    }
}
