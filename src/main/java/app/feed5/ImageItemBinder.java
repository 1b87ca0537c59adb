/*
 * Binds image rows in the feed. The base ItemBinder.bind first fills the shared text, scores and
 * buttons. Then, for ImageItemViewHolder instances only, this subclass sizes the image container
 * and attaches per-row work. Holders of other types get only the base binding. The tasks created
 * here reach the holder through a WeakReference, so pending work does not keep a recycled row from
 * being collected.
 */
package app.feed5;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch.MultiRunnable;
import app.chat.conversation.ClickHandler;
import app.feedback.PlaybackHost;
import app.gallery4.ListColors;
import app.media.MediaTaskHandler;
import app.image.ImageLoader;
import sync.SyncScheduler;
import items.AdTarget;
import items.ImageFeedItem;

import java.lang.ref.WeakReference;

public final class ImageItemBinder extends ItemBinder {
    public final ImageLoader mediaLoader;

    public ImageItemBinder(ImageLoader imageLoader, MediaTaskHandler mediaTaskHandler, ListColors listColors, SyncScheduler syncScheduler) {
        super(mediaTaskHandler, listColors, syncScheduler);
        this.mediaLoader = imageLoader;
    }

    @Override // app.feed5.ItemBinder
    public final void bind(AdTarget lane, FeedViewHolder feedViewHolder, int position, PlaybackHost playbackHost) {
        super.bind(lane, feedViewHolder, position, playbackHost);
        if (feedViewHolder instanceof ImageItemViewHolder) {
            // The lane is cast to ImageFeedItem only inside the holder-type check, so a caller
            // must pass an ImageFeedItem whenever the holder is an ImageItemViewHolder, or this
            // cast throws.
            ImageFeedItem imageFeedItem = (ImageFeedItem) lane;
            ImageItemViewHolder imageItemViewHolder = (ImageItemViewHolder) feedViewHolder;
            ViewGroup.LayoutParams layoutParams = imageItemViewHolder.mediaContainer2.getLayoutParams();
            // dimensionRatio is applied only when the container sits in a ConstraintLayout. For
            // example, width 1080 and height 720 give the string 1080:720, a 3:2 box.
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = imageFeedItem.width + ":" + imageFeedItem.height;
            }
            WeakReference weakReference = new WeakReference(imageItemViewHolder);
            // Replaced on every bind, so the holder's updateTask always belongs to the item bound
            // most recently.
            imageItemViewHolder.updateTask = new MediaTaskHandler(18, weakReference, imageFeedItem);
            MultiRunnable multiRunnable = new MultiRunnable(this, 9, weakReference, imageFeedItem);
            imageItemViewHolder.expandButton.setOnClickListener(new ClickHandler(playbackHost, imageFeedItem, position));
            // The per-item work runs once now, and the same multiRunnable instance is also handed
            // to the action button's listener object below.
            multiRunnable.run();
            imageItemViewHolder.feedbackView.setActionButtonOnClickListener(new com.facebook.internal.i_2(multiRunnable, 5));
        }
    }
}
