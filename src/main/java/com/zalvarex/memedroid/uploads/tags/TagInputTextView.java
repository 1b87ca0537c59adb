/*
 * Autocomplete field where tags are typed. Its constructor attaches the editor-action, key, text,
 * item-click and focus listeners, and each of them calls addTag to pass text to the layout behind
 * the bridge. The field also holds the suggestion adapter and a length limit, which the text
 * watcher reads and the layout updates.
 */
package com.zalvarex.memedroid.uploads.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

class TagInputTextView extends AppCompatAutoCompleteTextView {

    public static final int DEFAULT_VALUE = 0;

    public TagInputBridge tagInputBridge;
    public int maxLength;
    public TagSuggestionAdapter adapter;

    public TagInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnEditorActionListener(new EditorActionHandler(this));
        setOnKeyListener(new KeyHandler(this));
        addTextChangedListener(new TagTextWatcher(this));
        setOnItemClickListener(new ItemClickHandler(this));
        setOnFocusChangeListener(new FocusHandler(this));
    }

    public static Filter filterOf(TagInputTextView view) {
        return view.getFilter();
    }

    public final void addTag(String tag) {
        // Text under three characters stays in the field, so "ab" is kept. Longer text is always
        // cleared, even when there is no bridge or the layout rejects the tag.
        if (tag.length() < 3) {
            return;
        }

        TagInputBridge bridge = tagInputBridge;
        if (bridge != null) {
            bridge.layout.addTag(tag);
        }

        setText("");
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public final <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        // Only a TagSuggestionAdapter is recorded for the text watcher, but any adapter is still
        // passed to the parent.
        if (adapter instanceof TagSuggestionAdapter) {
            this.adapter = (TagSuggestionAdapter) adapter;
        }

        super.setAdapter(adapter);
    }

}
