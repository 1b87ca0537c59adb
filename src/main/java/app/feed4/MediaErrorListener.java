/*
 * Handles MediaPlayer errors for one video feed item. It hides the title and sound toggle,
 * releases the player, shows the preview message and sets the item's state to 1.
 */
package app.feed4;

import android.media.MediaPlayer;
import android.view.View;

import com.pelrano.memedroid.R;

import java.lang.ref.WeakReference;

import items.BannerTarget;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoFeedAdapter owner;
    public final WeakReference<VideoViewHolder> viewRef;
    public final BannerTarget item;

    public MediaErrorListener(VideoFeedAdapter owner, WeakReference<VideoViewHolder> viewRef,
                              BannerTarget item, int page) {
        this.owner = owner;
        this.viewRef = viewRef;
        this.item = item;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        VideoViewHolder holder = viewRef.get();
        if (holder == null) {
            // Returning true even when the holder is gone tells MediaPlayer the error was handled,
            // so its completion listener is not called.
            return true;
        }

        holder.titleView.setVisibility(View.GONE);
        item.state = 1;
        holder.backgroundFeedbackView.showMessageResource(R.string.video_preview_message, true);
        holder.videoView.releasePlayer();
        holder.soundToggle.setVisibility(View.GONE);

        return true; // Report the error as handled
    }
}
