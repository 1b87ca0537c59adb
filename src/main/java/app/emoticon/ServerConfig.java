/*
 * Holds the server base URL that request paths are appended to.
 */
package app.emoticon;

public final class ServerConfig {
    public final String baseUrl;

    public ServerConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
