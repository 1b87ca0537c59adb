package app.comments4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.ItemViewHolder;

/**
 * Caches the row views once, so binding does not look them up again.
 */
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
        titleView = (TextView) itemView.findViewById(2131297127);
        voteContainer = itemView.findViewById(2131297122);
        // The same view as voteContainer, so that view must be an ImageView or this cast throws.
        this.voteIcon = (ImageView) voteContainer;
        messageView = itemView.findViewById(2131297128);
        scoreView = (TextView) itemView.findViewById(2131297126);
        commentCountView = (TextView) itemView.findViewById(2131297125);
        thumbnailView = (ImageView) itemView.findViewById(2131297123);
        avatarView = (ImageView) itemView.findViewById(2131297124);
    }
}
