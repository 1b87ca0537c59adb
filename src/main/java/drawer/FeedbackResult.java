package drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.views.RowViewHolder;

import listing.ListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A selectable list shown in a feedback view: the bound row (null while no view is bound) and the
 * adapter of its entries. Load results arrive through {@link AppDrawerCallback}.
 */
public final class FeedbackResult {

    /** Rows of the entries, the selected one checked. */
    public static final class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.Row> {
        public final List<ListEntry> items = new ArrayList<>();
        /** Position of the selected entry, or -1. */
        public int selectedIndex = -1;

        static final class Row extends RecyclerView.ViewHolder {
            Row(View view) {
                super(view);
            }
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            return new Row(view);
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            // The platform single-choice layout's root is a CheckedTextView, so this cast holds.
            CheckedTextView text = (CheckedTextView) row.itemView;
            text.setText(items.get(position).label);
            // Only the row at selectedIndex is checked; with -1, no row is.
            text.setChecked(position == selectedIndex);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public final ChoiceAdapter adapter = new ChoiceAdapter();
    public RowViewHolder holder;

    /** Binds the row: its list (secondary view) shows the adapter. */
    public void bind(RowViewHolder holder) {
        // A null holder unbinds: the field is cleared and no adapter is set.
        this.holder = holder;
        if (holder != null) {
            ((RecyclerView) holder.secondaryView).setAdapter(adapter);
        }
    }

    /** The list has just been shown: brings the selected entry into view. */
    public void onListShown() {
        RowViewHolder row = this.holder;
        // Skipped when no row is bound or nothing is selected (-1).
        if (row != null && adapter.selectedIndex >= 0) {
            ((RecyclerView) row.secondaryView).scrollToPosition(adapter.selectedIndex);
        }
    }
}
