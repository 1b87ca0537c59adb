package com.facebook.internal;

import android.preference.PreferenceManager;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * One click listener serving several of the app's own buttons, chosen by kind; the app's code calls
 * it by this name (R8 placed it in this package).
 */
public final class i_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public i_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                // Drawer SECTION_TOP row: expands or collapses the top subsections, keeps the
                // choice in the preference the adapter reads at start, and lets the next bind
                // play the arrow rotation.
                app.drawer.DrawerAdapter adapter = (app.drawer.DrawerAdapter) target;
                adapter.showHiddenSections = !adapter.showHiddenSections;
                // apply writes in the background; the in-memory flag set above is what the redraw
                // reads.
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit()
                        .putBoolean("mda_jMa5QV4mQ4qUZqfgmhOy", adapter.showHiddenSections).apply();
                adapter.pendingRotation = true;
                // Sections are rebuilt before notifying so the adapter reports the new set of
                // rows.
                adapter.refreshSections();
                adapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                // Feed item: toggles the footer of the (weakly held) view holder.
                app.feed5.FeedViewHolder holder = (app.feed5.FeedViewHolder) ((WeakReference) target).get();
                // Null once the holder was collected; the click then does nothing.
                if (holder != null) {
                    // The footer is shown when the downvote button is currently hidden, so each
                    // click flips it.
                    app.feed5.ItemBinder.setFooterVisible(holder, holder.downvoteButton.getVisibility() != View.VISIBLE);
                }
                return;
            }
            default:
                // Kinds 5 to 7: retry buttons that run the load task again.
                ((Runnable) target).run();
        }
    }
}
