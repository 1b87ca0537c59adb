/*
 * Brings an activity's content back to the top by searching its content view tree breadth first
 * for the first scrolling container and moving that container to its start. run does the work for
 * kind 7, and findScroller does the search.
 */
package app.dispatch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Deferred scroll chosen by kind. Kind 7 scrolls an activity's content back to the top: the first
 * scrolling container found in its view tree (breadth first) is moved to its start.
 */
public final class ScrollToTopTask implements Runnable {
    public final Object target;
    public final int kind;

    public ScrollToTopTask(Object target, int kind) {
        // Only kind 7 is accepted, so the shared default branch in run can only be reached with
        // kind 7.
        if (kind != 7) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
            default: {
                Activity activity = (Activity) target;
                // A finishing activity is skipped, since its views are being torn down.
                if (activity.isFinishing()) {
                    return;
                }
                View root = activity.findViewById(android.R.id.content);
                View scroller = findScroller(root);
                // Lists are moved by item position; any other scroller found takes a pixel offset
                // of 0,0.
                if (scroller instanceof RecyclerView) {
                    ((RecyclerView) scroller).scrollToPosition(0);
                } else if (scroller instanceof AbsListView) {
                    ((AbsListView) scroller).setSelection(0);
                } else if (scroller != null) {
                    scroller.scrollTo(0, 0);
                }
                break;
            }
        }
    }

    /** The first ScrollView, NestedScrollView, RecyclerView or list in the tree, or null. */
    private static View findScroller(View root) {
        // The walk is breadth first, so a shallow container wins over one nested deeper, such as a
        // list inside a scroll view.
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        if (root != null) {
            queue.add(root);
        }
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof RecyclerView || view instanceof AbsListView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        // Reached when the root is null or nothing in the tree scrolls, and then run does nothing.
        return null;
    }
}
