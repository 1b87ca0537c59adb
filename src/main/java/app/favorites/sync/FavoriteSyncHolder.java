/*
 * Groups the account controller, the favorites sync store, a replaceable sync scheduler, and a
 * ClearCacheTask built with this holder and the value 1.
 */
package app.favorites.sync;

import app.util2.AccountController;
import sync.SyncScheduler;
import app.sync.ClearCacheTask;

public final class FavoriteSyncHolder {

    public final AccountController account;

    public final FavoriteSyncStore store;

    public SyncScheduler scheduler;

    public final ClearCacheTask clearCacheTask = new ClearCacheTask(this, 1);

    public FavoriteSyncHolder(AccountController account, FavoriteSyncStore store) {
        this.account = account;
        this.store = store;
    }
}
