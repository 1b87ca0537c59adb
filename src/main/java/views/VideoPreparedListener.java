/*
 * A media-player prepared callback for MemeVideoView, with two behaviours chosen by mode. Mode 0
 * keeps a weak reference to the player, leaves a player still at the start paused there, applies
 * the view's player settings, turns on looping and calls the ready callback. Any other mode marks
 * the view prepared and enables its controls. It then records the video size, applies a pending
 * seek and starts playback when the view's target state asks for it.
 */
package views;

import android.media.MediaPlayer;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

import java.lang.ref.WeakReference;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  
  public final MemeVideoView videoView;
  public final int mode;

  public VideoPreparedListener(final MemeVideoView videoView, final int mode) {
    this.mode = mode;
    this.videoView = videoView;
  }

  public final void onPrepared(final MediaPlayer mediaPlayer) {
    switch (this.mode) {
      case 0: {
        final MemeVideoView videoView = this.videoView;
        // The view holds the player only through a weak reference, so it does not keep the player
        // alive.
        videoView.prepared = true;
        videoView.playerRef = new WeakReference<>(mediaPlayer);
        // A player not yet past position 0 is sought to 0, started and paused at once, leaving it
        // paused at the start.
        if (mediaPlayer.getCurrentPosition() <= 0) {
          mediaPlayer.seekTo(0);
          mediaPlayer.start();
          mediaPlayer.pause();
        }
        MemeVideoView.applyPlayerSettings(videoView, mediaPlayer);
        
        mediaPlayer.setLooping(true);
        // Info events go to a listener that reports each one as not handled.
        mediaPlayer.setOnInfoListener((MediaPlayer.OnInfoListener)new NoOpInfoListener());
        videoView.refreshPlaybackState();
        final VideoReadyCallback callback = videoView.readyCallback;
        if (callback != null) {
          callback.onReady();
        }
        return;
      }
      
      default: {
        final MemeVideoView videoView2 = this.videoView;
        // The view's state and capabilities are set before the outside listener runs, so that
        // listener sees the view as prepared.
        videoView2.currentState = 2;
        videoView2.canPause = true;
        videoView2.canSeekBack = true;
        videoView2.canSeekForward = true;
        if (videoView2.onPreparedListener != null) {
          videoView2.onPreparedListener.onPrepared(videoView2.mediaPlayer);
        }
        if (videoView2.mediaController != null) {
          videoView2.mediaController.setEnabled(true);
        }
        videoView2.videoWidth = mediaPlayer.getVideoWidth();
        videoView2.videoHeight = mediaPlayer.getVideoHeight();
        // A seek stored before preparation is applied now; 0 means none was stored.
        final int seekPosition = videoView2.seekWhenPrepared;
        if (seekPosition != 0) {
          videoView2.seekTo(seekPosition);
        }
        // The surface buffer is sized to the video only when both dimensions are known. With a
        // zero width or height, the controller is never shown and only the target-state check is
        // made.
        if (videoView2.videoWidth != 0 && videoView2.videoHeight != 0) {
          videoView2.getSurfaceTexture().setDefaultBufferSize(videoView2.videoWidth, videoView2.videoHeight);
          // A target state of 3 starts playback and shows the controller. Otherwise, a paused
          // video that was sought or has moved past 0 shows the controller with timeout 0, which
          // keeps it visible until it is hidden.
          if (videoView2.targetState == 3) {
            videoView2.start();
            if (videoView2.mediaController != null) {
              videoView2.mediaController.show();
            }
          }
          else if (!videoView2.isPlaying() && (seekPosition != 0 || videoView2.getCurrentPosition() > 0) && videoView2.mediaController != null) {
            videoView2.mediaController.show(0);
          }
          return;
        }
        if (videoView2.targetState == 3) {
          videoView2.start();
        }
        return;
      }
    }
  }
}
