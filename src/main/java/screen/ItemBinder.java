package screen;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter base of the feedback lists: keeps the rows' items; subclasses create and bind the
 * row views.
 */
public abstract class ItemBinder<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * A raw list, so items of any type are accepted.
     */
    public final ArrayList items = new ArrayList();

    /** Replaces the items, or appends them when append is true. Call refresh() afterwards. */
    public void setItems(List newItems, boolean append) {
        if (!append) {
            items.clear();
        }
        // A null list adds nothing, so setItems(null, false) just empties the rows.
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
