/*
 * Holds the title view of one text_item row, found once when the holder is created.
 */
package app.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.R;

public final class TextResultViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;

    public TextResultViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
    }
}
