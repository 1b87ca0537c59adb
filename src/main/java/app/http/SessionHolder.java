package app.http;

/**
 * Gives request helpers access to the signed-in session: the account controller whose session
 * store holds the current access token (callers cast it to AccountController).
 */
public class SessionHolder {

    /**
     * Typed as Object, so every reader must cast it and a wrong type fails only at that cast.
     */
    public Object accountController;

    public SessionHolder() {
    }

    public SessionHolder(Object accountController) {
        this.accountController = accountController;
    }
}
