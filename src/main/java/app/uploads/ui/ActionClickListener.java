/*
 * Click handler the uploads fragment attaches to its gallery action button and its save, dismiss
 * and share buttons, each with its own action code. It reads the fragment's presenter at click
 * time, not at construction.
 */
package app.uploads.ui;

import android.view.View;

import java.util.ArrayList;

import queue.ItemQueue;

import items.AdTarget;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final UploadedItemsFragment fragment;

    public ActionClickListener(UploadedItemsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // action 0 reloads, the others send a code for the first listed item
        switch (action)
        {
            // Any code other than 0, 1 or 2, including 3 for share, breaks out here and falls to
            // the code after the switch, which sends code 3.
            default:
                break;
            case 0:
            ItemQueue presenter=fragment.presenter;
                presenter.load();
                return;
            case 1:
                presenter=fragment.presenter;
        ArrayList<AdTarget> items =presenter.items;
                // Each send is skipped while the presenter's list is empty. Otherwise it passes
                // the first item's id: save sends (2, id) and dismiss sends (4, id).
                if (!items.isEmpty())
                presenter.onItemRemoved(2,items.get(0).id);
                return;
            case 2:
                presenter=fragment.presenter;
        items =presenter.items;
                if (!items.isEmpty())
                presenter.onItemRemoved(4,items.get(0).id);
                return;
        }
        ItemQueue presenter=fragment.presenter;
        ArrayList<AdTarget> items =presenter.items;
        if (!items.isEmpty())
        presenter.onItemRemoved(3, items.get(0).id);
    }
}
