/*
 * Handles media player errors for the video view. It logs both codes, sets both states to -1 and
 * hides any controller, and then offers the error to the view's own error listener. If that
 * listener does not return true and the view is attached, a non-cancelable alert appears, and its
 * button runs DialogClickListener kind 0, which reports completion. Every path returns true, so
 * the player treats each error as handled.
 */
package views;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.MediaController;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final MemeVideoView video;

    public ErrorListener(MemeVideoView video) {
        this.video = video;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        final MemeVideoView v = video;
        Log.d(v.tag, "Error: " + framework_err + "," + impl_err);
        v.currentState = -1;
        v.targetState = -1;
        final MediaController mediaController = v.mediaController;
        if (mediaController != null) {
            mediaController.hide();
        }

        final MediaPlayer.OnErrorListener onErrorListener = v.onErrorListener;
        if (onErrorListener != null && onErrorListener.onError(v.mediaPlayer, framework_err, impl_err)) {
            return true;
        }

        // A null window token means the view is not attached to a window, so no dialog is shown.
        if (v.getWindowToken() != null) {
            final Resources r = v.getContext().getResources();

            new AlertDialog.Builder(v.getContext())
                    .setMessage(
                            framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK ?
                                    android.R.string.VideoView_error_text_invalid_progressive_playback :
                                    android.R.string.VideoView_error_text_unknown)
                    .setPositiveButton(android.R.string.VideoView_error_button,
                            new DialogClickListener(this, 0))
                    .setCancelable(false)
                    .show();
        }

        return true;
    }
}
