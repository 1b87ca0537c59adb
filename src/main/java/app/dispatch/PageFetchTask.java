package app.dispatch;

import app.error.NovaJsonException;

public final class PageFetchTask implements Runnable {

    public final DbTask task;

    public final int page;

    public final long since;

    public final FetchCallback callback;

    public PageFetchTask(DbTask dbTask, int i, long j, FetchCallback fetchCallback) {
        this.task = dbTask;
        this.page = i;
        this.since = j;
        this.callback = fetchCallback;
    }

    @Override
    public final void run() {
        int i = this.page;
        long j = this.since;
        FetchCallback fetchCallback = this.callback;
        DbTask dbTask = this.task;
        dbTask.getClass();
        try {
            // Rooms are fetched 100 per page, limited to those after since; the page or the error
            // is delivered on the main thread (the task's result executor).
            dbTask.postToMain(new DispatchRunnable(8, fetchCallback, dbTask.repository.fetchRooms(i, 100, j)));
        } catch (NovaJsonException e) {
            dbTask.postToMain(new DispatchRunnable(9, fetchCallback, e));
        }
    }
}
