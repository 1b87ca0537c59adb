package app.feed4;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;

/**
 * Base of the feed item view holders: keeps the item's root view and context and the views every
 * item shows (feedback overlay, subtitle, counter). Subclasses look their views up in
 * {@link #bindViews}, which the constructor calls. The counter view is the item's author line.
 */
public abstract class BaseViewHolder extends ViewHolder {
    public final View rootView;
    public final Context context;
    public BackgroundFeedbackGalleryView backgroundFeedbackView;
    public TextView subtitleView;
    public TextView counterView;

    public BaseViewHolder(View view) {
        super(view);
        this.rootView = view;
        this.context = view.getContext();
        // Runs before the subclass's field initializers, so a field set in bindViews must have no
        // initializer, or it is overwritten.
        bindViews(view);
        // Null when bindViews leaves counterView unset.
        this.authorView = this.counterView;
    }

    /** Finds the holder's views in the item layout. */
    public abstract void bindViews(View view);
}
