package app.comments3;

import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Adds the vote, reply and footer controls that only the expanded layout has.
 */
public final class ExpandedViewHolder extends ItemViewHolder {
    public final View upvoteButton;
    public final View downvoteButton;
    public final View replyButton;
    public final View replyDivider;
    public final View contentArea;
    public final View footer;

    public ExpandedViewHolder(View view) {
        super(view);
        // These ids differ from the compact layout's, which is filled in createViewHolder instead.
        this.upvoteArea = view.findViewById(2131297023);
        this.downvoteArea = view.findViewById(2131297017);
        this.pinnedIcon = view.findViewById(2131297018);
        this.lockedIcon = view.findViewById(2131297021);
        this.deletedIcon = view.findViewById(2131297022);
        this.actionsView = view.findViewById(2131297029);
        this.backgroundView = view.findViewById(2131297030);
        this.titleView = (TextView) view.findViewById(2131297034);
        this.bodyView = (TextView) view.findViewById(2131297035);
        this.timeView = (TextView) view.findViewById(2131297036);
        this.scoreView = (TextView) view.findViewById(2131297037);
        this.avatarView = (RoundedImageView) view.findViewById(2131297032);
        this.avatarBorderView = (RoundedImageView) view.findViewById(2131297033);
        this.clickArea = view.findViewById(2131297039);
        this.divider = view.findViewById(2131297027);
        this.upvoteButton = view.findViewById(2131297019);
        this.downvoteButton = view.findViewById(2131297020);
        this.replyButton = view.findViewById(2131297038);
        this.replyDivider = view.findViewById(2131297028);
        this.contentArea = view.findViewById(2131297026);
        this.footer = view.findViewById(2131297025);
    }
}
