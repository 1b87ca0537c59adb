package app.ralbera;

import android.view.View;

import app.comments3.ApiResponse;
import app.feed.ContentViewHolder;

import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;

/**
 * Holder for the ignored-users screen; keyboard and emptyView2 are filled in by
 * RalbeRaFragment.createViewHolder.
 */
public final class IgnoredUserViewHolder extends ContentViewHolder
{

    public EmoticonKeyboard keyboard;

    public ApiResponse emptyView2;

    public IgnoredUserViewHolder(View view)
    {
        super(view);
    }
}
