package achievements;

import app.concurrent.AppExecutors;
import app.core.AppCoordinator;
import app.notification2.NotificationTask;
import app.search.ResultDispatcher;

/**
 * The stats manager's listener bus: events are delivered to the listeners registered for their
 * value on the main thread.
 */
public final class StatsEvents {
    public final AppCoordinator bus = new AppCoordinator(15);

    public final void dispatch(ResultDispatcher event) {
        // Callable from any thread; listeners run later on the main thread, after this returns.
        AppExecutors.executors.postToHandler(new NotificationTask(21, this.bus, event));
    }
}
