package graph;

import app.comments.CommentJsonParser;
import app.di2.AppComponent;
import app.di2.MessageDialogHelper;
import app.feed3.ItemRepository;
import app.feed3.SettingsStore;
import app.feed4.AutoplayPolicy;
import app.feed4.DelegatingAdapter;
import app.feed4.FeedbackAdapter;
import app.feed4.VideoFeedAdapter;
import app.gallery3.PagedItemList;
import app.image.ImageLoader;
import app.inject.Provider2;
import app.screen.ScreenModule;
import app.util2.AppHelper;
import app.videocache.CacheFactory;

import binding.PageBinder;

/**
 * Object graph of the gallery screens that page through a fixed id list (app.gallery3): the list
 * screen graph plus the paged id list.
 */
public final class DependencyGraph extends ScreenModule {

    /** The pager's page adapter (a new {@link #provideFeedAdapterDelegate()} per get()). */
    public final Provider2 feedAdapterDelegateProvider = new Provider2() {
        // Each get() builds new adapters. Keep the first result if one shared instance is needed.
        @Override
        public Object get() {
            return provideFeedAdapterDelegate();
        }
    };

    public DependencyGraph(MessageDialogHelper navigator, CommentJsonParser parser, AppComponent component) {
        super(navigator, parser, component);
    }

    /**
     * Pages for the pager: image items through a FeedbackAdapter, video items through a
     * VideoFeedAdapter on the app's video cache, as the uploads screen builds them.
     */
    public final DelegatingAdapter provideFeedAdapterDelegate() {
        // One image loader is shared by both the image adapter and the video adapter.
        ImageLoader imageLoader = AppHelper.checkNotNull(this.component.getHttpClientProvider(),
                "Cannot return null from a non-@Nullable component method");
        FeedbackAdapter feedbackAdapter = new FeedbackAdapter(imageLoader);
        CacheFactory videoCache = (CacheFactory) AppHelper.checkNotNull(this.component.getDataStore(),
                "Cannot return null from a non-@Nullable component method");
        // draftStore is a provider, and get() is called again on every adapter build.
        AutoplayPolicy autoplayPolicy = (AutoplayPolicy) AppHelper.checkNotNull(this.component.draftStore.get(),
                "Cannot return null from a non-@Nullable component method");
        VideoFeedAdapter videoAdapter = new VideoFeedAdapter(imageLoader, videoCache, autoplayPolicy,
                new SettingsStore(this.component.getSharedPreferences()));
        return new DelegatingAdapter(feedbackAdapter, videoAdapter);
    }

    /** A new paged list over the id list, binding its pages from the item repository. */
    public final PagedItemList providePagedItemList() {
        // Read from the playbackController provider on each call, so each paged list gets what
        // that provider returns at that time.
        ItemRepository repository = (ItemRepository) this.component.playbackController.get();
        AppHelper.checkNotNull(repository, "Cannot return null from a non-@Nullable component method");
        // The PageBinder arguments are the database provider, then the SQL cache, then the
        // repository, each checked in that order.
        return new PagedItemList(new PageBinder(
                AppHelper.checkNotNull(this.component.getDatabaseProvider(),
                        "Cannot return null from a non-@Nullable component method"),
                AppHelper.checkNotNull(this.component.getSqlCache(),
                        "Cannot return null from a non-@Nullable component method"),
                repository));
    }
}
