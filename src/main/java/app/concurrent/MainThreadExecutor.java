/*
 * Does no work itself and hands each runnable to the shared AppExecutors coordinator through
 * execute2.
 */
package app.concurrent;

import app.threading.RunnableExecutor;

public final class MainThreadExecutor implements RunnableExecutor {
  @Override
  public final void execute(Runnable runnable){
	AppExecutors.executors.execute2(runnable);
  }
}
