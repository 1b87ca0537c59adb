/*
 * Follows the same flow using getWeeklyRanking: success posts a NotificationTask tagged 29 with
 * the result, and a RequestException posts one tagged 28 with the error.
 */
package app.task3;

import app.concurrent.MainThreadExecutor;
import app.error.RequestException;
import app.notification2.NotificationTask;
import ranking.RankingRepository;
import app.ranking2.RankingResult;
import app.threading.PostingExecutor;

/** Loads the weekly ranking and posts the result or the error */
public final class SecondLoadTask extends BaseTask {
    public final RankingRepository source;

    public SecondLoadTask(MainThreadExecutor mainThreadExecutor, PostingExecutor postingExecutor,
        RankingRepository source) {
        super(mainThreadExecutor, postingExecutor);
        this.source = source;
    }

    @Override
    public final void run() {
        // Other exceptions propagate out of run, so no notification is posted for them.
        try {
            RankingResult result = this.source.getWeeklyRanking();
            post(new NotificationTask(29, this, result));
        } catch (RequestException e) {
            post(new NotificationTask(28, this, e));
        }
    }
}
