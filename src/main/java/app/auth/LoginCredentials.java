/*
 * Holds the values LoginHelper reads: identifier and password for email or username login, or
 * token for the external-token modes.
 */
package app.auth;

public final class LoginCredentials {
    public String token;
    public String identifier;
    public String password;

    public LoginCredentials() {
    }

    public LoginCredentials(final String accessToken) {
        token = accessToken;
    }

    public LoginCredentials(final String email, final String password, final String accessToken) {
        this.identifier = email;
        this.password = password;
        token = accessToken;
    }
}
