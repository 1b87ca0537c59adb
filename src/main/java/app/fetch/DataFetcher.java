package app.fetch;

import java.io.IOException;

/**
 * Abstracts the data fetching process for a given resource.
 */
public interface DataFetcher {
  /**
   * Fetch the data from which we load the resource.
   *
   * @param priority The priority with which the request should be executed.
   */
  Object loadData(int priority) throws IOException;

  /**
   * Releases the data returned by {@link #loadData(int)}, if any.
   */
  void cleanup();

  /**
   * Returns a string identifying this fetcher's data.
   */
  String getId();

  /**
   * Attempt to cancel the load.
   */
  void cancel();
}
