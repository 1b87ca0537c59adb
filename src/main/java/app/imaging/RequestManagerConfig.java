package app.imaging;

/**
 * What an image request manager of one screen works with: the shared engine.
 */
public final class RequestManagerConfig {

    public final Engine engine;

    public RequestManagerConfig(Engine engine) {
        // Held as given, so every manager built with it uses the same cache and pool.
        this.engine = engine;
    }
}
