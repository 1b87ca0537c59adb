package app.feed5;

import app.lifecycle.LifecycleObserver;
import app.ui4.ViewController;
import app.viewer.ViewerSession;
import items.AdTarget;
import items.BannerTarget;
import items.ImageFeedItem;

/**
 * What the feed adapter delegates to: the binders of image and video items, and the viewer session
 * whose ad controller follows the host's lifecycle.
 */
public final class FeedDelegate implements LifecycleObserver {
    public final ImageItemBinder imageHolderFactory;
    public final VideoItemBinder videoHolderFactory;
    public final ViewerSession viewerSession;

    public FeedDelegate(ImageItemBinder imageItemBinder, VideoItemBinder videoItemBinder, ViewerSession viewerSession) {
        this.imageHolderFactory = imageItemBinder;
        this.videoHolderFactory = videoItemBinder;
        this.viewerSession = viewerSession;
    }

    /**
     * Maps a feed item to its view type: image items are 0 and banner items 1; any other subclass
     * throws, so a new item kind must be added here.
     */
    public static int getItemType(AdTarget lane) {
        if (lane instanceof ImageFeedItem) {
            return 0;
        }
        if (lane instanceof BannerTarget) {
            return 1;
        }
        throw new RuntimeException("Unknown item type");
    }

    @Override // app.lifecycle.LifecycleObserver
    public final void onDestroy() {
        // Releases the controller before destroying it, so its resources are let go while the
        // controller is still alive.
        ViewController viewController = this.viewerSession.controller;
        viewController.release();
        viewController.onDestroy();
    }

    @Override // app.lifecycle.LifecycleObserver
    public final void onPause() {
        ViewController viewController = this.viewerSession.controller;
        viewController.onPause();
        // Disables the controller after pausing it; onResume only enables it again when the
        // session asks for that.
        viewController.setEnabled(false);
    }

    @Override // app.lifecycle.LifecycleObserver
    public final void onResume() {
        ViewerSession viewerSession = this.viewerSession;
        ViewController viewController = viewerSession.controller;
        viewController.onResume();
        // When enableOnResume is false the controller stays disabled after resuming and must be
        // enabled elsewhere.
        if (viewerSession.enableOnResume) {
            viewController.setEnabled(true);
        }
    }

    @Override // app.lifecycle.LifecycleObserver
    public final void onStart() {
        this.viewerSession.controller.onStart();
    }

    @Override // app.lifecycle.LifecycleObserver
    public final void onStop() {
        this.viewerSession.controller.onStop();
    }
}
