/*
 * Shows a list of label and image-key pairs as rows, each with a title and an image fetched
 * through the given ImageLoader. Rows are inflated from the image_item layout and bound on demand,
 * and each row click goes through a ClickActionListener built with this adapter and that row's
 * item.
 */
package app.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.http.Callback;
import app.gallery.ClickActionListener;
import app.image.ImageLoader;
import app.keys.LabeledKey;
import app.util.CommonUtils;

import com.pelrano.memedroid.R;

import java.util.ArrayList;

public final class ImageResultAdapter extends RecyclerView.Adapter {

    /**
     * Callers fill this list directly and the adapter reads it in place, so any change needs a
     * RecyclerView notify call before it shows.
     */
    public final ArrayList<LabeledKey> items = new ArrayList<>();
    public final ImageLoader imageLoader;
    public Callback clickListener;

    public ImageResultAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageResultViewHolder holder = (ImageResultViewHolder) viewHolder;
        LabeledKey item = items.get(position);
        holder.title.setText(item.first);

        imageLoader.load(item.second).into(holder.avatar, null);
        // A new listener is set on every bind because holders are reused across positions, and an
        // old listener would point at the wrong item.
        holder.itemView.setOnClickListener(new ClickActionListener(2, this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = CommonUtils.inflateLayout(parent, R.layout.image_item, parent, false);
        return new ImageResultViewHolder(v);
    }
}
