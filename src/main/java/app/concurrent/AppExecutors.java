package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import app.core.AppCoordinator;
import app.exec.ExecutorPool;
import app.threads.WorkerThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AppExecutors{

  public static final AppCoordinator executors;

  // Two bounded worker pools plus a handler bound to the main looper.
  static{
	AppCoordinator coordinator = new AppCoordinator();
	TimeUnit unit = TimeUnit.SECONDS;
	// With a core of 4 and a queue of 4, a ninth concurrent task makes the pool add threads beyond
	// the core; idle extras die after 10 seconds.
	coordinator.primary = new ThreadPoolExecutor(4, Integer.MAX_VALUE, 10L, unit, new LinkedBlockingQueue<Runnable>(4), new WorkerThreadFactory(0));
	coordinator.secondary = new ThreadPoolExecutor(4, Integer.MAX_VALUE, 10L, unit, new LinkedBlockingQueue<Runnable>(4), new WorkerThreadFactory(0));
	// Handler on the main looper, so anything posted through it runs on the UI thread.
	coordinator.tertiary = new Handler(Looper.getMainLooper());
	executors = coordinator;
  }

  // Account tasks run on the first worker pool (set above, since static initializers run in order).
  public static final ExecutorPool pool = new ExecutorPool((ThreadPoolExecutor) executors.primary);
}
