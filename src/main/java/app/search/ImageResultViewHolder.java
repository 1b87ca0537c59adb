package app.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.R;

/**
 * Holds the title and image views of one image_item row, looked up once so that binding does not
 * search the view tree again.
 */
public final class ImageResultViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final ImageView avatar;

    public ImageResultViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.image_title);
        avatar = view.findViewById(R.id.image);
    }
}
