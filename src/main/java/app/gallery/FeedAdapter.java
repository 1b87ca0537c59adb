/*
 * Feeds a grid of thumbnails from a public list of FeedTarget items, which the owner fills and
 * then notifies. Each bind loads the item's image into the cached ImageView and adds a focus
 * border for rounded views. It also attaches a type-0 ClickActionListener, which reads this
 * adapter's clickHandler when the row is tapped.
 */
package app.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import core.ActionHandler;
import app.image.ImageLoader;
import items.BannerTarget;
import app.items.FeedTarget;
import items.ImageFeedItem;
import app.layout.LayoutUtils;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import com.pelrano.memedroid.R;

public final class FeedAdapter extends RecyclerView.Adapter {
    /**
     * Set by GalleryFragment after the first page is requested. While it is null, thumbnail taps
     * do nothing.
     */
    public ActionHandler clickHandler;
    public final ArrayList<FeedTarget> items;
    public final ImageLoader imageLoader;

    public FeedAdapter(ImageLoader imageLoader) {
        this.items = new ArrayList<>();
        this.imageLoader = imageLoader;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThumbnailViewHolder(LayoutUtils.inflate(viewGroup, R.layout.item_thumbnail, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
        FeedTarget feedTarget = this.items.get(i);
        // Only image items and banners get an image loaded; other targets still get a click
        // listener.
        if (feedTarget instanceof ImageFeedItem) {
            this.imageLoader.load(((ImageFeedItem) feedTarget).imageUrl).into(thumbnailViewHolder.image, null);
            View view = thumbnailViewHolder.image;
            if (view instanceof RoundedImageView) {
                // The two kinds use different FocusBorderListener types, and both set the same
                // border widths.
                view.setOnFocusChangeListener(new FocusBorderListener(1));
            }
        } else if (feedTarget instanceof BannerTarget) {
            this.imageLoader.load(((BannerTarget) feedTarget).imageUrl).into(thumbnailViewHolder.image, null);
            View view2 = thumbnailViewHolder.image;
            if (view2 instanceof RoundedImageView) {
                view2.setOnFocusChangeListener(new FocusBorderListener(0));
            }
        }
        thumbnailViewHolder.itemView.setOnClickListener(new ClickActionListener(0, this, feedTarget));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
