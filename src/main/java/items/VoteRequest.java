package items;

import android.os.Handler;
import android.os.Looper;

import app.callback.ResultCallback2;
import app.feed3.ItemRepository;

import java.util.concurrent.Executor;

/**
 * Sends one vote on a feed item. The caller fills in itemId, vote (1 up, 2 down) and callback,
 * then calls {@link #execute()}; the request runs on the executor and the callback is told on
 * the main thread (onSuccess with null, or onFailure with the error).
 */
public class VoteRequest {
    public final ItemRepository repository;
    public final Executor executor;
    /**
     * Bound to the main looper, so results reach the main thread whichever thread built the
     * request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public long itemId;
    public int vote;
    public ResultCallback2 callback;

    public VoteRequest(ItemRepository repository, Executor executor) {
        this.repository = repository;
        this.executor = executor;
    }

    public void execute() {
        // The fields are copied before queuing, so changing them after execute() doesn't affect
        // this run.
        final long id = itemId;
        final int value = vote;
        final ResultCallback2 target = callback;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object error = null;
                try {
                    // rateItem takes the vote value first, then the item id.
                    repository.rateItem(value, id);
                } catch (Exception e) {
                    error = e;
                }
                final Object failure = error;
                // With no callback, the vote is still sent but nothing is posted.
                if (target == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            target.onFailure(failure);
                        } else {
                            target.onSuccess(null);
                        }
                    }
                });
            }
        });
    }
}
