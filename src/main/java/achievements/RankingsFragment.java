/*
 * Rankings screen: it uses a StatsAdapter and feeds it the memoryEntries values of the StatsStore
 * it is given.
 */
package achievements;

import androidx.recyclerview.widget.RecyclerView;

import app.progress.StatsStore;

public class RankingsFragment extends BaseStatsFragment
{
    @Override
    public final RecyclerView.Adapter createAdapter()
    {
        return new StatsAdapter();
    }

    @Override
    public final void bindSnapshot(final StatsStore builtInData)
    {
        ((StatsAdapter) adapter).setItems(builtInData.memoryEntries.values());
    }
}
