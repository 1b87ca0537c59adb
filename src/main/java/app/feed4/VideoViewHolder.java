/*
 * Holds the views of one video feed item, plus per-item flags the adapter reads when showing
 * controls and deciding playback. bindViews looks every view up by id in the inflated layout.
 */
package app.feed4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;
import com.pelrano.memedroid.views.widgets.MemeVideoView;

import views.ListenerCallback;

public final class VideoViewHolder extends BaseViewHolder {
    /**
     * Together with userPaused, this decides in showControls whether the thumbnail or the play
     * icon is shown.
     */
    public boolean hasPreview;
    public MediaLoadCallback resumeTask;
    public MediaLoadCallback updateTask;
    public boolean hasSoundToggle;
    public ListenerCallback player;
    public View overlayView;
    public TextView titleView;
    public MemeVideoView videoView;
    public View thumbView;
    public View touchArea;
    public View playIcon;
    public FrameLayout progressContainer;
    public ImageView muteIcon;
    /**
     * The adapter sets this view's click listener and volume icon, not muteIcon's.
     */
    public ImageView soundToggle;
    public boolean userPaused;
    /**
     * This is the holder's key in the adapter's holders map, and recycleView removes the entry by
     * it.
     */
    public int position;
    /**
     * Must be true for updatePlayback to start this video.
     */
    public boolean canAutoplay;

    public VideoViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bindViews(View view) {
        this.backgroundFeedbackView = view.findViewById(R.id.v_background_feedback);
        this.subtitleView = view.findViewById(R.id.tv_subtitle);
        this.counterView = view.findViewById(R.id.tv_counter);
        this.playIcon = view.findViewById(R.id.iv_play_icon);
        this.thumbView = view.findViewById(R.id.iv_thumbnail);
        this.touchArea = view.findViewById(R.id.v_touchable);
        this.videoView = view.findViewById(R.id.vv_meme);
        // The control is taken from the video view, so videoView must be assigned before this
        // line.
        this.player = this.videoView.getMemeVideoViewControl();
        this.titleView = view.findViewById(R.id.tv_title);
        this.muteIcon = view.findViewById(R.id.iv_sound_toggle);
        this.soundToggle = view.findViewById(R.id.iv_sound_toggle_touchable);
        this.overlayView = view.findViewById(R.id.iv_progressbar);
        this.progressContainer = view.findViewById(R.id.fl_video_progress);
    }
}
