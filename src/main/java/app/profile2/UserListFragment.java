/*
 * Shows achievement entries through one adapter, which createAdapter returns and onStatsLoaded
 * refills with the stats store's disk entries.
 */
package app.profile2;

import androidx.recyclerview.widget.RecyclerView;

import achievements.AchievementAdapter;
import app.progress.StatsStore;

public class UserListFragment extends FeedbackViewHolder {

	public final AchievementAdapter adapter = new AchievementAdapter();

	@Override
	public final RecyclerView.Adapter createAdapter(){
		return adapter;
	}

	@Override
	public final void onStatsLoaded(final StatsStore store){
		adapter.setItems(store.diskEntries.values());
	}
}
