/*
 * Passes media player info events on to the video view's own info listener when one is set. It
 * returns true whatever that listener returns.
 */
package views;

import android.media.MediaPlayer;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final MemeVideoView video;

    public InfoListener(MemeVideoView video) {
        this.video = video;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
        final MediaPlayer.OnInfoListener onInfoListener = video.onInfoListener;
        if (onInfoListener != null) {
            onInfoListener.onInfo(mp, arg1, arg2);
        }

        return true;
    }
}
