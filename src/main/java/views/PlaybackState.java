/*
 * Three playback states: playing, paused and disposed.
 */
package views;

public enum PlaybackState {
  PLAYING,
  PAUSED,
  DISPOSED;
}
