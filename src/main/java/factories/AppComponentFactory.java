package factories;

import app.di2.AppComponent;
import app.inject.Provider2;

/**
 * Provider of one binding of the application component, selected by kind. Kind 27 is the
 * favorites sync scheduler.
 */
public final class AppComponentFactory implements Provider2 {
    public final AppComponent component;
    public final int kind;

    public AppComponentFactory(AppComponent component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // An unknown kind is not rejected at construction; it throws only when get() is called.
        switch (this.kind) {
            case 27:
                return this.component.getAnalyticsEngine();
            default:
                throw new IllegalStateException("No binding known for app component kind " + this.kind);
        }
    }
}
