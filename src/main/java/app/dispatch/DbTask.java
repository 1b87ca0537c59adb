/*
 * Pairs the base task's executors with a repository typed as ChatRepository2, so PageFetchTask can
 * call fetchRooms on it without a cast.
 */
package app.dispatch;

import app.chat2.ChatRepository2;
import app.concurrent.MainThreadExecutor;
import app.task.BaseTask;
import app.threading.PostingExecutor;

public final class DbTask extends BaseTask {

    public final ChatRepository2 repository;

    public DbTask(MainThreadExecutor mainThreadExecutor, PostingExecutor postingExecutor, ChatRepository2 chatRepository2) {
        super(mainThreadExecutor, postingExecutor);
        this.repository = chatRepository2;
    }
}
