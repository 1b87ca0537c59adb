/*
 * A single callback that the prepared listener calls once the video view's player is ready.
 */
package views;

public interface VideoReadyCallback {
  void onReady();
}
