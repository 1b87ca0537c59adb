/*
 * Holds a section header row whose inflated root view is itself the title TextView.
 */
package app.alsavio;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public SectionHeaderViewHolder(View view) {
        super(view);
        // The header layout's root must be a TextView, or this cast fails.
        this.titleView = (TextView)view;
    }
}
