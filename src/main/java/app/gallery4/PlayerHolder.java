/*
 * Wraps an AccountController and reports whether its session is logged in; isPlaying casts it to
 * SessionManager, so any other type throws ClassCastException.
 */
package app.gallery4;

import app.util2.AccountController;
import app.util2.SessionManager;

public final class PlayerHolder {
    public final AccountController player;

    public PlayerHolder(AccountController player) {
        this.player = player;
    }

    public final boolean isPlaying() {
        return ((SessionManager) player).isLoggedIn();
    }
}
