/*
 * A Provider2 that, on each get(), fetches a Context from the wrapped provider and passes it to
 * one of four static lookups, chosen by the kind fixed at construction. AppComponent builds four
 * of these over the same CommentJsonParser and appContext, with kinds 0 to 3.
 */
package app.di2;

import android.content.Context;

import achievements.ActivityAnalytics;

import app.comments.CommentJsonParser;
import app.display.DisplayInfo;
import app.display.DisplayUtils;
import app.inject.Provider2;
import app.notify.BaseAdapter2;
import app.notify.ChannelRegistry;
import app.util2.AppHelper;
import app.util3.AppModule;

/**
 * Picks one of four context-based lookups by factoryKind; any kind other than 0, 1 or 2 falls to
 * the default branch, so a wrong number silently yields the ActivityAnalytics instead of failing.
 */
public final class SwitchProvider implements Provider2 {
    /**
     * Set once by the constructor's third argument; get() switches on it on each call.
     */
    public final int factoryKind;
    public final CommentJsonParser module;
    public final Provider2 contextProvider;

    public SwitchProvider(CommentJsonParser module, Provider2 provider, int i) {
        this.factoryKind = i;
        this.module = module;
        this.contextProvider = provider;
    }

    @Override
    public final Object get() {
        // The Context provider is read afresh on every get(), and no lookup result is kept here.
        switch (this.factoryKind) {
            case 0:
                Context context = (Context) this.contextProvider.get();
                // getClass() on module throws NullPointerException when module is null; its result
                // is discarded, and the check runs after the Context has already been fetched.
                this.module.getClass();
                // AppModule here is the imported app.util3.AppModule, which shadows any AppModule
                // of this package.
                AppModule instance = AppModule.getInstance(context);
                AppHelper.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
                return instance;
            case 1:
                Context context2 = (Context) this.contextProvider.get();
                this.module.getClass();
                ChannelRegistry instance2 = BaseAdapter2.getInstance(context2);
                AppHelper.requireNonNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
                return instance2;
            case 2:
                Context context3 = (Context) this.contextProvider.get();
                this.module.getClass();
                DisplayInfo instance3 = DisplayUtils.getDisplayInfo(context3);
                AppHelper.requireNonNull(instance3, "Cannot return null from a non-@Nullable @Provides method");
                return instance3;
            default:
                Context context4 = (Context) this.contextProvider.get();
                this.module.getClass();
                ActivityAnalytics instance4 = ActivityAnalytics.getTracker(context4);
                AppHelper.requireNonNull(instance4, "Cannot return null from a non-@Nullable @Provides method");
                return instance4;
        }
    }
}
