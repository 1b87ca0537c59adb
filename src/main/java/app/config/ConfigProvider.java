package app.config;

import app.callback3.AppSettings;
import app.ads3.AdSettings;
import app.comments.CommentJsonParser;
import app.concurrent.MainThreadExecutor;
import app.di2.AppModule;
import app.emoticon.BitmapCache;
import app.favorites.sync.SyncSession;
import app.inject.Provider2;

import app.language.LanguageState;
import app.network.RequestHandler;
import app.upload.FileSource;
import app.upload.UploadItemSubmitter;

/**
 * One provider class for several configuration bindings; kind selects what get returns, and every
 * call builds a new object (callers that need one shared instance wrap the provider in a scoped
 * one). The kinds:
 * <ul>
 * <li>0: the response checker of a configured client (ConfigCallback);</li>
 * <li>3: the ad settings (AdSettings, defaults until a configuration is loaded);</li>
 * <li>4: the user's content languages (LanguageState over the app's preferences);</li>
 * <li>5: the handle of the app-wide settings of the feed's item fetcher (AppSettings);</li>
 * <li>6: the API base URL;</li>
 * <li>7: the message router client (MessageRouterClient);</li>
 * <li>8: the executor that runs work through the app coordinator (MainThreadExecutor);</li>
 * <li>9: the favorites sync session (SyncSession; FavoriteSyncApi only keeps it, so it carries nothing);</li>
 * <li>10: the cache of emoticon bitmaps (BitmapCache);</li>
 * <li>12: the parser of the tag and user search answers (SearchParser);</li>
 * <li>14: the item uploader, from the request handler (first) and the upload endpoints (second).</li>
 * </ul>
 * Kinds 3, 4, 6 and 8 need the module (the application); 14 needs the two providers.
 */
public final class ConfigProvider implements Provider2 {
    /** Base of every API endpoint; it ends with "/" so paths can be appended. */
    public static final String BASE_URL = "https://api.example/";

    public final int kind;
    public final AppModule module;
    public final Provider2 first;
    public final Provider2 second;

    public ConfigProvider(int kind) {
        // Without a module or providers, only kinds 0, 9, 10 and 12 can work.
        this(null, null, null, kind);
    }

    public ConfigProvider(AppModule module, int kind) {
        // For kinds 3 to 8, which need the module to be set.
        this(module, null, null, kind);
    }

    public ConfigProvider(Provider2 first, Provider2 second, int kind) {
        // For kind 14: first supplies the request handler and second the file source.
        this(null, first, second, kind);
    }

    private ConfigProvider(AppModule module, Provider2 first, Provider2 second, int kind) {
        this.kind = kind;
        this.module = module;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        // Every call builds a new object, except kind 6, which returns the same constant string
        // each time.
        switch (kind) {
            case 0:
                return new ConfigCallback(new CommentJsonParser());
            case 3:
                // Touching the module first makes a missing module fail here, as for kinds 4 to 8.
                module.getClass();
                return new AdSettings();
            case 4:
                // Only kind 4 uses module.app; the other module kinds just require the module to
                // be non-null.
                return new LanguageState(module.app);
            case 5:
                module.getClass();
                return new AppSettings();
            case 6:
                module.getClass();
                return BASE_URL;
            case 7:
                // The message router client (AppComponent.messageRouter).
                module.getClass();
                return new app.router.MessageRouterClient();
            case 8:
                module.getClass();
                return new MainThreadExecutor();
            case 9:
                return new SyncSession() { };
            case 10:
                return new BitmapCache();
            case 12:
                return new app.search2.SearchParser(new app.ads2.ResponseUtils(0));
            case 14:
                // Both providers are asked again on every call, so each uploader gets whatever
                // they give at that moment.
                return new UploadItemSubmitter((RequestHandler) first.get(), (FileSource) second.get());
            default:
                // The binding of kind 1 is not known from its users.
                throw new IllegalStateException("No binding known for config kind " + kind);
        }
    }
}
