package app.feed4;

import android.view.View;

import app.tabs.TaskRunnable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Hides a view, either directly or through its hide task.
 *
 * The view is referenced via a WeakReference to avoid potential memory leaks.
 */
public final class AutoHideTimer {

    /**
     * Eight seconds, or 8000 milliseconds.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(8);

    public final WeakReference<View> viewRef;
    public final TaskRunnable hideRunnable = new TaskRunnable(this, 4);

    public AutoHideTimer(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void hide(boolean runTask) {
        View view = viewRef.get();
        // Nothing happens once the view is collected or already gone.
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }

        if (runTask) {
            // Any pending posted run of the hide task is removed first so it does not run a second
            // time later.
            view.removeCallbacks(hideRunnable);
            hideRunnable.run();
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
