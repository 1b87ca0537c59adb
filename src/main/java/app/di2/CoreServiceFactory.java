/*
 * Creates core objects on demand, choosing by the kind number fixed at construction: a main-looper
 * executor, the App itself, settings, a result cache, memory caches or a main-thread Handler.
 * Apart from kind 1, which returns the module's stored App, each get call builds a new instance,
 * so any sharing must come from whoever wraps this provider.
 */
package app.di2;

import android.os.Handler;
import android.os.Looper;

import com.pelrano.memedroid.framework.App;

import app.results.ResultCache;
import app.callback3.AppSettings;
import app.gallery4.MemCache;
import app.inject.Provider2;
import app.threading.MainLooperExecutor;
import app.util2.AppHelper;

public final class CoreServiceFactory implements Provider2 {
    public final int kind;
    public final AppModule module;

    public CoreServiceFactory(AppModule appModule, int kind) {
        this.kind = kind;
        this.module = appModule;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                this.module.getClass();
                return new MainLooperExecutor();
            case 1:
                App app = this.module.app;
                // Throws if the module was built with a null App, rather than handing null on to
                // callers.
                AppHelper.requireNonNull(app, "Cannot return null from a non-@Nullable @Provides method");
                return app;
            case 2:
                this.module.getClass();
                return new AppSettings();
            case 3:
                this.module.getClass();
                return new ResultCache();
            case 4:
                this.module.getClass();
                return new MemCache();
            case 5:
                this.module.getClass();
                return new MemCache();
            // Kind 6, any kind above it and any negative kind all end up here.
            default:
                this.module.getClass();
                return new Handler(Looper.getMainLooper());
        }
    }
}
