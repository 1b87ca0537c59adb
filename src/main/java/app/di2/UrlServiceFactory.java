/*
 * Creates chat endpoints, a session or a server config on each get, choosing by kind, and each one
 * gets the same fixed base URL string.
 */
package app.di2;

import app.chat2.ChatEndpoints;
import app.emoticon.ServerConfig;
import app.feed3.Session;
import app.inject.Provider2;
import app.config.ConfigProvider;

public final class UrlServiceFactory implements Provider2 {
    public final ConfigProvider baseUrlProvider;
    public final int kind;

    /**
     * The AppModule argument is not stored.
     */
    public UrlServiceFactory(AppModule appModule, ConfigProvider configProvider, int kind) {
        this.kind = kind;
        this.baseUrlProvider = configProvider;
    }

    @Override
    public final Object get() {
        // The provided value is fetched, but the base URL used is fixed
        switch (this.kind) {
            case 0:
                this.baseUrlProvider.get();
                return new ChatEndpoints("https://api.example/");
            case 1:
                this.baseUrlProvider.get();
                Session session = new Session();
                // The session carries the base URL in its token field.
                session.token = "https://api.example/";
                return session;
            default:
                this.baseUrlProvider.get();
                return new ServerConfig("https://api.example/");
        }
    }

    /**
     * This overload fixes kind 2, so get always returns a ServerConfig.
     */
    public UrlServiceFactory(ConfigProvider configProvider) {
        this.kind = 2;
        this.baseUrlProvider = configProvider;
    }
}
