/*
 * Base card holder that looks up each shared feed view by id once, in its constructor, and carries
 * state for the current binding. FeedAdapter writes isCurrent from the tracker's active position,
 * reads position to decide where the ad goes, and uses adContainer to hold it. itemId lets
 * refreshItem detect a holder that has been recycled to another item. release runs when the card
 * leaves the window and does nothing in this class.
 */
package app.feed5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.views.widgets.FlowLayout;
import com.pelrano.memedroid.R;

public abstract class FeedViewHolder extends RecyclerView.ViewHolder {
   public final FrameLayout adContainer;
   public final TextView bottomText;
   public final View commentButton;
   public final ScrollView commentsScroll;
   /**
    * True only for the holder at the tracker's active position; FeedAdapter.updateVisibleHolders
    * sets it for image and video cards.
    */
   public boolean isCurrent;
   /**
    * Starts false; FeedAdapter resumes or pauses video playback only once this is true.
    */
   public boolean isReady = false;
   /**
    * Id of the item this holder shows; isDifferentItem and isOtherItem compare against it.
    */
   public long itemId;
   public final ViewGroup contentContainer;
   public final View menuButton;
   public final View watermarkView;
   /**
    * Read by FeedAdapter.onViewAttachedToWindow to choose the ad slot.
    */
   public int position;
   public final TextView titleText;
   public final TextView authorText;
   public final TextView dateText;
   public final View loadingView;
   public final View shareButton;
   public final View errorView;
   public final View tagsHeader;
   public final View upvoteButton;
   public final View downvoteButton;
   public final View favoriteButton;
   public final View hintView;
   public final FlowLayout tagsLayout;
   public final TextView topText;
   /** The second rating button, next to {@link #menuButton}; see ItemBinder.updateVoteButtons. */
   public final View saveButton;

   public FeedViewHolder(View view) {
      super(view);
      this.titleText = view.findViewById(R.id.feed_title);
      this.authorText = view.findViewById(R.id.feed_author);
      this.dateText = view.findViewById(R.id.feed_date);
      this.menuButton = view.findViewById(R.id.feed_menu_button);
      this.loadingView = view.findViewById(R.id.feed_loading);
      this.commentButton = view.findViewById(R.id.feed_comment_button);
      this.shareButton = view.findViewById(R.id.feed_share_button);
      this.hintView = view.findViewById(R.id.feed_hint);
      this.watermarkView = view.findViewById(R.id.feed_watermark);
      this.errorView = view.findViewById(R.id.feed_error);
      this.upvoteButton = view.findViewById(R.id.feed_upvote_button);
      this.downvoteButton = view.findViewById(R.id.feed_downvote_button);
      this.favoriteButton = view.findViewById(R.id.feed_favorite_button);
      this.topText = view.findViewById(R.id.feed_top_text);
      this.bottomText = view.findViewById(R.id.feed_bottom_text);
      this.tagsHeader = view.findViewById(R.id.feed_tags_header);
      this.commentsScroll = view.findViewById(R.id.feed_comments_scroll);
      this.tagsLayout = view.findViewById(R.id.feed_tags_layout);
      this.adContainer = view.findViewById(R.id.feed_ad_container);
      this.contentContainer = view.findViewById(R.id.feed_content_container);
      this.saveButton = view.findViewById(com.pelrano.memedroid.R.id.feed_save_button);
   }

   /**
    * Gives the same result as isOtherItem: true whenever the stored itemId differs from id.
    */
   public final boolean isDifferentItem(long id) {
      boolean different;
      if(this.itemId != id) {
         different = true;
      } else {
         different = false;
      }

      return different;
   }

   /**
    * Called from FeedAdapter.onViewDetachedFromWindow before the ad view is removed; empty in this
    * base class.
    */
   public void release() {
   }

   /** Whether this holder is now bound to an item other than the one with the given id. */
   public final boolean isOtherItem(long id) {
      return this.itemId != id;
   }
}
