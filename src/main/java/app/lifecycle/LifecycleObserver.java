/*
 * Callbacks for the start, resume, pause, stop and destroy lifecycle stages.
 */
package app.lifecycle;

public interface LifecycleObserver {

    void onDestroy();

    void onStop();

    void onPause();

    void onResume();

    void onStart();
}
