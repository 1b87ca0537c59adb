/*
 * Adapts one wrapped object into a Provider2 whose get() result depends on a case index fixed at
 * construction. Most cases cast the wrapped object to a provider type and return its get() result,
 * cast to the expected binding type. A few cases build a new object from it instead, such as a
 * recent-user store, an item pager, a moderation stats parser or a task wrapper, or they return
 * one of its fields. If an index is paired with the wrong wrapped type, the ClassCastException
 * surfaces only when get() runs, not at construction.
 */
package app.comments;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.di2.MessageDialogHelper;

import app.ads2.ResponseUtils;

import app.cache.ItemSource;
import app.cache.ItemSourceFactory;
import app.cache.TopItemsFetcher;

import app.chat2.ChatApi;

import app.di.SwitchingProvider;

import app.dispatch.ComponentFactory2;
import app.dispatch.DbTask;
import app.dispatch.ProviderFactory2;

import app.emoticon.EmoticonFetcher;

import app.favorites.db.FavoriteLogWriter;
import app.favorites.db.LastSyncReader;

import app.favorites.sync.FavoriteSyncApi;
import app.favorites.sync.FavoriteSyncStore;

import app.feed3.ItemParser;
import app.feed3.ItemRepository;
import app.feed3.RemoteItemSource;

import app.feed4.AutoplayPolicy;

import app.feed6.ItemFetcher;

import app.gallery.UserUploadsFetcher;

import app.holder.ResourceHolder;

import app.notification.ItemPager;

import app.random.RandomItemsLoader;

import app.search2.RecentUserStore;
import app.search2.TagRepository;
import app.search2.TagServices;
import app.search2.UserRepository;
import app.search2.UserServices;

import app.sync.ActiveSessionCheck;
import app.sync.ChatCacheManager;
import app.sync.ServiceHolderOne;
import app.sync.ServiceHolderTwo;

import app.tagfeed.TagItemsRepository;

import app.tasks.ModuleProvider;

import app.uploads.data.ModerationStatsParser;

import app.util2.AppHelper;

import app.inject.Provider2;

import source.ProviderSource;

import sync.SyncScheduler;
import sync.TaskProvider;

import work.TaskWrapper;

// Each case index yields one binding from the wrapped dependency.
public final class ProviderSwitch implements Provider2 {
    /**
     * Selects the branch in get() and never changes. Any value outside 0–28, negative ones
     * included, falls to the default UserUploadsFetcher case.
     */
    public final int caseIndex;
    /**
     * Held as Object and cast inside each case, so its runtime type must match what the chosen
     * case expects.
     */
    public final Object dependencies;

    public ProviderSwitch(Object obj, int i) {
        this.caseIndex = i;
        this.dependencies = obj;
    }

    @Override
    public final Object get() {
        switch (this.caseIndex) {
            case 0:
                return (TagRepository) ((Provider2) this.dependencies).get();
            case 1:
                return (TagServices) ((ProviderFactory2) this.dependencies).get();
            case 2:
                return (UserRepository) ((ProviderFactory2) this.dependencies).get();
            case 3:
                return (UserServices) ((ProviderFactory2) this.dependencies).get();
            case 4:
                {
                    // Case 4 reads preferences from the component of the app.comments
                    // SwitchingProvider, which is a different type from the imported app.di
                    // SwitchingProvider used by cases 8, 11 and others.
                    SharedPreferences preferences = ((app.comments.SwitchingProvider) this.dependencies).component.getSharedPreferences();
                    // A new store is constructed on every get(), so each call returns a distinct
                    // RecentUserStore.
                    return new RecentUserStore(preferences);
                }
            case 5:
                {
                    // The pager is built around a DbTask taken from the wrapped factory, and a
                    // fresh pager results on each call.
                    DbTask dbHelper = (DbTask) ((ProviderFactory2) this.dependencies).get();
                    return new ItemPager(dbHelper);
                }
            case 6:
                {
                    // The stats parser pairs a freshly built ResponseUtils, constructed with 0,
                    // with the item parser taken from the wrapped provider.
                    ResponseUtils responseUtils = new ResponseUtils(0);
                    ItemParser itemParser = (ItemParser) ((Provider2) this.dependencies).get();
                    return new ModerationStatsParser(responseUtils, itemParser);
                }
            case 7:
                {
                    FragmentActivity activity = ((MessageDialogHelper) this.dependencies).activity;
                    // The activity field is checked against null before it is returned as the
                    // binding, using the standard message for a non-nullable provides method.
                    AppHelper.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
                    return activity;
                }
            case 8:
                return (ChatCacheManager) ((SwitchingProvider) this.dependencies).get();
            case 9:
                return (AutoplayPolicy) ((ProviderSource) this.dependencies).get();
            case 10:
                return (TagItemsRepository) ((ProviderFactory2) this.dependencies).get();
            case 11:
                return (ActiveSessionCheck) ((SwitchingProvider) this.dependencies).get();
            case 12:
                return (ServiceHolderOne) ((SwitchingProvider) this.dependencies).get();
            case 13:
                return (ServiceHolderTwo) ((SwitchingProvider) this.dependencies).get();
            case 14:
                return (EmoticonFetcher) ((ProviderFactory2) this.dependencies).get();
            case 15:
                return (FavoriteLogWriter) ((SwitchingProvider) this.dependencies).get();
            case 16:
                return (LastSyncReader) ((SwitchingProvider) this.dependencies).get();
            case 17:
                // Case 17 casts to app.dispatch.ProviderFactory, which is not the imported
                // ProviderFactory2 that cases 1–3 and others use.
                return (SyncScheduler) ((app.dispatch.ProviderFactory) this.dependencies).get();
            case 18:
                return (FavoriteSyncStore) ((Provider2) this.dependencies).get();
            case 19:
                return (FavoriteSyncApi) ((ModuleProvider) this.dependencies).get();
            case 20:
                // Case 20 wraps the TaskProvider itself instead of calling its get(), so each call
                // yields a new TaskWrapper. Cases 21 and 23 call get() on the same kind of
                // dependency.
                return new TaskWrapper((TaskProvider) this.dependencies);
            case 21:
                return (ItemRepository) ((TaskProvider) this.dependencies).get();
            case 22:
                return (RemoteItemSource) ((ProviderFactory2) this.dependencies).get();
            case 23:
                return (ItemFetcher) ((TaskProvider) this.dependencies).get();
            case 24:
                return (ChatApi) ((ProviderFactory2) this.dependencies).get();
            case 25:
                return (RandomItemsLoader) ((Provider2) this.dependencies).get();
            case 26:
                return (TopItemsFetcher) ((Provider2) this.dependencies).get();
            case 27:
                return (ItemSource) ((ItemSourceFactory) this.dependencies).get();
            case 28:
                return (ResourceHolder) ((SwitchingProvider) this.dependencies).get();
            default:
                // Reached by index 29 and by any index that no case lists.
                return (UserUploadsFetcher) ((SwitchingProvider) this.dependencies).get();
        }
    }

    /**
     * This constructor ignores its first argument and stores only the Provider2, which get() then
     * casts according to the case index.
     */
    public ProviderSwitch(Object obj, Provider2 provider2, int i) {
        this.caseIndex = i;
        this.dependencies = provider2;
    }
}
