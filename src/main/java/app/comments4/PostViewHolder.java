/*
 * Looks up a post row's child views once, when the row view is created, for PostAdapter to bind.
 */
package app.comments4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.ItemViewHolder;
import com.pelrano.memedroid.R;

public final class PostViewHolder extends ItemViewHolder {
    public final ImageView avatarView;
    public final TextView commentCountView;
    public final View messageView;

    public final TextView scoreView;
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final ImageView voteIcon;
    public final View voteContainer;

    public PostViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.post_title);
        voteContainer = itemView.findViewById(R.id.post_vote_container);
        // voteIcon is the same view object as voteContainer, so post_vote_container must be an
        // ImageView or this cast throws ClassCastException when the holder is built.
        this.voteIcon = (ImageView) voteContainer;
        messageView = itemView.findViewById(R.id.post_message);
        scoreView = itemView.findViewById(R.id.post_score);
        commentCountView = itemView.findViewById(R.id.post_comment_count);
        thumbnailView = itemView.findViewById(R.id.post_thumbnail);
        avatarView = itemView.findViewById(R.id.post_avatar);
    }
}
