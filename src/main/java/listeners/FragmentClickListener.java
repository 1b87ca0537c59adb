package listeners;

import android.view.View;

import app.ui.views.AsyncLoadTask;
import app.ui.views.MemeActionFragment;

import task.BackgroundTask;

/**
 * Click listener of fragment rows, by kind. Kind 11 is the action button of the meme action
 * screen: it runs the screen's load task, which shows the footer progress while it works.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public FragmentClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 11) {
            // For kind 11, owner must be a MemeActionFragment, or this cast throws.
            MemeActionFragment fragment = (MemeActionFragment) owner;
            // Clicks while the fragment has no holder are ignored.
            if (fragment.holder == null) {
                return;
            }
            // A new task runs for every click, on the shared thread pool.
            new AsyncLoadTask(fragment, view.getContext()).execute(BackgroundTask.THREAD_POOL);
        }
    }
}
