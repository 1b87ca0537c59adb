package app.chat;

import app.util2.AccountController;

/**
 * What the chat push registration needs from the rest of the app: the account store, whose
 * session says which user a push registration belongs to.
 */
public final class ChatDependencies {
    /**
     * Held by reference, so later sign-ins and sign-outs in the store are seen here.
     */
    public final AccountController store;

    public ChatDependencies(AccountController store) {
        this.store = store;
    }
}
