/*
 * Mutable settings object whose public fields start at fixed defaults, such as a 12-second timeout
 * and pages of 20.
 */
package app.config2;

/** Holds configuration values */
public final class NetworkConfig {
    public String apiKey = "YOUR_API_KEY";
    public int timeoutSeconds = 12;
    public int pageSize = 20;
    public int retryCount = 5;
    public float scale = 0f;
}
