package app.tasks;

import app.concurrent.MainThreadExecutor;
import app.inject.Provider2;
import app.search2.UserRepository;
import app.threading.PostingExecutor;

/**
 * Makes a fresh user-picker task on every get(), on the executors and repository of its
 * providers. Kind 0: recent users (CopyListTask), 1: user search (FetchOneTask), 2: remember a
 * picked user (SaveTask), 3: look a user up by name (LoadTask).
 */
public final class TaskFactory implements Provider2 {

    public final Provider2 mainExecutorProvider;
    public final Provider2 executorProvider;
    public final Provider2 repositoryProvider;
    public final int kind;

    public TaskFactory(Provider2 mainExecutorProvider, Provider2 executorProvider, Provider2 repositoryProvider, int kind) {
        this.mainExecutorProvider = mainExecutorProvider;
        this.executorProvider = executorProvider;
        this.repositoryProvider = repositoryProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // All three providers are asked on every get() before the kind is checked. An unknown kind
        // still triggers them and then throws.
        MainThreadExecutor mainExecutor = (MainThreadExecutor) this.mainExecutorProvider.get();
        PostingExecutor executor = (PostingExecutor) this.executorProvider.get();
        UserRepository repository = (UserRepository) this.repositoryProvider.get();
        // Each case builds a new task. Its per-call fields (query, key, value) are therefore never
        // shared between two get() calls.
        switch (this.kind) {
            case 0:
                return new CopyListTask(mainExecutor, executor, repository);
            case 1:
                return new FetchOneTask(mainExecutor, executor, repository);
            case 2:
                return new SaveTask(mainExecutor, executor, repository);
            case 3:
                return new LoadTask(mainExecutor, executor, repository);
            default:
                throw new IllegalStateException("Unknown task kind " + this.kind);
        }
    }
}
