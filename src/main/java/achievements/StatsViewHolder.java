/*
 * Holds the name and value TextViews of one stats row, looked up once so StatsAdapter can rebind
 * them without searching the layout.
 */
package achievements;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.R;

public final class StatsViewHolder extends RecyclerView.ViewHolder
{
    public final TextView titleView;
    public final TextView valueView;
    
    public StatsViewHolder(final View itemView)
    {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.textStatName);
        this.valueView = itemView.findViewById(R.id.textStatValue);
    }
}
