package app.screen;

import app.ads2.ResponseUtils;
import app.feed3.ItemRepository;
import app.feed3.RemoteItemSource;
import app.inject.Provider2;
import app.comments.CommentJsonParser;
import app.subscription.ApiSession;
import app.subscription.SubscriptionFetcher;
import app.util2.AppHelper;

import items.VoteRequest;
import session.AnalyticsSession;

/**
 * Provider of the screen graph built by {@link ScreenModule}; the kind selects what get() returns.
 * No kind is scoped: every get() gives a new object.
 */
public final class ScreenProvider implements Provider2 {
    /** A vote on one item, sent through the item repository on the component's task executor. */
    public static final int VOTE_REQUEST = 0;
    /** A view-time session for one item shown. */
    public static final int ANALYTICS_SESSION = 1;
    /** The source of the "my subscriptions" list (app.subscription.SubscriptionFetcher). */
    public static final int SUBSCRIPTION_ITEMS = 2;

    public final ScreenModule module;
    public final int kind;

    public ScreenProvider(ScreenModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case VOTE_REQUEST: {
                ItemRepository repository = (ItemRepository) this.module.component.playbackController.get();
                AppHelper.checkNotNull(repository, "Cannot return null from a non-@Nullable component method");
                app.concurrent.MainThreadExecutor executor = this.module.component.getDatabaseProvider();
                AppHelper.checkNotNull(executor, "Cannot return null from a non-@Nullable component method");
                return new VoteRequest(repository, executor::execute);
            }
            case ANALYTICS_SESSION:
                return new AnalyticsSession();
            case SUBSCRIPTION_ITEMS: {
                RemoteItemSource source = (RemoteItemSource) this.module.component.syncRepository.get();
                AppHelper.checkNotNull(source, "Cannot return null from a non-@Nullable component method");
                return new SubscriptionFetcher(new ApiSession(source.client, new CommentJsonParser(), source.parser),
                        this.module.component.getGpsProvider(), new ResponseUtils(0));
            }
            default:
                throw new IllegalStateException("No screen binding of kind " + this.kind);
        }
    }
}
