/*
 * LifecycleTarget whose three callbacks do nothing, for callers that need a target with no
 * behavior.
 */
package app.network2;

public final class NoOpLifecycleListener implements LifecycleTarget {

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onDestroy() {
  }
}
