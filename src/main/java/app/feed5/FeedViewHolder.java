package app.feed5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.views.widgets.FlowLayout;

/**
 * The resource ids are looked up once per holder; a view missing from the layout leaves its field
 * null.
 */
public abstract class FeedViewHolder extends RecyclerView.ViewHolder {
   public final FrameLayout adContainer;
   public final TextView bottomText;
   public final View commentButton;
   public final ScrollView commentsScroll;
   public boolean isCurrent;
   public boolean isReady = false;
   public long itemId;
   public final ViewGroup contentContainer;
   public final View menuButton;
   public final View watermarkView;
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
      this.titleText = (TextView)view.findViewById(2131297115);
      this.authorText = (TextView)view.findViewById(2131297111);
      this.dateText = (TextView)view.findViewById(2131297108);
      this.menuButton = view.findViewById(2131297092);
      this.loadingView = view.findViewById(2131297102);
      this.commentButton = view.findViewById(2131297094);
      this.shareButton = view.findViewById(2131297090);
      this.hintView = view.findViewById(2131297088);
      this.watermarkView = view.findViewById(2131297093);
      this.errorView = view.findViewById(2131297097);
      this.upvoteButton = view.findViewById(2131297091);
      this.downvoteButton = view.findViewById(2131297095);
      this.favoriteButton = view.findViewById(2131297089);
      this.topText = (TextView)view.findViewById(2131297110);
      this.bottomText = (TextView)view.findViewById(2131297112);
      this.tagsHeader = view.findViewById(2131297103);
      this.commentsScroll = (ScrollView)view.findViewById(2131297114);
      this.tagsLayout = (FlowLayout)view.findViewById(2131297104);
      this.adContainer = (FrameLayout)view.findViewById(2131297098);
      this.contentContainer = (ViewGroup)view.findViewById(2131297099);
      this.saveButton = view.findViewById(com.pelrano.memedroid.R.id.feed_save_button);
   }

   /**
    * True when the holder is bound to an item other than the given id.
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
    * Subclass hook run when the view leaves the window; the base does nothing.
    */
   public void release() {
   }

   /** Whether this holder is now bound to an item other than the one with the given id. */
   public final boolean isOtherItem(long id) {
      return this.itemId != id;
   }
}
