package app.screen;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.AdAnalytics;
import app.comments.CommentJsonParser;
import app.comments.ProviderSwitch;
import app.di2.AppComponent;
import app.di2.MessageDialogHelper;
import app.inject.Provider2;
import app.media.MediaTaskHandler;
import app.inject.ScopedProviders;
import app.provision.InstanceSource;
import app.settings.CallbackRouter;
import app.util2.AppHelper;

/**
 * Object graph of one gallery list screen (feeds, tag feed, random, uploads, settings list): built
 * in the screen's onCreate from the host's dialog helper, the JSON parser and the app component.
 * It supplies the four parts the base screen keeps (navigator, share dialog factory, settings,
 * analytics) and the two providers the screen's presenter takes ({@link #componentFactory},
 * {@link #providerFactory}).
 */
public class ScreenModule {
    public final MessageDialogHelper navigator;
    public final CommentJsonParser parser;
    public final AppComponent component;

    /** The host activity (scoped: the same activity for the screen's lifetime). */
    public final InstanceSource activityProvider;

    /** Presenter's vote provider: a new {@code items.VoteRequest} per get(). */
    public final Provider2 componentFactory;

    /** Presenter's session factory: a new {@code session.AnalyticsSession} per get(). */
    public final Provider2 providerFactory;

    /** Source of the "my subscriptions" list (an {@code app.loader.PageLoader}), for that screen. */
    public final Provider2 taskQueueProvider;

    public ScreenModule(MessageDialogHelper navigator, CommentJsonParser parser, AppComponent component) {
        this.navigator = navigator;
        this.parser = parser;
        this.component = component;
        this.activityProvider = ScopedProviders.cache(new ProviderSwitch(navigator, 7));
        this.componentFactory = new ScreenProvider(this, ScreenProvider.VOTE_REQUEST);
        this.providerFactory = new ScreenProvider(this, ScreenProvider.ANALYTICS_SESSION);
        this.taskQueueProvider = new ScreenProvider(this, ScreenProvider.SUBSCRIPTION_ITEMS);
    }

    /** Navigation from the screen's items, on the host activity. */
    public final ScreenNavigator provideNavigator() {
        return new ScreenNavigator((Context) this.activityProvider.get());
    }

    /**
     * The share dialog factory of the list's items (its createFragment): share links from the
     * app's share-url router, shares counted in the app's analytics.
     */
    public final MediaTaskHandler provideDialogFactory() {
        CallbackRouter shareRouter = new CallbackRouter(AppHelper.getInstance((Context) this.activityProvider.get()), 16);
        return new MediaTaskHandler(2, provideAnalytics(), shareRouter);
    }

    /** The app's default preferences. */
    public final SharedPreferences provideSettings() {
        return this.component.getSharedPreferences();
    }

    /** The app's analytics. */
    public final AdAnalytics provideAnalytics() {
        return AppHelper.checkNotNull(this.component.getSettingsRepository(),
                "Cannot return null from a non-@Nullable component method");
    }
}
