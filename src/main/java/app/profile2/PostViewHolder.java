/*
 * Looks up the child views of one post row for either of two layouts, chosen by viewType: 0
 * selects the list item ids, and any other value selects the pager ids. Callers read the public
 * fields directly, so a field not assigned for a layout stays null or keeps an earlier value. Only
 * the pager branch sets viewPager and feedbackView. Only the type 0 branch sets scoreView, the
 * vote counts, usernameView, backgroundFeedbackView and avatarView.
 */
package app.profile2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.SafeMultitouchViewPager;

import app.ui6.ViewContextHolder;
import com.pelrano.memedroid.R;

public final class PostViewHolder extends ViewContextHolder {

    public final int viewType;
    public Object backgroundFeedbackView;
    public View actionsView;
    public TextView titleView;
    public Object scoreView;
    public TextView subtitleView;
    public Object usernameView;
    public TextView counterView;
    public View footerView;
    public Object upvoteCountView;
    public Object downvoteCountView;
    public View shareButton;
    public View saveButton;
    public View commentsButton;
    public View menuButton;
    public View imageView;
    public Object avatarView;
    public View videoView;
    public Object viewPager;
    public Object feedbackView;

    public PostViewHolder(int type, View view) {

        // super(view) already calls initView, before viewType is set; it runs again once viewType
        // is known.
        super(view);
        // While super runs, viewType still holds Java's default of 0, so the type 0 lookups run
        // once for every view; the call below then applies the real type.
        viewType = type;
        initView(view);
    }

    @Override
    public final void initView(View view) {

        switch (viewType) {

            case 0:
                titleView = view.findViewById(R.id.tag_items_title);
                scoreView = view.findViewById(R.id.tag_items_score);
                actionsView = view.findViewById(R.id.tag_items_actions);
                subtitleView = view.findViewById(R.id.tag_items_subtitle);
                counterView = view.findViewById(R.id.tag_items_counter);
                footerView = view.findViewById(R.id.tag_items_footer);
                upvoteCountView = view.findViewById(R.id.tag_items_upvote_count);
                downvoteCountView = view.findViewById(R.id.tag_items_downvote_count);
                // usernameView reuses the score view rather than having its own id.
                usernameView = (TextView)scoreView;
                shareButton = view.findViewById(R.id.tag_items_share);
                saveButton = view.findViewById(R.id.tag_items_save);
                commentsButton = view.findViewById(R.id.tag_items_comments);
                backgroundFeedbackView = view.findViewById(R.id.tag_items_feedback);
                imageView = view.findViewById(R.id.tag_items_image);
                videoView = view.findViewById(R.id.tag_items_video);
                menuButton = view.findViewById(R.id.tag_items_menu);
                // avatarView is the image view cast to ImageView, so the cast throws
                // ClassCastException if that id is bound to another view class.
                avatarView = (ImageView)imageView;
                return;

            default:

                RelativeLayout relativeLayout = view.findViewById(R.id.pager_post_container);
                // This branch sets no score, vote count, username or avatar field, so those keep
                // whatever the constructor's first pass found.
                viewPager = view.findViewById(R.id.pager_post_pager);
                actionsView = view.findViewById(R.id.pager_post_actions);
                footerView = view.findViewById(R.id.pager_post_footer);
                titleView = view.findViewById(R.id.pager_post_title);
                subtitleView = view.findViewById(R.id.pager_post_subtitle);
                counterView = view.findViewById(R.id.pager_post_counter);
                shareButton = view.findViewById(R.id.pager_post_share);
                commentsButton = view.findViewById(R.id.pager_post_comments);
                menuButton = view.findViewById(R.id.pager_post_menu);
                imageView = view.findViewById(R.id.pager_post_image);
                videoView = view.findViewById(R.id.pager_post_video);
                feedbackView = view.findViewById(R.id.pager_post_feedback);
                saveButton = view.findViewById(R.id.pager_post_save);
                return;
        }
    }
}
