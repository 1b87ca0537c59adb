package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads3.AdConfigPair;
import app.ads3.AdSourceParser;
import app.callback3.AppSettings;
import app.emoticon.EmoticonCache;
import app.emoticon.EmoticonListParser;
import app.favorites.sync.FavoriteSyncApi;
import app.favorites.sync.SyncSession;
import app.inject.Provider2;
import app.integrity.EnvironmentChecker;
import app.network.RequestHandler;
import app.notification.DelayedRefresher;
import app.uploads.data.ModerationStatsParser;
import app.uploads.data.UploadedItemsApi;

/**
 * Provider of one binding of the object graph, selected by kind.
 *
 * <ul>
 * <li>With a module object (not a provider) as first argument, the module binds its dependency:
 * get() hands on what the dependency provides (e.g. the ad state, the upload API, the chat
 * subscription, the push status store).</li>
 * <li>With two providers, get() builds the object of its kind from what they provide:
 * 1 DelayedRefresher(context, settings), 7 UploadedItemsApi(request handler, parser),
 * 21 FavoriteSyncApi(request handler, sync session), 22 EmoticonCache(parser, preferences),
 * 23 AppPreferences(settings store, -), 24 AdConfigPair(ad source parser, the config loader's provider itself), 25 ChatPushHandler(pending message sender, account),
 * 6 ModerationClient(request handler, item parser), 5 ModerationApi(language, moderation client);
 * 0 is the search screen's tag-tap binding over its two executors, whose one user
 * (ClickActionListener) drops what it gets: it hands on the main-thread executor.</li>
 * <li>With only a dependency, kind 6 builds the EnvironmentChecker of the provided context, and kind 2
 * gives the API base URL of the given component.</li>
 * </ul>
 * A kind whose binding is not known from its users fails with IllegalStateException.
 */
public final class ModuleProvider implements Provider2 {

    /** A module object, or the provider of the first input; null in the one-provider forms. */
    public final Object module;
    /** Provider of the (second) input; null in the kind-only form. */
    public final Object dependency;
    public final int kind;

    public ModuleProvider(Object module, Object dependency, int kind) {
        this.module = module;
        this.dependency = dependency;
        this.kind = kind;
    }

    /**
     * One-provider form. module is null, so get() only ever takes its first branch.
     */
    public ModuleProvider(Object dependency, int kind) {
        this(null, dependency, kind);
    }

    /**
     * Kind-only form. module and dependency are both null, so get() always throws.
     */
    public ModuleProvider(int kind) {
        this(null, null, kind);
    }

    private static Object provide(Object provider) {
        // Throws ClassCastException when the argument is not a Provider2.
        return ((Provider2) provider).get();
    }

    @Override
    public final Object get() {
        if (this.module == null) {
            // This is reached only when module is null. With a module, kind 6 builds a
            // ModerationClient instead.
            if (this.kind == 6 && this.dependency != null) {
                return new EnvironmentChecker((Context) provide(this.dependency));
            }
            // Here dependency must be the component itself. A provider of the component falls
            // through to the exception.
            if (this.kind == 2 && this.dependency instanceof app.di2.AppComponent) {
                // the component's API base URL (the upload endpoints' base)
                return ((app.di2.AppComponent) this.dependency).threadPool.get();
            }
            throw new IllegalStateException("No binding known for module provider kind " + this.kind);
        }
        // Every kind listed below uses module as a provider. A plain module object under one of
        // these kinds throws ClassCastException and never reaches the fallback.
        switch (this.kind) {
            case 0:
                return provide(this.module);
            case 5:
                // Java evaluates arguments left to right, so module's provider is always asked
                // before dependency's.
                return new app.moderation.ModerationApi((app.language.LanguageState) provide(this.module),
                        (app.moderation.ModerationClient) provide(this.dependency));
            case 6:
                return new app.moderation.ModerationClient((RequestHandler) provide(this.module),
                        (app.feed3.ItemParser) provide(this.dependency));
            case 1:
                return new DelayedRefresher((Context) provide(this.module), (AppSettings) provide(this.dependency));
            case 7:
                return new UploadedItemsApi((RequestHandler) provide(this.module),
                        (ModerationStatsParser) provide(this.dependency));
            case 21:
                return new FavoriteSyncApi((RequestHandler) provide(this.module), (SyncSession) provide(this.dependency));
            case 22:
                return new EmoticonCache((EmoticonListParser) provide(this.module),
                        (SharedPreferences) provide(this.dependency));
            case 24:
                // The pair keeps the loader's provider itself; its users call get() when they need the loader.
                return new AdConfigPair((AdSourceParser) provide(this.module), (app.values.ValueFactory) this.dependency);
            case 23:
                // The ad manager's preferences (AdManager.onCountChanged reads settings.preferences).
                // The second provider (app.di2.ServiceFactory kind 5 over the ad manager's provider)
                // is not needed for that and is not asked.
                return new prefs.AppPreferences((prefs.AppPreferences.Settings) provide(this.module));
            case 25:
                return new app.chat.ChatPushHandler((app.dispatch.PendingMessageSender) provide(this.module),
                        (app.util2.AccountController) provide(this.dependency));
            default:
                break;
        }
        // This applies only to a module object. A provider module with an unlisted kind goes on to
        // the exception.
        if (!(this.module instanceof Provider2) && this.dependency != null) {
            // A module's binding method returns its dependency as the bound type.
            return provide(this.dependency);
        }
        throw new IllegalStateException("No binding known for module provider kind " + this.kind);
    }
}
