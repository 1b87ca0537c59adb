/*
 * Adds an amount to one achievement counter for a logged-in user and saves the counter when it
 * accepts the change. It then posts a StatsRefreshTask in mode 2, which clears the manager's
 * refreshing flag.
 */
package achievements;

import app.concurrent.AppExecutors;
import app.util2.AppHelper;
import app.util2.SessionManager;
import app.progress.StatCounter;
import app.progress.StatsStore;
import worker.CleanupException;

public final class AddPointsTask implements Runnable
{
    public final int amount;
    public final ActivityAnalytics manager;
    public final AchievementId achievement;

    public AddPointsTask(final ActivityAnalytics statsManager, final AchievementId aid, final int amount)
    {
        super();
        this.manager = statsManager;
        this.achievement = aid;
        this.amount = amount;
    }

    @Override
    public final void run()
    {
        final AchievementId id = achievement;
        final ActivityAnalytics statsManager = manager;
        final SessionManager session = (SessionManager) AppHelper.getInstance(statsManager.context);
        if (session.isLoggedIn()) {
            final int value = id.value;
            final float floatValue = amount;
            try {
                final StatsStore stats = statsManager.getStats();
                // A StatsStore with zero totalBytes counts as unavailable; the thrown
                // CleanupException skips the update and goes straight to the refresh post.
                if (stats.totalBytes == 0L) {
                    throw new CleanupException();
                }
                final Integer n = value;
                final StatCounter byID2 = (StatCounter) stats.memoryEntries.get(n);
                // The new value is the counter's current value plus amount, so 40 plus 5 gives 45.
                // It is persisted only when setProgress returns true, and an id with no counter is
                // skipped.
                if (byID2 != null && byID2.setProgress(byID2.getValue() + floatValue, true, true)) {
                    statsManager.persist(value);
                }
            } catch (CleanupException ex) {
                // nothing is recorded when the stats are not available
            }
            AppExecutors.executors.postToHandler(new StatsRefreshTask(statsManager, 2));
        }
    }
}
