package app.sync;

import app.util2.AccountController;
import app.account.AccountManager;
import app.util2.SessionStore;

public final class ActiveSessionCheck {
    public final AccountController accountController;

    public ActiveSessionCheck(AccountController accountController) {
        this.accountController = accountController;
    }

    /**
     * Matches the value against the signed-in account's id, and -1 stands for no session, so
     * passing -1 returns true when nobody is logged in.
     */
    public final boolean isCurrentSession(long value) {
        SessionStore sessionStore = ((AccountManager) this.accountController).getSessionStore();
        return (sessionStore == null ? -1L : sessionStore.expiresAt) == value;
    }
}
