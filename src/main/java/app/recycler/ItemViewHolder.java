package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of list rows that look their child views up once in their constructor.
 */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Subclasses look up their child views here, once, not on every bind.
     */
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
