/*
 * Swipe listener for meme images: a swipe in direction 2 refreshes every feedback view registered
 * in FeedbackRegistry.
 */
package app.feed4;

import android.content.Context;

public final class GalleryTouchListener extends SwipeTouchListener {

    public GalleryTouchListener(Context context) {
        super(context);
    }

    @Override
    public void onSwiped(int direction) {
        if (direction == 2) { // Swipe down
            FeedbackRegistry.instance.refreshAll();
        }
    }
}
