/*
 * Holds a video row's views and playback flags on top of FeedViewHolder's shared views.
 * VideoItemBinder resets and sets these flags on each bind, and VideoErrorListener reaches the
 * views through a weak reference. The views are found once when the row is created, and
 * videoControl is taken from the MemeVideoView at the same time.
 */
package app.feed5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.MediaTaskHandler;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.MemeVideoView;

import views.ListenerCallback;
import app.prefs.PrefsEditor;
import com.pelrano.memedroid.R;

public final class VideoItemViewHolder extends FeedViewHolder {
    public boolean resumePending;
    public boolean soundEnabled;
    /**
     * Assigned by VideoItemBinder only when autoplay is off. Otherwise it keeps whatever an
     * earlier bind stored.
     */
    public MediaTaskHandler loadTask;
    public PrefsEditor progressTask;
    /**
     * Cleared on every bind before the player is reset.
     */
    public boolean prepared;
    /**
     * Records the autoplay decision made at bind time.
     */
    public boolean playing;
    public final ViewGroup mediaContainer3;
    public final BackgroundFeedbackView feedbackView;
    public final MemeVideoView videoView;
    public final ListenerCallback videoControl;
    public final TextView errorView;
    public final View touchArea;
    public final ImageView thumbnail;
    public final ImageView muteButton;
    public final View loadingView;

    public VideoItemViewHolder(View view) {
        super(view);
        this.mediaContainer3 = view.findViewById(R.id.feed_video_container);
        this.feedbackView = view.findViewById(R.id.feed_media_feedback);
        MemeVideoView memeVideoView = view.findViewById(R.id.feed_video_view);
        this.videoView = memeVideoView;
        this.videoControl = memeVideoView.getMemeVideoViewControl();
        this.errorView = view.findViewById(R.id.feed_video_error);
        this.touchArea = view.findViewById(R.id.feed_video_touch_area);
        this.thumbnail = view.findViewById(R.id.feed_video_thumbnail);
        this.muteButton = view.findViewById(R.id.feed_mute_button);
        this.loadingView = view.findViewById(R.id.feed_video_loading);
    }

    /**
     * Releases the player and leaves the loading view visible.
     */
    @Override // app.feed5.FeedViewHolder
    public final void release() {
        this.videoView.releasePlayer();
        this.loadingView.setVisibility(0);
    }

    /**
     * Makes touchArea accept taps and shows the loading view.
     */
    public final void enableTouch() {
        this.touchArea.setClickable(true);
        this.loadingView.setVisibility(0);
    }
}
