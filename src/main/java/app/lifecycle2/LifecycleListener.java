/*
 * Declares attach, detach, pause, resume and progress callbacks, each receiving the
 * LifecycleComponent concerned; progress also gets an integer.
 */
package app.lifecycle2;

/**
 * Callbacks that receive a {@link LifecycleComponent}.
 */
public interface LifecycleListener
{
    void onAttach(LifecycleComponent component);
    
    void onDetach(LifecycleComponent component);
    
    void onPause(LifecycleComponent component);
    
    void onProgress(LifecycleComponent component, int i);
    
    void onResume(LifecycleComponent component);
}
