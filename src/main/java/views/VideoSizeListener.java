/*
 * Reacts to video size changes by reading the player's current width and height into the video
 * view. When both are nonzero, it sizes the surface texture buffer to match and requests a new
 * layout.
 */
package views;

import android.media.MediaPlayer;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final MemeVideoView video;

    public VideoSizeListener(MemeVideoView video) {
        this.video = video;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        final MemeVideoView v = video;
        // The sizes are read from the player, not from the callback's width and height arguments.
        v.videoWidth = mp.getVideoWidth();

        v.videoHeight = mp.getVideoHeight();
        if (v.videoWidth != 0 && v.videoHeight != 0) {
            v.getSurfaceTexture()
                    .setDefaultBufferSize(v.videoWidth, v.videoHeight);
            v.requestLayout();
        }
    }
}
