/*
 * Keeps the tag chips, their views in a container and a running character total. attachTo must run
 * first: it inflates the input, links it through the bridge, sets the adapter and filter callback,
 * and adds the input as the container's last child. Each successful addTag and each removeTag
 * keeps chips, views and total in step, then recomputes the input's length limit.
 */
package com.zalvarex.memedroid.uploads.tags;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.display.DisplayUtils;

import com.zalvarex.memedroid.R;

import java.util.ArrayList;

public final class TagLayoutManager {

    public final ArrayList<TagChip> chips = new ArrayList<>();
    public final TagSuggestionAdapter adapter;

    public ViewGroup container;
    public int edgeThreshold;
    public int totalLength = 0;

    public TagInputTextView inputView;
    public final TagInputBridge bridge = new TagInputBridge(this);

    public TagLayoutManager(TagSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    public final void addTag(String tagText) {
        tagText = tagText.trim();

        // All tags together may use at most 150 characters.
        if (tagText.isEmpty() || totalLength + tagText.length() > 150) {
            return;
        }

        // Duplicates are matched on exact, case-sensitive text and produce an error on the input
        // instead of a chip.
        for (TagChip chip : chips) {
            if (chip.text.equals(tagText)) {
                String message = container.getContext().getString(R.string.app_tag_flashDuplicate);
                inputView.setError(message);
                return;
            }
        }

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View newTagView = inflater.inflate(R.layout.item_tag, container, false);
        TextView tagTextView = newTagView.findViewById(android.R.id.text1);
        newTagView.setOnTouchListener(new TagTouchListener(this, tagText));
        tagTextView.setText(tagText);
        // Inserting at childCount - 1 places the chip just before the input view, which stays
        // last.
        container.addView(newTagView, container.getChildCount() - 1);
        chips.add(new TagChip(newTagView, tagText));
        totalLength += tagText.length();
        updateLengthLimit();
    }

    public final void removeTag(int index) {
        TagChip chip = chips.remove(index);
        container.removeView(chip.view);
        totalLength -= chip.text.length();
        updateLengthLimit();
    }

    public final void attachTo(ViewGroup container) {
        this.container = container;

        edgeThreshold = DisplayUtils.dpToPx(container.getContext(), 23.0F);

        LayoutInflater inflater = LayoutInflater.from(this.container.getContext());
        View newInputView = inflater.inflate(R.layout.view_taglayout_tagview, this.container, false);
        inputView = newInputView.findViewById(android.R.id.input);
        inputView.tagInputBridge = bridge;
        inputView.setHint(R.string.app_tag_addTagHint);
        // This starting limit of 2 is replaced when updateLengthLimit runs at the end of this
        // method.
        inputView.maxLength = 2;
        inputView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
        inputView.setAdapter(adapter);

        adapter.filterCallback = new FilterTrigger(this);

        this.container.addView(newInputView);

        updateLengthLimit();
    }

    public final void updateLengthLimit() {
        // A single tag is limited to 50 characters and to what is left of the total budget.
        int remainingLength = 150 - totalLength;
        // A total of 120 leaves 30. A total of 90 leaves 60, which is capped to 50. A total above
        // 150 gives 0.
        int maxLength = Math.min(Math.max(remainingLength, 0), 50);

        inputView.maxLength = maxLength;
        inputView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});

        if (inputView.getError() != null) {
            inputView.setError(null);
        }
    }

}
