/*
 * Shows a list of names as one-line text rows inflated from text_item. Each name goes into the row
 * title, and a ClickActionListener carrying this adapter and the row's item is attached.
 */
package app.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import core.ActionHandler;
import app.gallery.ClickActionListener;
import app.keys.CaseInsensitiveName;
import app.util.CommonUtils;

import com.pelrano.memedroid.R;

import java.util.ArrayList;

public final class TextResultAdapter extends RecyclerView.Adapter {

    /**
     * Must be set before the list is shown, because getItemCount reads its size with no null
     * check.
     */
    public ArrayList<CaseInsensitiveName> items;

    public ActionHandler itemClickListener;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextResultViewHolder holder = (TextResultViewHolder) viewHolder;
        CaseInsensitiveName item = items.get(position);
        holder.title.setText(item.name);
        // Set on every bind, since a recycled holder would otherwise keep the listener of its
        // earlier item.
        holder.itemView.setOnClickListener(new ClickActionListener(1, this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = CommonUtils.inflateLayout(parent, R.layout.text_item, parent, false);
        return new TextResultViewHolder(v);
    }
}
