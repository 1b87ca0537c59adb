package app.comments3;

import app.settings.CallbackRouter;

/**
 * Gives the comment screens the router their comment requests go through.
 */
public interface CommentsSource {
    /**
     * The router through which the comment screens send their requests.
     */
    CallbackRouter getPayload();
}
