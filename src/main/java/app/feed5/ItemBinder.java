/*
 * Shared binding for a feed row. bind copies an AdTarget's title, author, elapsed time, score and
 * tags into a FeedViewHolder, and gives each clickable child a fresh listener that carries the
 * item, position and PlaybackHost. Subclasses call super.bind first and then set up their own
 * media views. The vote store decides which of watermarkView and hintView is shown; those two
 * views carry the remove and add actions, so the visible one matches whether the id was stored at
 * bind time. The static helpers set downvoteButton visibility and the enabled look of the two
 * rating buttons, and the listeners call the first one after acting.
 */
package app.feed5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.chat.conversation.ClickHandler;
import app.feedback.PlaybackHost;
import app.gallery4.ListColors;
import app.media.MediaTaskHandler;
import app.media4.CaseInsensitiveKey;
import app.media4.StringPair;
import app.results.ResultCache;
import sync.SyncScheduler;
import items.AdTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.pelrano.memedroid.R;

public abstract class ItemBinder {
    /**
     * Its formatElapsed builds the dateText string from the current time and the item's timestamp.
     */
    public final MediaTaskHandler dateFormatter;
    /**
     * Checked by item id on each bind to choose between watermarkView and hintView.
     */
    public final SyncScheduler voteStore;

    public ItemBinder(MediaTaskHandler dateFormatter, ListColors listColors, SyncScheduler syncScheduler) {
        this.dateFormatter = dateFormatter;
        this.voteStore = syncScheduler;
    }

    /**
     * true makes downvoteButton VISIBLE (0); false makes it GONE (8), which also removes it from
     * layout.
     */
    public static void setFooterVisible(FeedViewHolder feedViewHolder, boolean z) {
        if (z) {
            feedViewHolder.downvoteButton.setVisibility(0);
        } else {
            feedViewHolder.downvoteButton.setVisibility(8);
        }
    }

    /**
     * Only voteState 1 enables rating. In that case menuButton and saveButton become clickable at
     * alpha 1.0; any other state leaves them unclickable at alpha 0.5.
     */
    public static void updateVoteButtons(FeedViewHolder feedViewHolder, AdTarget lane) {
        boolean enabled = lane.voteState == 1;
        feedViewHolder.menuButton.setClickable(enabled);
        View saveButton = feedViewHolder.saveButton;
        saveButton.setClickable(enabled);
        float alpha = enabled ? 1.0f : 0.5f;
        feedViewHolder.menuButton.setAlpha(alpha);
        saveButton.setAlpha(alpha);
    }

