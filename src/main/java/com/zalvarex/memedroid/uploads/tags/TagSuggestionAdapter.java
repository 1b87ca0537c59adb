/*
 * Dropdown adapter for tag suggestions that shows each item with a leading "#" in a reused or
 * newly inflated row. Its public fields carry state for the text watcher: the last query, a
 * request counter and a debounce handler on the main looper. The layout sets the filter callback.
 */
package com.zalvarex.memedroid.uploads.tags;

import app.dispatch.ProviderFactory2;

import app.search.DebounceHandler;

import app.util.CommonUtils;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvarex.memedroid.R;

public final class TagSuggestionAdapter extends ArrayAdapter {

    public final ProviderFactory2 suggestionSource;
    public final DebounceHandler handler = new DebounceHandler(this, Looper.getMainLooper(), 1);
    public String lastQuery;
    public int requestId;
    public int handledRequestId;
    public FilterTrigger filterCallback;

    public TagSuggestionAdapter(Context context, ProviderFactory2 suggestionSource) {
        super(context, R.layout.item_dropdown);

        this.suggestionSource = suggestionSource;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = CommonUtils.inflateLayout(parent, R.layout.item_dropdown, parent, false);
        }

        TextView textView = view.findViewById(android.R.id.text1);
        // Items must be Strings. The "#" is added only for display, so a tapped suggestion becomes
        // a tag without it.
        String suggestion = (String) getItem(position);
        textView.setText("#" + suggestion);

        return view;
    }

}
