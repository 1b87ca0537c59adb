package mvp;

/**
 * Base of the presenters: holds the view while it exists and receives the view's lifecycle.
 * started is true between onResume and onPause; loaded is for presenters that load once.
 */
public abstract class BasePresenter<V> {
    public V view;
    public boolean started;
    public boolean loaded;

    /** Binds the view and tells the presenter that it exists. */
    public void attachView(V view) {
        // view is set before onViewCreated runs, so overrides can use it.
        this.view = view;
        onViewCreated();
    }

    /** The view is going away; the presenter stops sending it updates. */
    public void detachView() {
    }

    public void onViewCreated() {
    }

    public void onResume() {
        // Overrides of onResume and onPause must call super to keep started right.
        started = true;
    }

    public void onPause() {
        started = false;
    }

    public void onDestroy() {
    }
}
