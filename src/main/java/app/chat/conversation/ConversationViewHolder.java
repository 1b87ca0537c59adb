package app.chat.conversation;

import android.view.View;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

import mvp.ViewBinder;

/**
 * Views of the chat room list: the list and the feedback view shown over it while loading or on
 * an error.
 */
public final class ConversationViewHolder extends ViewBinder {
    public final EmptyRecyclerView recyclerView;
    public final BackgroundFeedbackView feedbackView;

    public ConversationViewHolder(View root) {
        super(root);
        // The layout's list must carry android.R.id.list; with another id this field is null.
        this.recyclerView = root.findViewById(android.R.id.list);
        this.feedbackView = root.findViewById(R.id.background_feedback_view);
    }
}
