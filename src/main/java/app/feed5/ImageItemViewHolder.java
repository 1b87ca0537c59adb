package app.feed5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.media.MediaTaskHandler;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

/**
 * Feed row holder for image items, adding the media container, feedback view and expand button.
 */
public final class ImageItemViewHolder extends FeedViewHolder {
    public MediaTaskHandler updateTask;
    public final ViewGroup mediaContainer2;
    public final BackgroundFeedbackView feedbackView;
    public final ImageView expandButton;

    /**
     * The view must contain all three ids, since the fields are final and filled only here.
     */
    public ImageItemViewHolder(View view) {
        super(view);
        this.mediaContainer2 = (ViewGroup) view.findViewById(2131297100);
        this.feedbackView = (BackgroundFeedbackView) view.findViewById(2131297087);
        this.expandButton = (ImageView) view.findViewById(2131297106);
    }
}
