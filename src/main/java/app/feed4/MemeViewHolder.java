/*
 * Holds the views of one feedback meme item, looked up by id in bindViews, plus the
 * ImageLoadTarget that FeedbackAdapter stores in state. An id missing from the layout leaves its
 * field null.
 */
package app.feed4;

import android.view.View;
import android.widget.TextView;

import app.view.ImageLoadTarget;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;
import com.pelrano.memedroid.views.widgets.GalleryMultitouchImageView;

public final class MemeViewHolder extends GalleryViewHolder {
    public GalleryMultitouchImageView image;
    public ImageLoadTarget state;

    public MemeViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindViews(View view) {
        feedbackView = view.findViewById(R.id.feedback_base_group);
        captionView = view.findViewById(R.id.feedback_meme_title);
        userNameView = view.findViewById(R.id.feedback_user_name);
        image = view.findViewById(R.id.feedback_meme_image);
    }
}
