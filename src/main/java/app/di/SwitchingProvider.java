/*
 * Supplies one kind of object per instance: get() switches on the id fixed at construction, asks
 * the delegate provider for a single input, and then builds a new object around it, passes it
 * through a factory call, or returns it unchanged after a null check. The delegate is itself a
 * Provider2, so instances can be chained and one recipe's output can feed another's input, as when
 * a case 15 provider reads the ChatDatabase that a case 16 provider builds. The delegate is
 * queried again on every get() call, and nothing here keeps a result between calls.
 */
package app.di;

import app.util2.AccountController;
import app.util2.AppHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.Room;

import app.media.CacheKeySupplier;

import app.notify.ChannelRegistry;

import app.chat.db.ChatDao;

import app.chat2.ChatRepository2;

import app.sync.ActiveSessionCheck;
import app.sync.ChatCacheManager;
import app.sync.ServiceHolderOne;
import app.sync.ServiceHolderTwo;

import com.pelrano.memedroid.chat.ChatDatabase;

import app.threading.PostingExecutor;

import app.integrity.EnvironmentChecker;

import app.queue.EventQueueHolder;

import app.favorites.db.FavoriteLogWriter;
import app.favorites.db.FavoritesDbHelper;
import app.favorites.db.LastSyncReader;

import files.FileStore;

import app.image.ImageLoader;

import app.inject.Provider2;

import app.feed3.ItemCache;
import app.feed3.RemoteItemSource;

import items.storage.ItemsDatabaseFactory;

import app.listeners.ListenerRegistry;

import lru.MemoryCache;

import app.concurrent.MainThreadExecutor;

import app.dispatch.PendingMessageSender;

import app.di2.AppModule;

import app.gallery4.PlayerHolder;

import app.holder.ResourceHolder;

import app.ads2.ResponseUtils;

import app.results.ResultCache;

import core.ApiClientProvider;
import core.StringResolver;

import app.gallery.UserUploadsFetcher;

public final class SwitchingProvider implements Provider2 {
    /**
     * Selects the branch of get(). Ids 0 to 28 each have their own case, and any other value,
     * negative ones included, falls to the default that builds a LastSyncReader.
     */
    public final int id;
    /**
     * Source of each recipe's input. It is public and mutable, so a provider made with the
     * no-argument constructor can have it assigned afterwards.
     */
    public Provider2 delegate;

    /**
     * Makes a forwarding provider (id 25) with no delegate, so get() throws IllegalStateException
     * until delegate is set.
     */
    public SwitchingProvider() {
        id = 25;
    }

    /**
     * Stores only the id and the delegate; the module argument is not kept.
     */
    public SwitchingProvider(AppModule module, Provider2 provider, final int i) {

        id = i;
        delegate = provider;
    }

    public SwitchingProvider(Provider2 provider, final int i) {

        id = i;
        delegate = provider;
    }

