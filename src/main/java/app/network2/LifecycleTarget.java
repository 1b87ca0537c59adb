/*
 * Callbacks that RequestManagerFragment forwards from its own start, stop and destroy events.
 */
package app.network2;

public interface LifecycleTarget {
  void onStart();
  void onStop();
  void onDestroy();
  
}
