package app.gallery;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.R;
import app.ui.pager.IndicatorClickListener;

/**
 * Row of dots under a gallery: the dot at the current position is drawn active, the others
 * inactive. Tapping a dot moves the position there.
 */
public final class GalleryDotsController {

    /** The dot views of the row. */
    public static final class Layout {
        public final ImageView[] dotViews;

        public Layout(ImageView[] dotViews) {
            this.dotViews = dotViews;
        }
    }

    public final Layout layout;
    public int currentPosition;

    /** Fills the container with {@code count} dots, current position 0. */
    public GalleryDotsController(ViewGroup container, int count) {
        Context context = container.getContext();
        ImageView[] dots = new ImageView[count];
        // Margins are 4 dp converted to pixels. At density 2.0 that is 8 px on each side, so
        // neighbouring dots sit 16 px apart.
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        // Earlier dots are removed so the row holds exactly count views, matching dotViews index
        // for index. A count of 0 leaves the row empty.
        container.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            // Only dot 0 starts active, which matches the currentPosition of 0 set below.
            dot.setImageResource(i == 0 ? R.drawable.gallery_dot_active : R.drawable.gallery_dot_inactive);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            container.addView(dot, params);
            // Mode 1 of the listener moves this controller to the tapped dot.
            dot.setOnClickListener(new IndicatorClickListener(this, i, 1));
            dots[i] = dot;
        }
        // The array is filled in the same order the dots were added, so dotViews[i] is the i-th
        // child.
        this.layout = new Layout(dots);
        this.currentPosition = 0;
    }
}
