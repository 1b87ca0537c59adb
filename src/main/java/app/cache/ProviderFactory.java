/*
 * Builds a new object on every get(), choosing the product by index. It fills the product from two
 * providers whose results are cast to the types that index needs, so a provider bound to the wrong
 * type makes get() throw ClassCastException. Several products get their own new ResponseUtils(0)
 * as the item mapper.
 */
package app.cache;

import app.ads2.ResponseUtils;
import app.ads4.AdConfigFetcher;
import app.language.LanguageState;
import app.network.RequestHandler;
import app.inject.Provider2;
import app.random.RandomItemsLoader;
import app.feed3.RemoteItemSource;
import app.settings3.NewsFeedAlarmHandler;
import app.notify.ChannelRegistry;
import app.util2.AccountController;
import app.favorites.sync.FavoriteSyncHolder;
import app.favorites.sync.FavoriteSyncStore;
import app.uploads.data.UploadedItemsApi;
import app.uploads.data.UploadedItemsLoader;

import android.content.Context;

public final class ProviderFactory implements Provider2 {
    public final int index;
    public final Provider2 first;
    public final Provider2 second;

    public ProviderFactory(final Provider2 first, final Provider2 second, final int index) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            // For index 0, first must yield an ItemSource and second a LanguageState.
            case 0:

                ItemSource api0 =(ItemSource) this.first.get();
                LanguageState languageProvider0 = (LanguageState) this.second.get();

                final ResponseUtils itemMapper0 = new ResponseUtils(0);

                return new TopItemsFetcher(api0, languageProvider0, itemMapper0);
            case 1:
                // For uploads, first yields the UploadedItemsApi and second the AccountController;
                // the loader receives them with the mapper between them.
                UploadedItemsApi api = (UploadedItemsApi) this.first.get();
                final ResponseUtils itemMapper = new ResponseUtils(0);
                AccountController account = (AccountController) this.second.get();
                return new UploadedItemsLoader(api, itemMapper, account);
            case 2:
                ChannelRegistry channelRegistry = (ChannelRegistry) this.first.get();
                AccountController account2 = (AccountController) this.second.get();
                return new NewsFeedAlarmHandler(channelRegistry);
            // Index 3 combines an AccountController with a FavoriteSyncStore, and index 4 combines
            // a Context with a RequestHandler.
            case 3:
                AccountController account3 = (AccountController) this.first.get();
                FavoriteSyncStore store3 = (FavoriteSyncStore) this.second.get();
                return new FavoriteSyncHolder(account3,store3);
            case 4:
                Context context = (Context) this.first.get();
                RequestHandler client4 = (RequestHandler) this.second.get();
                final ResponseUtils itemMapper4 = new ResponseUtils(0);
                return new AdConfigFetcher(context,client4,itemMapper4);
            // Every index above 4, and any negative one, builds a RandomItemsLoader. Unlike
            // TopItemsFetcher, its constructor takes the mapper first.
            default:

                final ResponseUtils itemMapper2 = new ResponseUtils(0);
                RemoteItemSource api2 = (RemoteItemSource) this.first.get();
                LanguageState languageProvider2 = (LanguageState) this.second.get();

                RandomItemsLoader loader = new RandomItemsLoader(itemMapper2,api2, languageProvider2);

                return loader;
        }
    }
}
