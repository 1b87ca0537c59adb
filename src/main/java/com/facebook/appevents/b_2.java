package com.facebook.appevents;

import android.view.View;

import app.feed5.VideoItemViewHolder;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

import java.lang.ref.WeakReference;

import views.PlaybackState;

/**
 * Runnable that the app's code creates by this name (R8 placed it in this package), chosen by
 * kind:
 * <ul>
 * <li>15: play or pause a video row of the feed (first: a WeakReference to its
 * {@link VideoItemViewHolder}; second: the Runnable that loads the row's video). Run when the row
 * is bound with autoplay and on each tap of the video.</li>
 * </ul>
 */
public final class b_2 implements Runnable {
    /**
     * Fields are final, so a posted instance runs with exactly the values it was created with.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public b_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 15: {
                // The row may have been recycled and collected; then nothing happens.
                VideoItemViewHolder holder = (VideoItemViewHolder) ((WeakReference) this.first).get();
                if (holder == null) {
                    return;
                }
                // Before the player is ready the video is loaded; playing makes it start once
                // ready. Afterwards a run toggles between paused and playing.
                if (!holder.prepared) {
                    holder.playing = true;
                    ((Runnable) this.second).run();
                    return;
                }
                MemeVideoView videoView = holder.videoView;
                if (videoView.isPlaying()) {
                    // A paused row stays paused when it becomes the current one again.
                    holder.playing = false;
                    MemeVideoView.setPlaybackState(videoView, PlaybackState.PAUSED);
                } else {
                    holder.playing = true;
                    MemeVideoView.setPlaybackState(videoView, PlaybackState.PLAYING);
                    // Hidden so the video shows; pausing does not bring the thumbnail back.
                    holder.thumbnail.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default:
                // A kind without a case fails fast instead of silently doing nothing.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
