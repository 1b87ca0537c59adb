/*
 * Holds the image row's extra views on top of FeedViewHolder's shared ones. It looks them up once
 * when the row view is created.
 */
package app.feed5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.media.MediaTaskHandler;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.R;

public final class ImageItemViewHolder extends FeedViewHolder {
    /**
     * ImageItemBinder assigns this on each bind, so it refers to the task of the last item bound
     * to this holder.
     */
    public MediaTaskHandler updateTask;
    public final ViewGroup mediaContainer2;
    public final BackgroundFeedbackView feedbackView;
    public final ImageView expandButton;

    public ImageItemViewHolder(View view) {
        super(view);
        this.mediaContainer2 = view.findViewById(R.id.feed_image_container);
        this.feedbackView = view.findViewById(R.id.feed_media_feedback);
        this.expandButton = view.findViewById(R.id.feed_expand_button);
    }
}
