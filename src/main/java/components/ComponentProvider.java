package components;

import app.inject.Provider2;

import feedback.AuthInterceptor;
import modules.FavoritePresenterModule;
import sync.SyncScheduler;

/**
 * Provider of one binding of a screen's object graph, selected by kind:
 * <ul>
 * <li>3: the favorites presenter, built by the presenter module from the scheduler that dependency
 * provides;</li>
 * <li>4: what dependency provides, handed on as the bound type (the component's binding).</li>
 * </ul>
 */
public final class ComponentProvider implements Provider2 {
    public final FavoritePresenterModule module;
    public final Provider2 dependency;
    public final int kind;

    public ComponentProvider(Provider2 dependency, int kind) {
        // module stays null, so only kind 4 works with this constructor; kind 3 needs a module.
        this(null, dependency, kind);
    }

    public ComponentProvider(FavoritePresenterModule module, Provider2 dependency, int kind) {
        this.module = module;
        this.dependency = dependency;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 3: {
                // dependency is asked anew on each get(). Its value must be a SyncScheduler or the
                // cast throws ClassCastException.
                AuthInterceptor presenter = this.module.providePresenter((SyncScheduler) this.dependency.get());
                return presenter;
            }
            case 4:
                return this.dependency.get();
            default:
                // Unknown kinds fail on the first get(), not at construction.
                throw new IllegalStateException("No binding known for component provider kind " + this.kind);
        }
    }
}
