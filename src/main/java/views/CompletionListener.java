/*
 * Handles the end of playback for the video view. It sets both the current and target state to 5,
 * hides any media controller, and then passes the event on to the view's own completion listener
 * if one is set.
 */
package views;

import android.media.MediaPlayer;
import android.widget.MediaController;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final MemeVideoView video;

    public CompletionListener(MemeVideoView video) {
        this.video = video;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        final VideoPlayerBase v = video;
        v.currentState = 5;
        v.targetState = 5;
        MediaController mediaController = v.mediaController;
        if (mediaController != null) {
            mediaController.hide();
        }
        MediaPlayer.OnCompletionListener onCompletionListener = v.onCompletionListener;
        if (onCompletionListener != null) {
            // The view's stored player is passed on, not the callback's argument.
            onCompletionListener.onCompletion(v.mediaPlayer);
        }
    }
}
