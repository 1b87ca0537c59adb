package A5;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * An HTTP client built from {@link D_2} settings. It can be used wherever an OkHttpClient is
 * expected: calls and settings come from the client the settings built.
 */
public class E_2 extends OkHttpClient {
    private final OkHttpClient configured;

    public E_2(D_2 settings) {
        // super() builds a default client whose state the overrides below never read; each of them
        // forwards to the client built from the settings.
        super();
        // The settings are read once here; later changes to the D_2 fields do not reach this
        // client.
        this.configured = settings.build();
    }

    @Override
    public Call newCall(Request request) {
        return this.configured.newCall(request);
    }

    @Override
    public WebSocket newWebSocket(Request request, WebSocketListener listener) {
        return this.configured.newWebSocket(request, listener);
    }

    @Override
    public OkHttpClient.Builder newBuilder() {
        // A builder from here starts from the configured timeouts and cache, not the default ones.
        return this.configured.newBuilder();
    }

    @Override
    public int connectTimeoutMillis() {
        return this.configured.connectTimeoutMillis();
    }

    @Override
    public int readTimeoutMillis() {
        return this.configured.readTimeoutMillis();
    }

    @Override
    public int writeTimeoutMillis() {
        return this.configured.writeTimeoutMillis();
    }

    @Override
    public Cache cache() {
        return this.configured.cache();
    }
}
