package callback;

import app.search.ResultDispatcher;

/**
 * Receives a {@link ResultDispatcher}.
 */
public interface ResultListener {

  /**
   * Called with a result dispatcher.
   *
   * @param dispatcher The dispatcher passed to this listener.
   */
  void onResult(ResultDispatcher dispatcher);
}
