package modules;

import feedback.AuthInterceptor;

import sync.SyncScheduler;

/** Dagger-style module of the favorites screen: builds its presenter. */
public final class FavoritePresenterModule {
    public final int kind;

    public FavoritePresenterModule(int kind) {
        this.kind = kind;
    }

    /** The favorites presenter, reading the synced favorites through the scheduler. */
    public AuthInterceptor providePresenter(SyncScheduler scheduler) {
        // A new presenter on each call; kind is not passed to it.
        return new AuthInterceptor(scheduler);
    }
}
