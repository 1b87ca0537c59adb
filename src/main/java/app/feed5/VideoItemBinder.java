/*
 * Binds video rows. After the base binding, it resets the row's MemeVideoView, releases it to the
 * player pool, and wires progress, touch, error and mute handling for the new BannerTarget.
 * AutoplayPolicy.shouldAutoplay decides whether playback starts at once or a separate load path
 * runs instead. Each callback gets a WeakReference to the holder, so pending work does not keep a
 * recycled row from being collected.
 */
package app.feed5;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.background.MemeMakerLoadTask;
import app.chat.conversation.ClickHandler;
import app.comments3.ApiResponse;
import app.feed3.SettingsStore;
import app.feed4.AutoplayPolicy;
import app.feed4.RunnableSwipeListener;
import app.feedback.PlaybackHost;
import app.gallery4.ListColors;
import app.media.MediaTaskHandler;
import app.image.ImageLoader;
import player.PlayerPool;
import core.ActionHandler;
import sync.SyncScheduler;
import items.AdTarget;
import items.BannerTarget;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

import java.lang.ref.WeakReference;

import app.prefs.PrefsEditor;
import com.pelrano.memedroid.R;

public final class VideoItemBinder extends ItemBinder {
    public final AutoplayPolicy connectivity;
    public final ImageLoader mediaLoader;
    public final PlayerPool playerPool;
    public final SettingsStore preferences;

    public VideoItemBinder(ImageLoader imageLoader, PlayerPool playerPool, AutoplayPolicy connectivityWatcher, MediaTaskHandler mediaTaskHandler, ListColors listColors, SyncScheduler syncScheduler, SettingsStore preferences) {
        super(mediaTaskHandler, listColors, syncScheduler);
        this.mediaLoader = imageLoader;
        this.playerPool = playerPool;
        this.connectivity = connectivityWatcher;
        this.preferences = preferences;
    }

    @Override // app.feed5.ItemBinder
    public final void bind(AdTarget lane, FeedViewHolder feedViewHolder, int position, PlaybackHost playbackHost) {
        super.bind(lane, feedViewHolder, position, playbackHost);
        if (feedViewHolder instanceof VideoItemViewHolder) {
            // A VideoItemViewHolder must be bound with a BannerTarget, or this cast throws.
            BannerTarget bannerTarget = (BannerTarget) lane;
            VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) feedViewHolder;
            ViewGroup.LayoutParams layoutParams = videoItemViewHolder.mediaContainer3.getLayoutParams();
            // The ratio string is built from the item's likes and comments fields as width:height.
            // For example, 720 and 1280 give 720:1280, a portrait box.
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = bannerTarget.likes + ":" + bannerTarget.comments;
            }
            WeakReference weakReference = new WeakReference(videoItemViewHolder);
            // Clearing prepared, resetting the player and removing the progress listener detach
            // the view from the item it showed before. The view is then released to playerPool's
            // pool before the new wiring is set.
            videoItemViewHolder.prepared = false;
            MemeVideoView memeVideoView = videoItemViewHolder.videoView;
            memeVideoView.resetPlayer();
            memeVideoView.setProgressListener(null);
            this.playerPool.pool.release(memeVideoView);
            // The new progress callback is assigned directly to the progressListener field of the
            // control's target MemeVideoView.
            ApiResponse progressCallback = new ApiResponse(weakReference, 18, bannerTarget, false);
            ((MemeVideoView) ((ActionHandler) videoItemViewHolder.videoControl).target).progressListener = progressCallback;
            videoItemViewHolder.progressTask = new PrefsEditor(16, weakReference, bannerTarget);
            MemeMakerLoadTask loadRunnable = new MemeMakerLoadTask(this, weakReference, bannerTarget, 4);
            com.facebook.appevents.b_2 playRunnable = new com.facebook.appevents.b_2(15, weakReference, loadRunnable);
            // Touches on touchArea go through RunnableSwipeListener, which receives playRunnable,
            // the same runnable that autoplay runs below.
            RunnableSwipeListener runnableSwipeListener = new RunnableSwipeListener(videoItemViewHolder.itemView.getContext(), playRunnable, 1);
            videoItemViewHolder.touchArea.setOnTouchListener(runnableSwipeListener);
            memeVideoView.setOnErrorListener(new VideoErrorListener(weakReference, bannerTarget));
            videoItemViewHolder.feedbackView.hideAll();
            // The decision is kept in playing. When autoplay is off, a load task is stored on the
            // holder and a MemeMakerLoadTask with code 5 runs instead of playRunnable.
            boolean shouldAutoplay = this.connectivity.shouldAutoplay();
            videoItemViewHolder.playing = shouldAutoplay;
            if (shouldAutoplay) {
                playRunnable.run();
            } else {
                videoItemViewHolder.loadTask = new MediaTaskHandler(19, weakReference, bannerTarget);
                new MemeMakerLoadTask(this, videoItemViewHolder, bannerTarget, 5).run();
            }
            ImageView imageView = videoItemViewHolder.muteButton;
            // The mute button starts hidden on every bind.
            imageView.setVisibility(8);
            // Items with muteDisabled get no mute handling: soundEnabled is false and the listener
            // is cleared, so a recycled button does not keep the previous item's handler.
            if (bannerTarget.muteDisabled) {
                videoItemViewHolder.soundEnabled = false;
                imageView.setOnClickListener(null);
                return;
            }
            videoItemViewHolder.soundEnabled = true;
            imageView.setOnClickListener(new ClickHandler(6, this, videoItemViewHolder));
            MemeVideoView videoView = videoItemViewHolder.videoView;
            // The muted state comes from a stored boolean preference that defaults to false, so
            // sound starts muted unless that preference is true. The icon then follows
            // videoView.muted.
            videoView.setMuteSound(!this.preferences.prefs.getBoolean("idpm_kaesV3XiFi1NtRaROAFwqndIBo8laO3w3gClUjFP", false));
            if (videoView.muted) {
                imageView.setImageResource(R.drawable.ic_volume_off);
            } else {
                imageView.setImageResource(R.drawable.ic_volume_on);
            }
        }
    }
}
