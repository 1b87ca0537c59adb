package crop;

import app.search.ResultDispatcher;

/** Receives results posted to the main thread (e.g. from the crop screen's background work). */
public interface DispatchHandler {
    /**
     * Called once for each posted result, on the main thread it was posted to.
     */
    void onDispatch(ResultDispatcher result);
}
