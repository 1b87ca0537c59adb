/*
 * Holds a session token string, which is null until set.
 */
package app.feed3;

public final class Session {
    public String token;
}
