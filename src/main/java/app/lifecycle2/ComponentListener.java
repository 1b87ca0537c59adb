package app.lifecycle2;

/**
 * Told when a lifecycle component (an interstitial, for example) changes its state.
 */
public interface ComponentListener extends LifecycleListener {

    /**
     * Plain lifecycle events still arrive through the inherited onLifecycleEvent.
     */
    void onStateChanged(LifecycleComponent component, int state);
}
