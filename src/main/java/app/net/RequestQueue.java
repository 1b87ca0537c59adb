package app.net;

import app.threading.PostingExecutor;

/**
 * Where a screen's request tasks post their follow-up work (results and errors).
 */
public interface RequestQueue extends PostingExecutor {
}
