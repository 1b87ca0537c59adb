/*
 * Ties the video view's player to the life of its TextureView surface. When the texture becomes
 * available, a Surface is wrapped around it and the view opens the video. When the texture is
 * destroyed, the surface, controller and player are torn down and audio focus is abandoned. When
 * its size changes, playback starts if the target state is 3. These callbacks share the view's
 * surface, mediaPlayer, state and hasAudioFocus fields with the other listeners.
 */
package views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

public final class SurfaceTextureListener implements TextureView.SurfaceTextureListener {
    public final MemeVideoView video;

    public SurfaceTextureListener(MemeVideoView video) {
        this.video = video;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        final VideoPlayerBase v = video;
        v.surface = new Surface(texture);
        v.openVideo();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        final MemeVideoView v = video;
        final Surface surface = v.surface;
        if (surface != null) {
            // The surface is released and the field cleared, so the next available texture gets a
            // new Surface.
            surface.release();
            v.surface = null;
        }
        final MediaController mediaController = v.mediaController;
        if (mediaController != null) {
            mediaController.hide();
        }
        final MediaPlayer mediaPlayer = v.mediaPlayer;
        if (mediaPlayer != null) {
            // The player is reset, then released. Nulling the field and setting both states to 0
            // marks that no player exists.
            mediaPlayer.reset();
            v.mediaPlayer.release();
            v.mediaPlayer = null;
            v.currentState = 0;
            v.targetState = 0;
            if (v.hasAudioFocus) {
                AudioManager am = (AudioManager) v.getContext()
                        .getApplicationContext()
                        .getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(null);
                v.hasAudioFocus = false;
            }
        }

        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        VideoPlayerBase v = video;
        final boolean isValidState = (v.targetState == 3);
        final boolean hasValidSize = (width > 0 && height > 0);
        if (v.mediaPlayer != null && isValidState && hasValidSize) {
            final int seekWhenPrepared = v.seekWhenPrepared;
            // A saved seek position of 0 is skipped; any other value is applied before start.
            if (seekWhenPrepared != 0) {
                v.seekTo(seekWhenPrepared);
            }
            v.start();
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
