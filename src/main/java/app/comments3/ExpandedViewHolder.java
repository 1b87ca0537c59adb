/*
 * Row holder for items whose node has a root, inflated from the expanded layout. Unlike the
 * compact holder, it looks up the shared ItemViewHolder views itself in its constructor, and adds
 * the vote, reply, divider, content and footer views that ItemBinder.bindHolder shows or hides for
 * the last reply of a thread.
 */
package app.comments3;

import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelrano.memedroid.R;

public final class ExpandedViewHolder extends ItemViewHolder {
    /**
     * These extra views are set once here; bindHolder changes their visibility on every bind and
     * gives the two vote buttons new listeners only when the row is last in its group and the
     * binder is not read-only.
     */
    public final View upvoteButton;
    public final View downvoteButton;
    public final View replyButton;
    public final View replyDivider;
    public final View contentArea;
    public final View footer;

    public ExpandedViewHolder(View view) {
        super(view);
        // The binder uses these fields without checking for null, so the expanded layout has to
        // contain every id looked up here.
        this.upvoteArea = view.findViewById(R.id.comment_upvote_area);
        this.downvoteArea = view.findViewById(R.id.comment_downvote_area);
        this.pinnedIcon = view.findViewById(R.id.comment_pinned_icon);
        this.lockedIcon = view.findViewById(R.id.comment_locked_icon);
        this.deletedIcon = view.findViewById(R.id.comment_deleted_icon);
        this.actionsView = view.findViewById(R.id.comment_actions_view);
        this.backgroundView = view.findViewById(R.id.comment_background_view);
        this.titleView = view.findViewById(R.id.comment_title_view);
        this.bodyView = view.findViewById(R.id.comment_body_view);
        this.timeView = view.findViewById(R.id.comment_time_view);
        this.scoreView = view.findViewById(R.id.comment_score_view);
        this.avatarView = view.findViewById(R.id.comment_avatar_view);
        this.avatarBorderView = view.findViewById(R.id.comment_avatar_border_view);
        this.clickArea = view.findViewById(R.id.comment_click_area);
        this.divider = view.findViewById(R.id.comment_divider);
        this.upvoteButton = view.findViewById(R.id.comment_upvote_button);
        this.downvoteButton = view.findViewById(R.id.comment_downvote_button);
        this.replyButton = view.findViewById(R.id.comment_reply_button);
        this.replyDivider = view.findViewById(R.id.comment_reply_divider);
        this.contentArea = view.findViewById(R.id.comment_content_area);
        this.footer = view.findViewById(R.id.comment_footer);
    }
}
