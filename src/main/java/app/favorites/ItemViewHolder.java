/*
 * Holds a thumbnail cell's image view and the entry id last bound to it, which image callbacks
 * compare before drawing into a possibly reused cell.
 */
package app.favorites;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import holders.ViewHolderBase;
import com.pelrano.memedroid.R;

public final class ItemViewHolder extends ViewHolderBase {

    @NonNull
    public final ImageView image;

    public long itemId;

    public ItemViewHolder(@NonNull final View view) {
        super(view);
        image = view.findViewById(R.id.thumbnail_image);
    }
}
