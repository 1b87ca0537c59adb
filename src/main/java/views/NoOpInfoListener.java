/*
 * A media-player info listener that ignores every event and returns false, so each event is
 * reported as not handled.
 */
package views;

import android.media.MediaPlayer;

public final class NoOpInfoListener implements MediaPlayer.OnInfoListener {
  
  public final boolean onInfo(final MediaPlayer mediaPlayer, final int n, final int n2) {
    return false;
  }
}
