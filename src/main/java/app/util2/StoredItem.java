package app.util2;

/**
 * The login_info block of a login or token-refresh response: the tokens of one session and the
 * account they belong to. {@link SessionStore} keeps the current one.
 */
public final class StoredItem {
    /**
     * When this is null, handleLoginResponse ignores the whole block.
     */
    public String accessToken;
    public String refreshToken;
    /** The address the session was issued for; a refresh for another address is not repeated. */
    public String url;
    public long userId;
    public String userName;
    /** The account's id again, the name most of the app reads it by. */
    public long expiresAt;
}
