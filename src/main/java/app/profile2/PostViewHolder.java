package app.profile2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.SafeMultitouchViewPager;

import app.ui6.ViewContextHolder;

/**
 * Field layout depends on viewType: 0 is the single-post layout and any other value the gallery
 * layout, so the fields set differ between them.
 */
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
        viewType = type;
        initView(view);
    }

    @Override
    public final void initView(View view) {

        switch (viewType) {

            case 0:
                titleView = (TextView)view.findViewById(2131296819);
                scoreView = (TextView)view.findViewById(2131296818);
                actionsView = (View)view.findViewById(2131296820);
                subtitleView = (TextView)view.findViewById(2131296817);
                counterView = (TextView)view.findViewById(2131296816);
                footerView = (View)view.findViewById(2131296807);
                upvoteCountView = (TextView)view.findViewById(2131296813);
                downvoteCountView = (TextView)view.findViewById(2131296815);
                // In this layout usernameView shares the score view and avatarView shares the
                // image view, so writes to one show in the other.
                usernameView = (TextView)scoreView;
                shareButton = (View)view.findViewById(2131296805);
                saveButton = (View)view.findViewById(2131296806);
                commentsButton = (View)view.findViewById(2131296809);
                backgroundFeedbackView = (BackgroundFeedbackView)view.findViewById(2131296804);
                imageView = (ImageView)view.findViewById(2131296810);
                videoView = (ImageView)view.findViewById(2131296811);
                menuButton = (View)view.findViewById(2131296808);
                avatarView = (ImageView)imageView;
                return;

            default:

                // relativeLayout is looked up but not stored; upvote, downvote, score, username,
                // avatar and background views stay null for this type.
                RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(2131296383);
                viewPager = (SafeMultitouchViewPager)view.findViewById(2131296387);
                actionsView = (View)view.findViewById(2131296380);
                footerView = (View)view.findViewById(2131296379);
                titleView = (TextView)view.findViewById(2131296388);
                subtitleView = (TextView)view.findViewById(2131296389);
                counterView = (TextView)view.findViewById(2131296393);
                shareButton = (View)view.findViewById(2131296386);
                commentsButton = (View)view.findViewById(2131296381);
                menuButton = (View)view.findViewById(2131296378);
                imageView = (View)view.findViewById(2131296392);
                videoView = (View)view.findViewById(2131296391);
                feedbackView = (BackgroundFeedbackGalleryView)view.findViewById(2131296377);
                saveButton = (View)view.findViewById(2131296390);
                return;
        }
    }
}
