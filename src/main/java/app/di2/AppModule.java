/*
 * Holds the App instance that CoreServiceFactory returns for kind 1.
 */
package app.di2;

import com.pelrano.memedroid.framework.App;

public final class AppModule {
    public final App app;

    public AppModule(App app) {
        this.app = app;
    }
}
