package app.profile2;

import achievements.BaseStatsFragment;
import app.progress.StatsStore;

/**
 * Stats list screen of the profile: the shared stats list, where the subclass fills its adapter
 * from the loaded stats store.
 */
public abstract class FeedbackViewHolder extends BaseStatsFragment {

    /** Fills the adapter from the loaded store. */
    public abstract void onStatsLoaded(StatsStore store);

    /**
     * Final here, so subclasses fill their adapter only through onStatsLoaded.
     */
    @Override
    public final void bindSnapshot(StatsStore store) {
        onStatsLoaded(store);
    }
}
