/*
 * Submits a vote on an item as background work: submitVote stores the item id, vote and callback
 * in fields, then calls execute() from the base use case. run() asks the repository to vote,
 * records the vote in stats, and posts either success or the caught error to the callback thread.
 */
package com.zalvarex.memedroid.gallery.core.domain;

import com.zalvarex.common.error.GeckoErrorException;
import com.zalvarex.domain.usecase.UseCaseCallback;
import com.zalvarex.domain.usecase.base.BaseUseCase;
import com.zalvarex.domain.usecase.base.CallbackExecutor;
import com.zalvarex.domain.usecase.base.WorkExecutor;
import com.zalvarex.memedroid.gallery.core.data.ItemsDataSource;
import com.zalvarex.memedroid.stats.StatsTracker;

public class VoteItemUseCase extends BaseUseCase {

    public enum Vote {UPVOTE, DOWNVOTE}

    /**
     * Fields hold the latest request, so each submitVote replaces the values run() will use.
     */
    private UseCaseCallback<Void, GeckoErrorException> callback;
    private long itemId;
    private Vote vote;
    private final ItemsDataSource repository;
    private final StatsTracker stats;

    public VoteItemUseCase(WorkExecutor workExecutor, CallbackExecutor callbackExecutor, ItemsDataSource repositoryParam, StatsTracker statsParam) {
        super(workExecutor, callbackExecutor);
        repository = repositoryParam;
        stats = statsParam;
    }

    public void submitVote(long itemId, Vote vote, UseCaseCallback<Void, GeckoErrorException> callback) {
        this.callback = callback;
        this.itemId = itemId;
        this.vote = vote;
        execute();
    }

    @Override
    public void run() {
        try {
            repository.vote(itemId, vote);
            // Stats are tracked only after the repository vote returns without exception; a failed
            // vote is not counted.
            stats.trackVote();
            postToCallbackThread(new Runnable() {
                @Override
                public void run() {
                    // Success carries no value, so null is passed.
                    callback.onSuccess(null);
                }
            });
        } catch (final GeckoErrorException e) {
            postToCallbackThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
        }
    }
}
