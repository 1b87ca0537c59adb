package app.items;

import app.callback.ResultCallback2;
import app.concurrent.MainThreadExecutor;
import app.feed3.ItemRepository;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

/**
 * Sends the user's vote on an item off the main thread and tells the callback (on the main thread)
 * whether the server took it. Set voteAction, itemId and callback before submitting.
 */
public final class ItemInteractor extends DispatchedTask {

    public final ItemRepository repository;
    /** The vote as ItemRepository.rateItem takes it (2 for the second option). */
    public int voteAction;
    public long itemId;
    public ResultCallback2 callback;

    public ItemInteractor(MainThreadExecutor scheduler, PostingExecutor executor, ItemRepository repository) {
        super(scheduler, executor);
        this.repository = repository;
    }

    @Override
    public final void run() {
        // Copied to locals so the lambdas post the values of this run, even if the fields are set
        // again later.
        final ResultCallback2 target = this.callback;
        final long id = this.itemId;
        try {
            this.repository.rateItem(this.voteAction, id);
            if (target != null) {
                // post runs the callback on the main thread; with no callback the vote is still
                // sent.
                post(() -> target.onSuccess(id));
            }
        } catch (Exception e) {
            // rateItem reports a refused vote with the server's NovaException.
            if (target != null) {
                // Any exception, not only the server's refusal, is reported through onFailure.
                post(() -> target.onFailure(e));
            }
        }
    }
}
