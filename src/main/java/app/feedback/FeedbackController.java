/*
 * Drives the counters bar and item list of the my-uploads screen held in holder, which must be set
 * before either method runs since both dereference it. reset empties the adapter, hides the
 * counters, shows a progress indicator, marks the controller idle and asks the provider's
 * FeedbackState to reload, with results delivered to showCallback. applyResult then marks the
 * controller active, fills in the three counters and either adds the result's items or shows an
 * empty-list message.
 */
package app.feedback;

import app.dispatch.ProviderFactory2;
import app.http.Callback;
import app.media3.ItemList;
import core.StringResolver;
import app.ui3.MyUploadsFragment;
import app.ui3.PageViewHolder;
import app.ui3.SectionAdapter;
import app.feedback.FeedbackResult;
import loading.FeedbackState;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

import crop.MultiListener;

public final class FeedbackController {
    /**
     * reset sets active false and idle true; applyResult sets the opposite.
     */
    public boolean active = false;
    /**
     * Zeroed by reset and replaced only when applyResult is called with replaceCount.
     */
    public int count;
    public boolean idle;
    public MyUploadsFragment holder;
    public final ProviderFactory2 provider;
    public final StringResolver eventBus;
    public final MultiListener showCallback;
    public final Callback hideCallback;
    public final PlaybackHost updateCallback;

    public FeedbackController(ProviderFactory2 provider, StringResolver eventBus) {
        this.showCallback = new MultiListener(this, 2);
        this.hideCallback = new Callback(this, 27);
        this.updateCallback = new PlaybackHost(this, 0);
        this.provider = provider;
        this.eventBus = eventBus;
    }

    /**
     * Shows the counters and items of one result.
     * <p>
     * When replaceCount is set, the result's count is also stored.
     */
    public static void applyResult(FeedbackController controller, FeedbackResult result, boolean replaceCount) {
        // Set before anything else, so the flags already say a result has arrived even when no
        // view holder exists.
        controller.idle = false;
        controller.active = true;

        if (replaceCount) {
            controller.count = result.count;
        }

        MyUploadsFragment host = controller.holder;

        // approvedCount goes to titleView, rejectedCount to headerView and inModerationCount to
        // detailView.
        int published = result.approvedCount;
        int rejected = result.rejectedCount;
        int inModeration = result.inModerationCount;

        PageViewHolder holder = host.holder;
        // With no view holder the counters are not touched and an empty result shows no message;
        // items are likewise added only when a view holder exists.
        if (holder != null) {
            // Slides the counters bar down from one own-height above only the first time it
            // becomes visible; later results just update the text.
            if (holder.progressView.getVisibility() != View.VISIBLE) {
                holder.progressView.setVisibility(View.VISIBLE);
                TranslateAnimation slide = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                slide.setDuration(300L);
                slide.setInterpolator(new AccelerateDecelerateInterpolator());
                holder.progressView.startAnimation(slide);
            }
            ((TextView) holder.detailView).setText(String.valueOf(inModeration));
            holder.titleView.setText(String.valueOf(published));
            ((TextView) holder.headerView).setText(String.valueOf(rejected));
        }

        ItemList items = result.items;
        if (items.isEmpty()) {
            // Without items, the message depends on whether rejected uploads were reported.
            if (result.rejectedCount > 0) {
                PageViewHolder fh = controller.holder.holder;
                if (fh != null) {
                    ((BackgroundFeedbackView) fh.contentView)
                            .showMessageResource(R.string.ui_my_uploads_no_uploads_remaining, false);
                }
            } else {
                PageViewHolder fh = controller.holder.holder;
                if (fh != null) {
                    ((BackgroundFeedbackView) fh.contentView)
                            .showMessageResource(R.string.ui_my_uploads_no_uploads, false);
                }
            }
        } else if (controller.holder.holder != null) {
            // rebuildSections runs after addItems so the sectioned view reflects the added items.
            SectionAdapter adapter = controller.holder.adapter;
            adapter.addItems(items, true);
            adapter.rebuildSections();
        }
    }

    /**
     * Clears the shown items and counters and requests a new load.
     */
    public void reset() {
        MyUploadsFragment host = this.holder;
        SectionAdapter adapter = host.adapter;
        // Both collections are emptied before rebuildSections, so the rebuilt sections are empty.
        adapter.itemsByKey.clear();
        adapter.sourceItems.clear();
        adapter.rebuildSections();
        PageViewHolder holder = host.holder;
        if (holder != null) {
            // Hiding the counters with GONE makes the next applyResult replay the slide-in
            // animation.
            holder.progressView.setVisibility(View.GONE);
        }
        this.active = false;
        this.count = 0;
        PageViewHolder fragmentHolder = this.holder.holder;
        if (fragmentHolder != null) {
            ((BackgroundFeedbackView) fragmentHolder.contentView).showProgress();
        }
        this.idle = true;
        // The callback and a zero count are set before refresh, so this load's results go to
        // showCallback from a clean start.
        FeedbackState state = (FeedbackState) this.provider.get();
        state.callback = this.showCallback;
        state.count = 0;
        state.refresh();
    }
}
