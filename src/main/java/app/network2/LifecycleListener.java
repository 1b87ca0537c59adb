/*
 * Single-method callback through which a LifecycleTarget is handed over for registration.
 */
package app.network2;

public interface LifecycleListener {
  void register(LifecycleTarget target);

}
