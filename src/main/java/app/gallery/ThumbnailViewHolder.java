/*
 * Caches the thumbnail ImageView of a grid cell so binding does not repeat findViewById.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import com.pelrano.memedroid.R;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public ThumbnailViewHolder(View view) {
        super(view);
        this.image = view.findViewById(R.id.thumbnail_image);
    }
}
