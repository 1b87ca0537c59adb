/*
 * Copies each buffering progress value the media player reports into the video view's
 * bufferPercentage field, so the view holds only the latest percentage.
 */
package views;

import android.media.MediaPlayer;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    public final MemeVideoView video;

    public BufferingUpdateListener(MemeVideoView video) {
        this.video = video;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        video.bufferPercentage = percent;
    }
}
