package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

import mvp.ViewBinder;

import java.util.ArrayDeque;

/**
 * Views of a list screen: its root, the list, the feedback view that shows progress and error
 * messages, and (on screens with one) the text input. The parts are looked up in the root's view
 * tree, the first of each type found breadth first; subclasses and their creators may set them.
 */
public class ContentViewHolder extends ViewBinder {
    public final View root;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public BackgroundFeedbackView errorView;
    public EditText searchInput;

    public ContentViewHolder(View view) {
        super(view);
        this.root = view;
        // Breadth first, so when a type occurs more than once, the view nearest the root wins.
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(view);
        while (!queue.isEmpty()) {
            View current = queue.poll();
            if (recyclerView == null && current instanceof RecyclerView) {
                recyclerView = (RecyclerView) current;
            } else if (errorView == null && current instanceof BackgroundFeedbackView) {
                errorView = (BackgroundFeedbackView) current;
            } else if (searchInput == null && current instanceof EditText) {
                searchInput = (EditText) current;
            }
            // A RecyclerView's children are its rows, so they are not searched, and an input
            // inside a row is never bound.
            if (current instanceof ViewGroup && !(current instanceof RecyclerView)) {
                ViewGroup group = (ViewGroup) current;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        if (recyclerView != null) {
            // A missing or different layout manager is replaced by a vertical LinearLayoutManager,
            // since layoutManager must be a LinearLayoutManager.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            } else {
                layoutManager = new LinearLayoutManager(view.getContext());
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }
}
