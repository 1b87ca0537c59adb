package app.feed5;

import app.lifecycle.LifecycleObserver;
import app.ui4.ViewController;
import app.viewer.ViewerSession;

import items.AdTarget;
import items.BannerTarget;
import items.ImageFeedItem;

/**
 * What the feed adapter delegates to: the binder for image items, the binder for video items, and
 * the viewer session whose ad controller follows the host's lifecycle (same behaviour as
 * GalleryLifecycleObserver).
 */
public final class FeedDelegate implements LifecycleObserver {
    public final ImageItemBinder imageHolderFactory;
    public final VideoItemBinder videoHolderFactory;
    public final ViewerSession viewerSession;

    public FeedDelegate(ImageItemBinder imageHolderFactory, VideoItemBinder videoHolderFactory, ViewerSession viewerSession) {
        this.imageHolderFactory = imageHolderFactory;
        this.videoHolderFactory = videoHolderFactory;
        this.viewerSession = viewerSession;
    }

    /** View type of a feed item: 0 for image items, 1 for video (banner) items; others throw. */
    public static int getItemType(AdTarget item) {
        if (item instanceof ImageFeedItem) {
            return 0;
        }
        if (item instanceof BannerTarget) {
            return 1;
        }
        throw new RuntimeException("Unknown item type");
    }

    @Override
    public void onDestroy() {
        // The controller lets go of its resources before it is destroyed.
        ViewController controller = viewerSession.controller;
        controller.release();
        controller.onDestroy();
    }

    @Override
    public void onPause() {
        ViewController controller = viewerSession.controller;
        controller.onPause();
        controller.setEnabled(false);
    }

    @Override
    public void onResume() {
        ViewController controller = viewerSession.controller;
        controller.onResume();
        if (viewerSession.enableOnResume) {
            controller.setEnabled(true);
        }
    }

    @Override
    public void onStart() {
        viewerSession.controller.onStart();
    }

    @Override
    public void onStop() {
        viewerSession.controller.onStop();
    }
}
