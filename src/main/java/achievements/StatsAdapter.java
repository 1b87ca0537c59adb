/*
 * Lists stat counters, each with a name and a formatted value. setItems copies only the counters
 * marked locked into its own list. onBindViewHolder chooses how to print each value from the
 * counter's id and unit.
 */
package achievements;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.R;

import app.progress.StatCounter;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;

public final class StatsAdapter extends RecyclerView.Adapter
{
    public final ArrayList<StatCounter> items;
    
    public StatsAdapter()
    {
        super();
        this.items = new ArrayList<StatCounter>();
    }
    
    public final void setItems(final Collection<StatCounter> counters)
    {
        // The copy runs while holding the collection's own monitor, which only excludes other code
        // that locks the same object.
        synchronized (counters)
        {
            // The list is cleared and refilled rather than replaced, so it keeps its identity.
            this.items.clear();
            for(final StatCounter next : counters)
            {
                if(next.locked)
                {
                    this.items.add(next);
                }
            }
        }
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getItemCount()
    {
        return this.items.size();
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        final StatsViewHolder holder2 = (StatsViewHolder) holder;
        final StatCounter stat = this.items.get(position);
        holder2.titleView.setText(stat.pendingFlag);
        final Context context = holder2.itemView.getContext();
        String valueText;
        // Checked first, so a best-week position below 0 or above 5000 shows "-" whatever its
        // unit.
        if(stat.id == AchievementId.RANKING_BEST_WEEK_POSITION.value && (stat.getValue() < 0 || stat.getValue() > 5000))
        {
            valueText = "-";
        }
        else if(stat.unit == 2)
        {
            // Unit 2 prints only a sign character: positive for values above 0, negative for 0 and
            // below.
            valueText = context.getString(stat.getValue() > 0 ? R.string.number_char_positive : R.string.number_char_negative);
        }
        else if(stat.unit != 1 && stat.id != AchievementId.UPLOADS_POSITIVE_RATIO.value && stat.id != AchievementId.VOTE_RATIO_IN_COMMENTS.value)
        {
            // A plain number, unless the unit is 1 or the id is one of the two ratio achievements.
            // Those fall to the percent branch, so a vote ratio of 85 prints as the value followed
            // by "%".
            valueText = String.valueOf(stat.getValue());
        }
        else
        {
            valueText = stat.getValue() + "%";
        }
        holder2.valueView.setText(valueText);

        holder2.itemView.setSoundEffectsEnabled(false);
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int pos)
    {
        final View v = CommonUtils.inflateLayout(parent, R.layout.recyclable_stats, null, true);
        return new StatsViewHolder(v);
    }
}
