/*
 * Dispatches clicks from the feed screen's reload button and five option buttons to the fragment's
 * VoteController, choosing the action by the integer given at construction. FeedFragment creates
 * one instance per button with codes 0 to 5, and the fragment must already have a presenter when a
 * click arrives.
 */
package app.alsavio;

import android.view.View;

import app.background.MemeMakerLoadTask;
import app.concurrent.MainThreadExecutor;
import app.feed2.ContentType;
import app.network.FlagMask;
import app.vote.VoteController;

public final class FeedClickListener implements View.OnClickListener {
    // Selects which of the feed settings buttons this listener handles.
    public final int action;
    public final FeedFragment fragment;

    public FeedClickListener(FeedFragment feedFragment, int i) {
        this.action = i;
        this.fragment = feedFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContentType contentType;
        // Code 0 reloads, codes 1 to 4 each toggle one content type, and every other code takes
        // the default branch.
        switch (this.action) {
            case 0:
                this.fragment.presenter.beginLoad();
                return;
            case 1:
                contentType = ContentType.USER_CONTENT;
                this.fragment.presenter.toggleAction(contentType);
                return;
            case 2:
                contentType = ContentType.SUBSCRIPTION_CONTENT;
                this.fragment.presenter.toggleAction(contentType);
                return;
            case 3:
                contentType = ContentType.SOCIAL;
                this.fragment.presenter.toggleAction(contentType);
                return;
            case 4:
                contentType = ContentType.COMMENTS;
                this.fragment.presenter.toggleAction(contentType);
                return;
            default:
                FeedFragment feedFragment = this.fragment;
                VoteController voteController = feedFragment.presenter;
                // With no vote state the click does nothing. Otherwise the bit of every
                // ContentType is ORed into the flags, so all bits are set after the loop. Bits
                // already set stay set, so a repeat click leaves the flags unchanged.
                if (voteController.voteState != null) {
                    for (ContentType type : ContentType.values()) {
                        FlagMask flagMask = voteController.voteState;
                        flagMask.flags = type.bitValue | flagMask.flags;
                        MemeMakerLoadTask memeMakerTask = voteController.updateRequest;
                        // The same FlagMask object is handed to updateRequest and run through its
                        // owner, which must be a MainThreadExecutor or the cast throws. This step
                        // and the two refresh calls run once per content type.
                        memeMakerTask.data = flagMask;
                        ((MainThreadExecutor) memeMakerTask.owner).execute(memeMakerTask);
                        voteController.updateOverlayVisibility();
                        voteController.refreshButtons();
                    }
                    return;
                }
                return;
        }
    }
}
