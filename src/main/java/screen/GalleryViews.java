package screen;

import android.view.View;

/** The views of a gallery screen that its presenter updates. */
public class GalleryViews {
    public final View root;
    /** The SwipeRefreshLayout around the list. */
    public final View swipeRefresh;
    /** The BackgroundFeedbackGalleryView showing empty/error states. */
    public final View feedbackView;
    public final View listView;

    /**
     * All four views are kept as given; none is checked for null.
     */
    public GalleryViews(View root, View swipeRefresh, View feedbackView, View listView) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.feedbackView = feedbackView;
        this.listView = listView;
    }
}
