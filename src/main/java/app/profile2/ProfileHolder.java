/*
 * Holds references to the views of the profile layout, found by id in initView; ProfileController
 * reads and changes them. Before editing the layout, check initView for the id behind each field,
 * because the field names do not always follow the ids.
 */
package app.profile2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.comments3.ApiResponse;
import app.ui6.ViewContextHolder;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

public final class ProfileHolder extends ViewContextHolder {
    /**
     * ProfileController gives bodyView a ScrollingMovementMethod.
     */
    public TextView titleView, bodyView, subtitleView;
    public BackgroundFeedbackView feedbackView;
    /**
     * Set to GONE when the view is created.
     */
    public View statsView;
    /** The follow toggle's icon (ProfileController.updateButtons). */
    public ImageView avatarView;
    public View headerView, actionsView;
    /**
     * bindActions fills these from followedCount and followersCount.
     */
    public TextView followedCountText, followersCountText;
    /**
     * Hidden on the viewer's own profile; its background shows the follow state.
     */
    public View infoLayout;
    public View followButton, messageButton;
    /** Shown in place of the follow button while a follow request runs. */
    public View progressView;
    public TextView statusText;
    /** The avatar; a tap opens it at full size (ProfileClickListener 1). */
    public ImageView moderatorIcon;
    public ImageView rankIcon;

    /**
     * Set right after construction, in ProfileController.onViewCreated.
     */
    public ApiResponse callback;

    public ProfileHolder(View rootView) {
        super(rootView);
    }

    @Override
    public final void initView(View rootView) {
        // findViewById returns null for an id the layout lacks, and any later use of that field
        // then throws.
        titleView = rootView.findViewById(R.id.user_title);
        bodyView = rootView.findViewById(R.id.user_text);
        feedbackView = rootView.findViewById(R.id.profile_feedback_view);
        statsView = rootView.findViewById(R.id.stats_view);
        avatarView = rootView.findViewById(R.id.profile_img);
        headerView = rootView.findViewById(R.id.my_profile_header);
        actionsView = rootView.findViewById(R.id.actions_view);
        followedCountText = rootView.findViewById(R.id.profile_text_uploads);
        followersCountText = rootView.findViewById(R.id.profile_text_followers);
        infoLayout = rootView.findViewById(R.id.info_layout);
        followButton = rootView.findViewById(R.id.follow_button);
        messageButton = rootView.findViewById(R.id.message_button);
        progressView = rootView.findViewById(R.id.follow_progress);
        statusText = rootView.findViewById(R.id.status_text);
        moderatorIcon = rootView.findViewById(R.id.profile_src_moderator);
        subtitleView = rootView.findViewById(R.id.subtitle);
        rankIcon = rootView.findViewById(R.id.profile_src_rank);
    }
}
