/*
 * Links the feed fragment to the channel registry while the fragment is resumed.
 */
package app.alsavio;

public final class LifecycleListener {
    public final FeedFragment fragment;

    public LifecycleListener(FeedFragment feedFragment) {
        this.fragment = feedFragment;
    }
}
