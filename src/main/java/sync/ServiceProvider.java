/*
 * Builds one of ten objects per get call, chosen by the kind fixed at construction, each wrapping
 * the single value the source provider returns. The source must yield the type the chosen branch
 * casts to (sync store, posting executor, Context, AppModule, AdSettings, ResultCache or
 * AccountController), or get throws ClassCastException.
 */
package sync;

import android.content.Context;

import app.util2.AccountController;
import app.ads3.AdSettings;
import app.ads3.AdSourceParser;
import app.analytics.AnalyticsLogger;
import app.chat.CallbackRegistry;
import app.chat.ChatDependencies;
import app.util3.AppModule;
import app.inject.Provider2;
import app.emoticon.EmoticonListParser;
import app.emoticon.EmoticonResources;
import app.favorites.sync.FavoriteSyncStore;
import app.listeners.ListenerRegistry;
import app.queue.EventQueueHolder;
import app.results.ResultCache;
import app.comments.CommentJsonParser;
import app.tagfeed.TagItemCache;
import app.threading.PostingExecutor;

public final class ServiceProvider implements Provider2 {
    
    /**
     * 0 to 8 select a fixed branch; any other value, including negatives, builds an
     * EventQueueHolder.
     */
    public final int kind;
    public final Provider2 source;
    
    public ServiceProvider(Provider2 source, int kind) {
        this.kind = kind;    
        this.source = source;
    }
    
    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                FavoriteSyncStore store = (FavoriteSyncStore) source.get();
                // SyncScheduler.containsRecord casts its query provider's result to this holder,
                // so that provider must be kind 0.
                return new RecordStoreHolder(store);
            }
            case 1: {
                PostingExecutor dispatcher = (PostingExecutor) source.get();
                // A new registry per call, so two calls yield separate registries.
                return new ListenerRegistry(dispatcher);
            }
            case 2: {
                Context context = (Context) source.get();
                return new EmoticonResources(context);
            }
            case 3: {
                // The parser is created fresh here; only the module comes from the source.
                CommentJsonParser parser = new CommentJsonParser();
                AppModule module = (AppModule) source.get();
                return new EmoticonListParser(parser, module);
            }
            case 4: {
                AdSettings settings = (AdSettings) source.get();
                return new AdSourceParser(settings);
            }
            case 5: {
                ResultCache cache = (ResultCache) source.get();
                return new TagItemCache(cache);
            }
            case 6: {
                AccountController account = (AccountController) source.get();
                return new CallbackRegistry(account);
            }
            case 7: {
                AccountController account = (AccountController) source.get();
                return new ChatDependencies(account);
            }
            case 8: {
                Context context = (Context) source.get();
                return new AnalyticsLogger(context);
            }
            default: {
                PostingExecutor dispatcher = (PostingExecutor) source.get();
                return new EventQueueHolder(dispatcher);
            }
        }
    }
}