	@Override
    public final Object get() {
        switch (id) {
            case 0: {
                final Context context = (Context) delegate.get();
                return new AppConfig();
            }
            case 1: {
                final AccountController accountController = (AccountController) delegate.get();
                return new ChatCacheManager(accountController);
            }
            case 2: {
                final AccountController accountController2 = (AccountController) delegate.get();
                return new ActiveSessionCheck(accountController2);
            }
            case 3: {
                final ChannelRegistry channelRegistry = (ChannelRegistry) delegate.get();
                return new ServiceHolderOne(channelRegistry);
            }
            case 4: {
                final ChannelRegistry channelRegistry2 = (ChannelRegistry) delegate.get();
                return new ServiceHolderTwo(channelRegistry2);
            }
            case 5: {
                final RemoteItemSource remoteItemSource = (RemoteItemSource) delegate.get();
                // A new ResponseUtils(0) is built on each call and handed to the fetcher together
                // with the delegate's item source.
                final ResponseUtils gsonUtils = new ResponseUtils(0);
                return new UserUploadsFetcher(remoteItemSource, gsonUtils);
            }
            case 6: {
                final Context context2 = (Context) delegate.get();
                return new EnvironmentChecker(context2);
            }
            case 7: {
                final MainThreadExecutor mainThreadExecutor = (MainThreadExecutor) delegate.get();
                // This pass-through pattern repeats in cases 8, 9, 14, 17 to 19 and 21: the
                // delegate's object is returned as is, after being given to
                // AppHelper.requireNonNull with the provider-method message.
                AppHelper.requireNonNull(mainThreadExecutor, "Cannot return null from a non-@Nullable @Provides method");
                return mainThreadExecutor;
            }
            case 8: {
                final PostingExecutor postingExecutor = (PostingExecutor) delegate.get();
                AppHelper.requireNonNull(postingExecutor, "Cannot return null from a non-@Nullable @Provides method");
                return postingExecutor;
            }
            case 9: {
                final EventQueueHolder eventQueueHolder = (EventQueueHolder) delegate.get();
                AppHelper.requireNonNull(eventQueueHolder, "Cannot return null from a non-@Nullable @Provides method");
                return eventQueueHolder;
            }
            case 10: {
                final Context context3 = (Context) delegate.get();
                // The context comes from the delegate, and the second argument is fixed at 1.
                return new CacheKeySupplier(context3, 1);
            }
            case 11: {
                final Context context4 = (Context) delegate.get();
                return new FileStore(context4);
            }
            case 12: {
                // Here the delegate supplies only a Context; the ImageLoader itself comes from its
                // getInstance factory.
                final ImageLoader imageLoader = ImageLoader.getInstance((Context) delegate.get());
                AppHelper.requireNonNull(imageLoader, "Cannot return null from a non-@Nullable @Provides method");
                return imageLoader;
            }
            case 13: {
                // The AccountController is obtained from AppHelper.getInstance on the delegate's
                // Context, not from the delegate itself.
                final AccountController accountController3 = AppHelper.getInstance((Context) delegate.get());
                AppHelper.requireNonNull(accountController3, "Cannot return null from a non-@Nullable @Provides method");
                return accountController3;
            }
            case 14: {
                final PendingMessageSender pendingMessageSender = (PendingMessageSender) delegate.get();
                AppHelper.requireNonNull(pendingMessageSender, "Cannot return null from a non-@Nullable @Provides method");
                return pendingMessageSender;
            }
            case 15: {
                // Expects the delegate to yield the ChatDatabase, for example from a case 16
                // provider, and returns that database's DAO.
                final ChatDao chatDao = ((ChatDatabase) delegate.get()).chatDao();
                AppHelper.requireNonNull(chatDao, "Cannot return null from a non-@Nullable @Provides method");
                return chatDao;
            }
            case 16: {
                // Each call builds a new Room database named "chat". With
                // fallbackToDestructiveMigration, Room drops and recreates the tables when no
                // migration covers a schema version change, so stored chat rows are lost instead
                // of the open failing.
                final ChatDatabase database = Room.databaseBuilder((Context) delegate.get(), ChatDatabase.class, "chat").fallbackToDestructiveMigration().build();
                AppHelper.requireNonNull(database, "Cannot return null from a non-@Nullable @Provides method");
                return database;
            }
            case 17: {
                final ChatRepository2 chatRepository = (ChatRepository2) delegate.get();
                AppHelper.requireNonNull(chatRepository, "Cannot return null from a non-@Nullable @Provides method");
                return chatRepository;
            }
            case 18: {
                final ListenerRegistry listenerRegistry = (ListenerRegistry) delegate.get();
                AppHelper.requireNonNull(listenerRegistry, "Cannot return null from a non-@Nullable @Provides method");
                return listenerRegistry;
            }
            case 19: {
                final StringResolver stringResolver = (StringResolver) delegate.get();
                AppHelper.requireNonNull(stringResolver, "Cannot return null from a non-@Nullable @Provides method");
                return stringResolver;
            }
            case 20: {
                final ResultCache resultCache = (ResultCache) delegate.get();
                // Each ItemCache gets its own new MemoryCache, paired with the ResultCache from
                // the delegate.
                return new ItemCache(new MemoryCache(), resultCache);
            }
            case 21: {
                final ItemsDatabaseFactory itemsDatabaseFactory = (ItemsDatabaseFactory) delegate.get();
                AppHelper.requireNonNull(itemsDatabaseFactory, "Cannot return null from a non-@Nullable @Provides method");
                return itemsDatabaseFactory;
            }
            case 22: {
                final AccountController accountController4 = (AccountController) delegate.get();
                return new PlayerHolder(accountController4);
            }
            case 23: {
                // Unlike the neighbouring factory cases, this result is returned without a
                // requireNonNull check.
                return ApiClientProvider.createRequestContext((Context) delegate.get());
            }
            case 24: {
                // Reads the default SharedPreferences of the delegate's Context.
                final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences((Context) delegate.get());
                AppHelper.requireNonNull(defaultSharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
                return defaultSharedPreferences;
            }
            case 25: {
                // Id 25 only forwards to the delegate, and it is the id the no-argument
                // constructor sets. The explicit check turns a missing delegate into an
                // IllegalStateException rather than a NullPointerException.
                if (delegate == null) {
                    throw new IllegalStateException();
                }
                return delegate.get();
            }
            case 26: {
                final ImageLoader imageLoader = (ImageLoader) delegate.get();
                return new ResourceHolder(imageLoader);
            }
            case 27: {
                final Context context5 = (Context) delegate.get();
                return new FavoritesDbHelper(context5);
            }
            case 28: {
                final FavoritesDbHelper favoritesDbHelper = (FavoritesDbHelper) delegate.get();
                return new FavoriteLogWriter(favoritesDbHelper);
            }
            default: {
                // Reached for id 29 and for any other id without its own case.
                final FavoritesDbHelper favoritesDbHelper2 = (FavoritesDbHelper) delegate.get();
                return new LastSyncReader(favoritesDbHelper2);
            }
        }
    }
}