    public void bind(AdTarget lane, FeedViewHolder feedViewHolder, int position, PlaybackHost playbackHost) {
        WeakReference weakReference = new WeakReference(feedViewHolder);
        // The ready flag survives only a rebind to the same id. A holder that was ready for id 7
        // stays ready when bound to 7 again, but is reset when bound to 8.
        feedViewHolder.isReady = feedViewHolder.isReady && feedViewHolder.itemId == lane.id;
        feedViewHolder.itemId = lane.id;
        feedViewHolder.position = position;
        TextView primaryText = feedViewHolder.titleText;
        primaryText.setText(lane.label);
        StringPair author = lane.author;
        TextView secondaryText = feedViewHolder.authorText;
        String authorName;
        // A missing author, or an author whose first value is null, shows the placeholder ???.
        if (author != null && (authorName = author.first) != null) {
            secondaryText.setText(authorName);
        } else {
            secondaryText.setText("???");
        }
        long timestamp = lane.timestamp;
        MediaTaskHandler formatter = this.dateFormatter;
        ((ResultCache) formatter.secondary).getClass();
        // Elapsed time is measured against the clock at bind time, so the text stays as it is
        // until the row is bound again.
        feedViewHolder.dateText.setText(formatter.formatElapsed(System.currentTimeMillis(), timestamp));
        // Each bind starts with downvoteButton hidden. The upvoteButton listener below is built
        // from a weak reference to the holder.
        ItemBinder.setFooterVisible(feedViewHolder, false);
        com.facebook.internal.i_2 footerToggle = new com.facebook.internal.i_2(weakReference, 4);
        feedViewHolder.upvoteButton.setOnClickListener(footerToggle);
        // Action codes map to views as follows. ItemActionListener: 0 commentButton, 1
        // favoriteButton, 2 watermarkView, 3 hintView. ItemClickListener: 0 author, 1 title, 2
        // contentContainer, 3 shareButton, 4 menuButton, 5 saveButton. Changing a view's code
        // changes what a tap on it does.
        ItemActionListener reportListener = new ItemActionListener(playbackHost, lane, position, feedViewHolder, 0);
        feedViewHolder.commentButton.setOnClickListener(reportListener);
        ItemActionListener saveListener = new ItemActionListener(playbackHost, lane, position, feedViewHolder, 1);
        feedViewHolder.favoriteButton.setOnClickListener(saveListener);
        ItemClickListener commentsListener = new ItemClickListener(playbackHost, lane, position, 2);
        feedViewHolder.contentContainer.setOnClickListener(commentsListener);
        ItemClickListener dialogListener = new ItemClickListener(playbackHost, lane, position, 3);
        feedViewHolder.shareButton.setOnClickListener(dialogListener);
        ItemClickListener firstDispatchListener = new ItemClickListener(playbackHost, lane, position, 4);
        feedViewHolder.menuButton.setOnClickListener(firstDispatchListener);
        ItemClickListener secondDispatchListener = new ItemClickListener(playbackHost, lane, position, 5);
        feedViewHolder.saveButton.setOnClickListener(secondDispatchListener);
        ItemActionListener removeListener = new ItemActionListener(playbackHost, lane, position, feedViewHolder, 2);
        feedViewHolder.watermarkView.setOnClickListener(removeListener);
        ItemActionListener insertListener = new ItemActionListener(playbackHost, lane, position, feedViewHolder, 3);
        feedViewHolder.hintView.setOnClickListener(insertListener);
        secondaryText.setOnClickListener(new ItemClickListener(playbackHost, lane, position, 0));
        primaryText.setOnClickListener(new ItemClickListener(playbackHost, lane, position, 1));
        bindScores(feedViewHolder, lane);
        // This must run after the setOnClickListener calls above, because setting a click listener
        // makes a view clickable again and would undo the disabled state.
        ItemBinder.updateVoteButtons(feedViewHolder, lane);
        // Exactly one of the two views is visible. A stored id shows watermarkView, which removes
        // the record; otherwise hintView shows, which adds it.
        boolean stored = this.voteStore.containsRecord(lane.id);
        feedViewHolder.watermarkView.setVisibility(stored ? 0 : 8);
        feedViewHolder.hintView.setVisibility(stored ? 8 : 0);
        List tags = lane.tags;
        // A null tag list is treated as empty, which hides both the tags header and the scroll
        // area.
        if (tags == null) {
            tags = new ArrayList();
        }
        feedViewHolder.tagsHeader.setVisibility(tags.isEmpty() ? 8 : 0);
        ViewGroup tagsLayout = feedViewHolder.tagsLayout;
        // A recycled holder still has the previous item's tag views, so they are cleared before
        // the new ones are added.
        tagsLayout.removeAllViews();
        ScrollView commentsScroll = feedViewHolder.commentsScroll;
        commentsScroll.setVisibility(!tags.isEmpty() ? 0 : 8);
        for (CaseInsensitiveKey tag : (List<CaseInsensitiveKey>) tags) {
            View tagView = LayoutInflater.from(feedViewHolder.itemView.getContext()).inflate(R.layout.item_feed_tag, tagsLayout, false);
            TextView tagText = tagView.findViewById(android.R.id.text1);
            tagView.setOnClickListener(new ClickHandler(playbackHost, lane, tag));
            // Each tag view shows its value with a # prefix, e.g. value cats shows #cats. A tap on
            // it goes to a ClickHandler bound to that tag.
            tagText.setText("#" + tag.value);
            tagsLayout.addView(tagView);
        }
        // Resets any scroll offset left over from the item previously bound to this holder.
        commentsScroll.scrollTo(0, 0);
    }

    /**
     * bottomText shows the upvote ratio as a truncated percentage, with a color: green above 0.6,
     * red at or below 0.4, otherwise -1, which is opaque white as an ARGB int. With zero votes the
     * color stays -1 whatever the ratio. For example, 0.666 gives green 66%, 0.5 gives white 50%
     * and 0.4 gives red 40%. topText shows the raw vote count.
     */
    public final void bindScores(FeedViewHolder feedViewHolder, AdTarget lane) {
        TextView textView = feedViewHolder.bottomText;
        float f = lane.upvoteRatio();
        int color = -1;
        int i = lane.voteCount;
        int green = ListColors.COLOR_GREEN;
        if (i != 0) {
            if (f > 0.6f) {
                color = ListColors.COLOR_GREEN;
            } else if (!(f > 0.4f)) {
                color = ListColors.COLOR_RED;
            }
        }
        textView.setTextColor(color);
        String percent = String.format("%d%%", new Object[]{Integer.valueOf((int) (lane.upvoteRatio() * 100.0f))});
        feedViewHolder.bottomText.setText(percent);
        String value = String.valueOf(lane.voteCount);
        feedViewHolder.topText.setText(value);
    }
}
