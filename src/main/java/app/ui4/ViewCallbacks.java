/*
 * Listener with four hooks, refresh, select, bind and unbind, each receiving the controller
 * concerned.
 */
package app.ui4;

public interface ViewCallbacks {
    void onRefresh(ViewController fragment);

    void onSelect(ViewController fragment);

    void onBind(ViewController fragment);

    void onUnbind(ViewController fragment);
}
