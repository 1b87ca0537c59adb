package app.concurrent;

import app.threading.RunnableExecutor;

public final class MainThreadExecutor implements RunnableExecutor {
  @Override
  public final void execute(Runnable runnable){
	// Every runnable is posted to the shared coordinator's main-looper handler.
	AppExecutors.executors.postToHandler(runnable);
  }
}
