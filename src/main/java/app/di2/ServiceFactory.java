/*
 * Builds feature services from a single wrapped provider, choosing by the kind number fixed at
 * construction. For most kinds the provider is cast to a specific type, such as SwitchingProvider
 * or CoreServiceFactory, so pairing a kind with the wrong provider throws ClassCastException when
 * get is called. Kinds 0 and 3 pass through the provider's own result, and the other kinds build a
 * new object on each call.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import achievements.ActivityAnalytics;

import app.ads2.ResponseUtils;
import feedback.AuthInterceptor;
import app.callback3.AppSettings;
import app.chat.db.ChatDao;
import app.chat2.ChatRepository;
import app.chat2.MessageWriter;
import app.comments.CommentJsonParser;
import app.comments.SwitchingProvider;
import app.feed3.ItemParser;
import app.feed3.SettingsStore;
import app.image.ImageLoader;
import app.inject.Provider2;
import app.integrity.EnvironmentChecker;
import app.config.ConfigProvider;
import app.config.SingletonProvider;
import app.providers.ScopedProvider;
import app.util3.SessionStore;
import app.upload.FileSource;
import app.upload.MediaTypeResolver;
import sync.SyncScheduler;

public final class ServiceFactory implements Provider2 {
    public final Provider2 provider;
    public final int kind;

    public ServiceFactory(Provider2 provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    /**
     * The first argument is ignored; it only selects this overload.
     */
    public ServiceFactory(Object obj, Provider2 provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (SessionStore) ((SingletonProvider) this.provider).get();
            case 1:
                Context context = (Context) ((SwitchingProvider) this.provider).get();
                return new MediaTypeResolver(context);
            case 2:
                // The provider's result is discarded, and FileSource always gets the fixed base
                // URL.
                this.provider.get();
                return new FileSource("https://api.example/");
            case 3:
                // Here the provider must itself be a ServiceFactory whose result is an
                // AuthInterceptor, as kind 4 produces.
                return (AuthInterceptor) ((ServiceFactory) this.provider).get();
            case 4:
                SyncScheduler syncManager = (SyncScheduler) ((SwitchingProvider) this.provider).get();
                return new AuthInterceptor(syncManager);
            case 5:
                return new ImageLoader((ScopedProvider) this.provider);
            case 6:
                // Reads SharedPreferences from the SwitchingProvider's component directly instead
                // of calling its get.
                SharedPreferences prefs = ((SwitchingProvider) this.provider).component.getSharedPreferences();
                return new SettingsStore(prefs);
            case 7:
                ResponseUtils responseUtils = new ResponseUtils(0);
                EnvironmentChecker environmentChecker = (EnvironmentChecker) this.provider.get();
                return new ItemParser(responseUtils, environmentChecker);
            case 8:
                Context statsContext = (Context) ((SwitchingProvider) this.provider).get();
                return new ActivityAnalytics(statsContext);
            case 9:
                CommentJsonParser jsonParser = new CommentJsonParser();
                AppSettings apiService = (AppSettings) ((CoreServiceFactory) this.provider).get();
                return new ChatRepository(jsonParser, apiService);
            // Every kind from 10 up, and any negative kind, lands here, and the provider must
            // yield a ChatDao.
            default:
                ChatDao chatDao = (ChatDao) this.provider.get();
                CommentJsonParser jsonParser2 = new CommentJsonParser();
                return new MessageWriter(chatDao, jsonParser2);
        }
    }
}
