/*
 * Watches the tag input's text. Before each change it empties a non-empty suggestion list and
 * refilters. After the change, text at the length limit may show a max-length error. Text with a
 * comma is split into tags. Any other text clears chip selection and schedules a delayed
 * suggestion lookup.
 */
package com.zalvarex.memedroid.uploads.tags;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.zalvarex.memedroid.R;

public final class TagTextWatcher implements TextWatcher {

    public final TagInputTextView outer;

    public TagTextWatcher(TagInputTextView outer) {
        this.outer = outer;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        TagSuggestionAdapter adapter = outer.adapter;
        if (adapter != null && adapter.getCount() > 0) {
            // Clearing lastQuery lets the same query be looked up again once the list has been
            // emptied.
            adapter.lastQuery = null;
            adapter.clear();
            TagInputTextView.filterOf(outer).filter(charSequence);
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int input = s.length();
        int maxLength = outer.maxLength;
        // At or over the limit nothing else runs. The error shows only when the limit is below 50,
        // meaning the total budget is what stops typing: a total of 130 gives a limit of 20, so
        // typing 20 characters shows it.
        if (input >= maxLength) {
            TagInputBridge bridge = outer.tagInputBridge;
            if (bridge != null && maxLength < 50) {
                TagLayoutManager layout = bridge.layout;
                // The error is set only when none is showing, so it is not replaced on every
                // keystroke.
                if (layout.inputView.getError() == null) {
                    String message = layout.container.getContext().getString(R.string.app_tag_flashMaxLength);
                    layout.inputView.setError(message);
                }
            }
            return;
        }

        String text = s.toString();
        if (text.contains(",")) {
            String trimmed = outer.getText().toString().trim();
            if (!trimmed.isEmpty()) {
                // Each piece goes through addTag, so pieces under three characters are skipped.
                // addTag clears the field, which calls this watcher again with empty text; that
                // starts no lookup.
                String[] split = trimmed.split(",");
                for (String s1 : split) {
                    outer.addTag(s1);
                }
            }

        } else {
            TagInputBridge bridge = outer.tagInputBridge;
            if (bridge != null) {
                TagLayoutManager layout = bridge.layout;
                for (TagChip chip : layout.chips) {
                    chip.view.setSelected(false);
                }

                TagSuggestionAdapter adapter = layout.adapter;
                String query = text.trim();
                // Queries under 2 characters, or equal to lastQuery ignoring case, start no
                // lookup.
                if (query.length() >= 2 && !query.equalsIgnoreCase(adapter.lastQuery)) {
                    // Debounce the suggestion lookup; the request id identifies the latest query.
                    adapter.requestId++;
                    Handler handler = adapter.handler;
                    // Dropping pending messages means only the last query typed within 400 ms is
                    // sent.
                    handler.removeMessages(1);
                    Message message = new Message();
                    message.obj = query;
                    message.what = 1;
                    message.arg1 = adapter.requestId;
                    handler.sendMessageDelayed(message, 400L);
                }
            }
        }
    }

}
