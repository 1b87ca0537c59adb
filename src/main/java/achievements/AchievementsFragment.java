/*
 * Achievement list screen: it uses an AchievementAdapter and feeds it the diskEntries values of
 * the StatsStore it is given.
 */
package achievements;

import androidx.recyclerview.widget.RecyclerView;

import app.progress.StatsStore;

public class AchievementsFragment extends BaseStatsFragment
{
    @Override
    public final RecyclerView.Adapter createAdapter()
    {
        return new AchievementAdapter();
    }

    @Override
    public final void bindSnapshot(final StatsStore builtInData)
    {
        ((AchievementAdapter) adapter).setItems(builtInData.diskEntries.values());
    }
}
