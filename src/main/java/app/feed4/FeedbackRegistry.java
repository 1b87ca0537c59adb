package app.feed4;

import app.profile2.PostViewHolder;

import feedback.FeedbackController;

import app.display.DisplayModeResolver;

import java.util.HashSet;

/**
 * Refreshes the feedback views of the registered items.
 */
public final class FeedbackRegistry {

    // Singleton instance
    public static final FeedbackRegistry instance = new FeedbackRegistry();

    // Set of registered ItemAdapter instances
    public final HashSet<ItemAdapter> items = new HashSet<>();

    /**
     * Refreshes the feedback view of every registered item that has a post holder,
     * provided the display mode resolved for 2 is 1.
     */
    public void refreshAll() {
        for (ItemAdapter currentItem : items) {
            // The mode is resolved inside the loop, so it is checked again for every item; when it
            // is not 1 nothing refreshes.
            if (DisplayModeResolver.resolve(2) == 1) {
                PostViewHolder postHolder = currentItem.host.postHolder;
                if (postHolder == null) {
                    continue;
                }

                // The cast assumes every post holder's feedback view is a FeedbackController and
                // throws otherwise.
                FeedbackController feedbackController =
                        (FeedbackController) postHolder.backgroundFeedbackView;

                feedbackController.refresh();
            }
        }
    }
}
