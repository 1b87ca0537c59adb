package app.config;

/**
 * Where a service's endpoints live: the API base URL, ending with "/" so paths can be appended.
 */
public final class ConfigSource {
    public final String baseUrl;

    /**
     * Paths are appended directly, so baseUrl must end with "/".
     */
    public ConfigSource(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
