/*
 * Reacts to a MediaPlayer error on a video row. It sets the item's state to 1, shows the
 * load-error message, releases the row's player and hides the mute button. The holder is held
 * weakly, so if the holder has already been collected, the error is only acknowledged.
 */
package app.feed5;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

import items.BannerTarget;
import com.pelrano.memedroid.R;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final WeakReference holderRef;
    public final BannerTarget videoItem;

    public VideoErrorListener(WeakReference weakReference, BannerTarget bannerTarget) {
        this.holderRef = weakReference;
        this.videoItem = bannerTarget;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) this.holderRef.get();
        if (videoItemViewHolder != null) {
            videoItemViewHolder.errorView.setVisibility(8);
            // The state is written on the item object rather than the holder, so it stays with the
            // item when the row is rebound to something else.
            this.videoItem.state = 1;
            videoItemViewHolder.feedbackView.showMessageResource(R.string.error_video_load, true);
            videoItemViewHolder.videoView.releasePlayer();
            videoItemViewHolder.muteButton.setVisibility(8);
        }
        // Returning true tells MediaPlayer the error was handled, so its OnCompletionListener is
        // not called for this error.
        return true;
    }
}
