package app.feed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import mvp.ViewBinder;

/**
 * A message-list screen with a text input under the list. contentHolder is the current view
 * holder (null without a view), query the user the screen is about (set by the subclass), and
 * loading whether the content was last shown (setContentVisible). Each text change calls
 * updateSubmitEnabled, which subclasses with a send control override.
 */
public abstract class InputFragment extends FeedListFragment {
    public ViewBinder contentHolder;
    public boolean loading;
    public String query = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copied after super.onViewCreated, which is where viewHolder gets bound.
        contentHolder = viewHolder;
        if (contentHolder instanceof ContentViewHolder && ((ContentViewHolder) contentHolder).searchInput != null) {
            ((ContentViewHolder) contentHolder).searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateSubmitEnabled();
                }
            });
        }
        // Called once directly, so the send state matches the input's initial or restored text
        // before any edit is made.
        updateSubmitEnabled();
    }

    @Override
    public void setContentVisible(boolean visible) {
        // Records the last value passed, whether or not there is a list to show or hide.
        loading = visible;
        super.setContentVisible(visible);
    }

    @Override
    public void onDestroyView() {
        contentHolder = null;
        super.onDestroyView();
    }

    /** Updates whether the input can be sent; the base screen has no send control of its own. */
    public void updateSubmitEnabled() {
    }

    /** Shows text in a short toast; nothing happens while the screen is not attached. */
    public final void showToast(String text) {
        // A toast needs a context, and a detached fragment has none.
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
