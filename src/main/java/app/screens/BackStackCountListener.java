/*
 * Recounts the comments entries on the fragment back stack after every change, and tells the host
 * activity whether that count went up or down. It then stores the new count on the activity, so
 * the next change is compared against it.
 */
package app.screens;

import androidx.fragment.app.FragmentManager;

/**
 * Listener for the stack count on page stack of comments.
 */
public final class BackStackCountListener implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {
    public final CommentHostActivity activity;

    public BackStackCountListener(final CommentHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        final CommentHostActivity activity = this.activity;
        int result = 0;
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            final FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
            // Only entries pushed under this name are counted. CommentHostActivity.openComments
            // uses the same name when it adds the comments fragment.
            if ("OkIkUj97_32AkGl".equals(entry.getName())) {
                result++;
            }
        }
        int oldCount = activity.backStackCount;
        // If the count is unchanged, no callback fires and the stored count stays as it was.
        if (oldCount != result) {
            if (oldCount < result) {
                activity.onBackStackGrown();
            } else {
                activity.onBackStackShrunk();
            }
            activity.backStackCount = result;
        }
    }
}
