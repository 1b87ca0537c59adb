/*
 * Holds the request, load and fail counts sent with the ad-config fetch.
 */
package app.ads4;

public final class AdCounters {
    public int requests;
    public int loads;
    public int fails;
}
