package app.feed5;

import app.lifecycle.LifecycleObserver;
import app.ui4.ViewController;
import app.viewer.ViewerSession;
import items.AdTarget;
import items.BannerTarget;
import items.ImageFeedItem;

/**
 * Forwards lifecycle callbacks of its host to the controller held by the viewer session; the two
 * binders are kept only as fields.
 */
public final class GalleryLifecycleObserver implements LifecycleObserver {
    public final ImageItemBinder fragment;
    public final VideoItemBinder adapter;
    public final ViewerSession lifecycleHost;

    public GalleryLifecycleObserver(ImageItemBinder imageItemBinder, VideoItemBinder videoItemBinder, ViewerSession viewerSession) {
        this.fragment = imageItemBinder;
        this.adapter = videoItemBinder;
        this.lifecycleHost = viewerSession;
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
        ViewController viewController = this.lifecycleHost.controller;
        viewController.release();
        viewController.onDestroy();
    }

    @Override // app.lifecycle.LifecycleObserver
    public final void onPause() {
        ViewController viewController = this.lifecycleHost.controller;
        viewController.onPause();
        // Disables the controller after pausing it; onResume only enables it again when the
        // session asks for that.
        viewController.setEnabled(false);
    }

    @Override // app.lifecycle.LifecycleObserver
    public final void onResume() {
        ViewerSession viewerSession = this.lifecycleHost;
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
        this.lifecycleHost.controller.onStart();
    }

    @Override // app.lifecycle.LifecycleObserver
    public final void onStop() {
        this.lifecycleHost.controller.onStop();
    }
}
