/*
 * Builds views for meme image items in the feedback gallery and prefetches their images.
 * inflateMemeView inflates feedback_meme_item and wraps it in a MemeViewHolder. It then wires an
 * ImageLoadTarget and a MemeMakerLoadTask, both of which reach the holder only through a
 * WeakReference. Most of the PagedLoader callbacks here do nothing.
 */
package app.feed4;

import android.view.View;
import android.view.ViewGroup;

import app.background.MemeMakerLoadTask;
import app.notify.BaseAdapter2;
import app.ui.ClickHandler;
import app.view.ImageLoadTarget;

import com.pelrano.memedroid.R;
import com.squareup.picasso.RequestCreator;

import app.util.CommonUtils;

import crop.MultiListener;

import java.lang.ref.WeakReference;

import app.image.ImageLoader;
import app.image.ImageRequest2;

import items.AdTarget;
import items.ImageFeedItem;

public final class FeedbackAdapter extends BaseAdapter2 implements PagedLoader {
    public MultiListener listener;
    public final ImageLoader imageLoader;

    public FeedbackAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public View createView(AdTarget item, ViewGroup parent, int position) {
        // The item must be an ImageFeedItem, or the cast throws ClassCastException.
        return inflateMemeView((ImageFeedItem) item, parent, position);
    }

    @Override
    public void onViewRecycled(int position, View view) {
        // No specific recycling logic required
    }

    @Override
    public void onItemChanged(int position) {
        // No specific item change logic required
    }

    @Override
    public void setListener(MultiListener callback) {
        this.listener = callback;
    }

    @Override
    public void loadImage(AdTarget item) {
        String imageUrl = ((ImageFeedItem) item).url;
        ImageRequest2 request = imageLoader.load(imageUrl);
        request.mode = 1;
        // The request is built with mode 1 and turned into a Picasso RequestCreator, which is
        // configured and then fetched. fetch loads the image without a target view, so a later
        // load of the same URL can be served from the cache.
        RequestCreator creator = request.createRequest();
        request.configure(creator);
        creator.fetch();
    }

    @Override
    public void setVisible(boolean visible) {
        // No specific visibility logic required
    }

    @Override
    public void onPause() {
        // No specific pause logic required
    }

    @Override
    public void onResume() {
        // No specific resume logic required
    }

    /**
     * Inflates a feedback meme view.
     */
    public View inflateMemeView(ImageFeedItem item, ViewGroup parent, int position) {
        View view = CommonUtils.inflateLayout(parent, R.layout.feedback_meme_item, parent, false);
        MemeViewHolder holder = new MemeViewHolder(view);
        WeakReference<MemeViewHolder> holderRef = new WeakReference<>(holder);
        // The target stores this adapter, the weak holder reference, the item and the position. It
        // is kept in the holder's state field, so it lives as long as the holder does.
        ImageLoadTarget imageTarget = new ImageLoadTarget(0);
        imageTarget.host = this;
        imageTarget.key = holderRef;
        imageTarget.listener = item;
        imageTarget.requestCode = position;
        holder.state = imageTarget;

        MemeMakerLoadTask loadTask = new MemeMakerLoadTask(this, holderRef, item, position, 1);
        // A swipe in direction 2 on the image refreshes every registered feedback view through
        // GalleryTouchListener.
        holder.image.setMemeTouchGestureDetector(new GalleryTouchListener(holder.context));
        // The load task runs directly on this thread, before the caption and author are bound.
        loadTask.run();

        // A null item still gets a view, with an empty caption; bindAuthor below is called with
        // the null item too.
        if (item == null) {
            holder.captionView.setText(null);
        } else {
            holder.captionView.setText(item.label);
            holder.captionView.setSelected(true);
        }

        bindAuthor(holder, item);

        // The action button is handed the same load task that was run for this item above.
        holder.feedbackView.setActionButtonOnClickListener(new ClickHandler(loadTask, 24));
        // The holder is stored as the view's tag, so code that receives only the view can get its
        // holder back.
        view.setTag(holder);

        return view;
    }
}
