package listeners;

import android.view.View;

import achievements.BaseStatsFragment;
import app.ui.views.AsyncLoadTask;

import task.BackgroundTask;

/**
 * Click listener of list screens, by kind. Kind 22 is the retry button of a stats list's
 * feedback view: it loads the stats again.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public IndexedClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 22) {
            // For kind 22, owner must be a BaseStatsFragment, or this cast throws.
            BaseStatsFragment fragment = (BaseStatsFragment) owner;
            // Clicks while the fragment has no holder are ignored.
            if (fragment.holder == null) {
                return;
            }
            // A new task runs for every click, on the shared thread pool.
            new AsyncLoadTask(fragment, 4).execute(BackgroundTask.THREAD_POOL);
        }
    }
}
