package app.container;

import android.view.View;
import android.widget.ImageView;

/**
 * The view an image request draws into, handed to the transition that shows the new image. view is
 * what fade animations run on; imageView is the same view when it is an ImageView (else null), for
 * transitions that swap drawables.
 */
public class ViewContainer {
    public final View view;
    public final ImageView imageView;

    public ViewContainer(View view) {
        this.view = view;
        // Null for any other view, so transitions that swap drawables must check it first.
        this.imageView = view instanceof ImageView ? (ImageView) view : null;
    }
}
