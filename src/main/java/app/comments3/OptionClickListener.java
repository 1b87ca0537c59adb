/*
 * Routes taps on a row's status icons to PostActionsListener: kind 0 calls onUpvote, kind 1
 * onSave, and any other value onDownvote. Each path first runs the binder's pending callback, so a
 * scheduled action finishes before the listener reacts.
 */
package app.comments3;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final ItemBinder binder;
    public final PostActionsListener listener;
    public final PostItem item;

    public OptionClickListener(ItemBinder itemBinder, PostActionsListener postActionsListener, PostItem postItem, int i) {
        this.kind = i;
        this.binder = itemBinder;
        this.listener = postActionsListener;
        this.item = postItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.binder.runPendingAction();
                this.listener.onUpvote(this.item);
                return;
            case 1:
                this.binder.runPendingAction();
                this.listener.onSave(this.item);
                return;
            default:
                this.binder.runPendingAction();
                this.listener.onDownvote(this.item);
                return;
        }
    }
}
