/*
 * execute() calls submit(); run() then copies key's first and second parts into a
 * CaseInsensitivePair and adds it to the repository's recentUserStore, posting no result.
 */
package app.tasks;

import app.concurrent.MainThreadExecutor;
import app.keys.CaseInsensitivePair;
import app.keys.LabeledKey;
import app.search2.UserRepository;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

/**
 * Records a picked user (name, avatar URL) as recently picked, off the main thread. Nothing is
 * posted back.
 */
public final class SaveTask extends DispatchedTask {

    public final UserRepository repository;
    public LabeledKey key;

    public SaveTask(MainThreadExecutor mainExecutor, PostingExecutor executor, UserRepository repository) {
        super(mainExecutor, executor);
        this.repository = repository;
    }

    public final void execute() {
        submit();
    }

    @Override
    public final void run() {
        LabeledKey picked = this.key;
        // A missing key or a null first part is skipped without error, so nothing is stored for an
        // unnamed pick.
        if (picked == null || picked.first == null) {
            return;
        }
        this.repository.recentUserStore.addRecentUser(new CaseInsensitivePair(picked.first, picked.second));
    }
}
