package app.feed4;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;

/**
 * Views of one gallery page: the feedback view (progress and messages), the caption and the
 * uploader's name. Subclasses find their views, including their own, in {@link #bindViews(View)},
 * which runs from the constructor. The uploader's name is the holder's author line.
 */
public abstract class GalleryViewHolder extends ViewHolder {

    public final Context context;
    public BackgroundFeedbackGalleryView feedbackView;
    public TextView captionView;
    public TextView userNameView;

    protected GalleryViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        // Runs before subclass field initializers; a field given an initializer would overwrite
        // what bindViews set.
        bindViews(view);
        // Null unless bindViews sets userNameView.
        this.authorView = this.userNameView;
    }

    public abstract void bindViews(View view);
}
