/*
 * Holds the thumbnail ImageView of a comment image row, found by initView from the view given to
 * ViewContextHolder. ImageListAdapter keeps one per row as the view's tag.
 */
package app.comments3;

import android.view.View;
import android.widget.ImageView;

import app.ui6.ViewContextHolder;
import com.pelrano.memedroid.R;

public final class ImageViewHolder extends ViewContextHolder {
    public ImageView thumbnail;

    @Override // app.ui6.ViewContextHolder
    public final void initView(View view) {
        this.thumbnail = view.findViewById(R.id.comment_image_thumbnail);
    }

    public ImageViewHolder(View view) {
        super(view);
    }
}
