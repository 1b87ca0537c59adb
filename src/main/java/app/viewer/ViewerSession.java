package app.viewer;

import app.ui4.ViewController;

/**
 * State of one feed viewing session around its inline ad controller: whether the controller was
 * attached to a context yet, whether ads may be shown, whether an ad view is currently placed, and
 * whether resuming the screen re-enables the controller.
 */
public final class ViewerSession {
    public final ViewController controller;
    /** Set once the controller has been attached to a context. */
    public boolean attached;
    /** Whether the feed may host the ad view. */
    public boolean adAllowed;
    /** True while an ad view sits in one of the feed's holders. */
    public boolean adAttached;
    /** Whether onResume enables the controller again. */
    public boolean enableOnResume;

    public ViewerSession(ViewController controller, boolean adAllowed) {
        this.controller = controller;
        this.adAllowed = adAllowed;
        // Starts equal to adAllowed, so a feed that may not show ads is not re-enabled on resume.
        this.enableOnResume = adAllowed;
    }
}
