/*
 * Builds a Context-backed service on each get call, choosing by the kind fixed at construction:
 * kind 0 yields a StringResolver, and any other kind yields a ContextStore. Each call pulls a
 * Context from the wrapped provider and creates a new object, so nothing is cached here.
 */
package app.di2;

import android.content.Context;

import app.inject.Provider2;
import app.connectivity.ContextStore;
import core.StringResolver;

public final class ContextServiceFactory implements Provider2 {
    public final Provider2 contextProvider;
    public final int kind;
    public final AppModule module;

    public ContextServiceFactory(AppModule appModule, Provider2 provider, int kind) {
        this.kind = kind;
        this.module = appModule;
        this.contextProvider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.contextProvider.get();
                this.module.getClass();
                return new StringResolver(context);
            default:
                Context context2 = (Context) this.contextProvider.get();
                this.module.getClass();
                return new ContextStore(context2);
        }
    }
}
