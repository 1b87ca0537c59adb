/*
 * Drives the notification filter of a FeedFragment. voteState is a FlagMask of the selected
 * content types and voteCounts supplies per-type counts, and both are read when the four filter
 * buttons are redrawn. toggleAction flips one type's bit, rebuilds the adapter list with the new
 * mask and redraws the buttons, then sends the mask through updateRequest on its executor, in that
 * order. beginLoad shows the loading status and runs loadRequest with bindCallback as its client.
 * The fragment's viewHolder may be null and is checked before each view access.
 */
package app.vote;

import android.view.View;

import app.background.CounterUpdateTask;
import app.background.EntrySyncTask;
import app.background.MemeMakerLoadTask;
import app.background.TimestampSaveTask;
import app.concurrent.MainThreadExecutor;
import app.feed2.ContentType;
import app.feed2.FeedTracker;
import app.alsavio.FeedFragment;
import app.alsavio.FeedViewHolder;
import views.LoadingState;
import app.network.FlagMask;
import core.StringResolver;
import app.threading.RunnableExecutor;
import crop.MultiListener;
import com.pelrano.memedroid.R;

public final class VoteController {

    public final FeedFragment binding;

    public final EntrySyncTask store;

    public final TimestampSaveTask eventSink;

    public final StringResolver dispatcher;

    public final CounterUpdateTask loadRequest;

    public final MemeMakerLoadTask updateRequest;

    public final MultiListener userClickListener = new MultiListener(this, 7);
    public final AgreementCallback bindCallback =
            new AgreementCallback(this, 1);
    public FlagMask voteState;
    public FeedTracker voteCounts;

    public VoteController(FeedFragment f, EntrySyncTask s, CounterUpdateTask cr, MemeMakerLoadTask ur, TimestampSaveTask sink, StringResolver dispatcher) {
        this.binding = f;
        this.store = s;
        this.eventSink = sink;
        this.dispatcher = dispatcher;
        this.loadRequest = cr;
        this.updateRequest = ur;
    }

    public final void beginLoad() {
        if (binding.viewHolder != null) {
            binding.viewHolder.progressErrorView.setStatus(LoadingState.LOADING);
        }
        // The client is assigned before execution so the task reports to bindCallback; the
        // executor must be a MainThreadExecutor or the cast throws.
        loadRequest.client = bindCallback;
        ((MainThreadExecutor) loadRequest.counters).execute(loadRequest);
    }

    public final void toggleAction(ContentType type) {
        // Toggles are ignored until a mask has been loaded.
        if (voteState == null) return;
        boolean match = voteState.matchesFlags(type);
        // With flags 5 and bitValue 4, a type already set gives 5 & ~4 = 1, and an unset type
        // starting from 1 gives 1 | 4 = 5.
        if (!match) {
            voteState.flags |= type.bitValue;
        }
        else {
            voteState.flags &= ~type.bitValue;
        }
        updateOverlayVisibility();
        refreshButtons();
        // The request gets the same FlagMask instance, not a copy.
        updateRequest.data = voteState;
        ((RunnableExecutor) updateRequest.owner).execute(updateRequest);
    }

    public final void refreshButtons() {
        // voteState is read without a null check, so any caller must make sure it is already set.
        boolean u = this.voteState.matchesFlags(ContentType.USER_CONTENT),
                s = this.voteState.matchesFlags(ContentType.SUBSCRIPTION_CONTENT),
                soc = this.voteState.matchesFlags(ContentType.SOCIAL),
                cmt = this.voteState.matchesFlags(ContentType.COMMENTS);
        FeedViewHolder h = binding.viewHolder;
        if (h != null) {
            h.firstOptionView.setBackgroundResource(u ? R.drawable.bg_filter_user_content_on : R.drawable.bg_filter_off);
            h.secondOptionView.setBackgroundResource(s ? R.drawable.bg_filter_subscriptions_on : R.drawable.bg_filter_off);
            h.thirdOptionView.setBackgroundResource(soc ? R.drawable.bg_filter_social_on : R.drawable.bg_filter_off);
            h.fourthOptionView.setBackgroundResource(cmt ? R.drawable.bg_filter_comments_on : R.drawable.bg_filter_off);
            int u_i = u ? R.drawable.ic_filter_user_content_on : R.drawable.ic_filter_user_content_off;
            int s_i = s ? R.drawable.ic_filter_subscriptions_on : R.drawable.ic_filter_subscriptions_off;
            int soc_i = soc ? R.drawable.ic_filter_social_on : R.drawable.ic_filter_social_off;
            int cmt_i = cmt ? R.drawable.ic_filter_comments_on : R.drawable.ic_filter_comments_off;
            h.firstLabel.setCompoundDrawablesWithIntrinsicBounds(u_i, 0, 0, 0);
            h.secondLabel.setCompoundDrawablesWithIntrinsicBounds(s_i, 0, 0, 0);
            h.thirdLabel.setCompoundDrawablesWithIntrinsicBounds(soc_i, 0, 0, 0);
            h.fourthLabel.setCompoundDrawablesWithIntrinsicBounds(cmt_i, 0, 0, 0);
            h.firstLabel.setTextColor(h.context.getResources().getColor(u ? R.color.filter_label_on : R.color.filter_label_off));
            h.secondLabel.setTextColor(h.context.getResources().getColor(s ? R.color.filter_label_on : R.color.filter_label_off));
            h.thirdLabel.setTextColor(h.context.getResources().getColor(soc ? R.color.filter_label_on : R.color.filter_label_off));
            h.fourthLabel.setTextColor(h.context.getResources().getColor(cmt ? R.color.filter_label_on : R.color.filter_label_off));
        }
        // Counts come from voteCounts when it is present, and otherwise every label shows a dash.
        // The counts replace the label text, while the drawables and colors above show the
        // selection.
        FeedTracker r = this.voteCounts;
        String l1, l2, l3, l4;
        if (r != null) {
            l1 = String.valueOf(r.countOf(ContentType.USER_CONTENT));
            l2 = String.valueOf(r.countOf(ContentType.SUBSCRIPTION_CONTENT));
            l3 = String.valueOf(r.countOf(ContentType.SOCIAL));
            l4 = String.valueOf(r.countOf(ContentType.COMMENTS));
        }
        else {
            l1 = "-";
            l2 = "-";
            l3 = "-";
            l4 = "-";
        }
        if (h != null) {
            h.firstLabel.setText(l1);
            h.secondLabel.setText(l2);
            h.thirdLabel.setText(l3);
            h.fourthLabel.setText(l4);
        }
    }

    public final void updateOverlayVisibility() {
        FlagMask c = this.voteState;
        FeedFragment f = binding;
        f.adapter.rebuildItems(c);
        FlagMask c2 = this.voteState;
        boolean noSelection = true;
        // The header view shows only when no type other than OTHER is selected, so OTHER on its
        // own still counts as no selection.
        for (ContentType cw : ContentType.values()) {
            if (cw == ContentType.OTHER)
                continue;
            if (c2.matchesFlags(cw)) {
                noSelection = false;
                break;
            }
        }
        if (f.viewHolder != null) {
            f.viewHolder.headerView.setVisibility(noSelection ? View.VISIBLE : View.GONE);
        }
    }

}
