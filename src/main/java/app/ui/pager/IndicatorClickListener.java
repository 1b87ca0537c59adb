/*
 * Click handler for one indicator view at a fixed position. Its mode picks the target: mode 0
 * switches a SubscriptionsPageListener's ViewPager to that position, and any other mode moves a
 * GalleryDotsController's active dot there.
 */
package app.ui.pager;

import app.R;
import app.gallery.GalleryDotsController;
import meme.subscriptions.SubscriptionsPageListener;

import android.view.View;

public final class IndicatorClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final int position;

    public IndicatorClickListener(Object pagerIndicator, int position, int mode) {
        this.mode = mode;
        this.target = pagerIndicator;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((SubscriptionsPageListener) this.target).viewPager.setCurrentItem(this.position);
                break;
            default:
                final GalleryDotsController controller = (GalleryDotsController) this.target;
                int i = this.position;
                // Clicking the dot that is already active does nothing, so the images are reset
                // only when the position changes.
                if (i != controller.currentPosition) {
                    // The new position is recorded before repainting, so a later click on the same
                    // dot is ignored.
                    controller.currentPosition = i;
                    // Every dot is repainted, not just the old and new ones, so no dot keeps a
                    // stale image.
                    for (int i2 = 0; i2 < controller.layout.dotViews.length; i2++) {


                        // The dot at the clicked position is active, and the rest are inactive.
                        // For example, position 2 of 4 gives inactive, inactive, active,
                        // inactive.
                        int res = (i2 == i) ? R.drawable.gallery_dot_active
                                : R.drawable.gallery_dot_inactive;
                        controller.layout.dotViews[i2].setImageResource(res);
                    }
                }
        }
    }
}
