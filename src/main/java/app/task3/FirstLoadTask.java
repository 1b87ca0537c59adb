/*
 * Fetches the ranking on run, then posts a NotificationTask tagged 29 with the result, or one
 * tagged 28 with the exception when a RequestException is thrown.
 */
package app.task3;

import app.concurrent.MainThreadExecutor;
import app.error.RequestException;
import app.notification2.NotificationTask;
import ranking.RankingRepository;
import app.ranking2.RankingResult;
import app.threading.PostingExecutor;

/** Loads the ranking and posts the result or the error */
public final class FirstLoadTask extends BaseTask {
    public final RankingRepository source;

    public FirstLoadTask(MainThreadExecutor mainThreadExecutor, PostingExecutor postingExecutor,
        RankingRepository source) {
        super(mainThreadExecutor, postingExecutor);
        this.source = source;
    }

    @Override
    public final void run() {
        // Only RequestException is caught; any other exception leaves run without posting
        // anything.
        try {
            RankingResult result = this.source.getRanking();
            post(new NotificationTask(29, this, result));
        } catch (RequestException e) {
            post(new NotificationTask(28, this, e));
        }
    }
}
