package reload;

import android.view.View;

import app.gallery3.GalleryPresenter;

/**
 * Reload action of a gallery, by kind. Kind 1 (the retry button / pull to refresh): loads the
 * gallery's items again from the start, unless a load is already running.
 */
public final class ReloadHandler implements Runnable, View.OnClickListener {
    public final GalleryPresenter presenter;
    public final int kind;

    public ReloadHandler(GalleryPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 does anything; every other kind is a no-op.
        if (kind == 1) {
            presenter.pagedList.restart();
        }
    }

    @Override
    public void onClick(View view) {
        // A click does exactly what run() does, so one instance can serve as both listener and
        // Runnable.
        run();
    }
}
