package listeners;

import app.network.FlagMask;
import app.notification2.KeywordFilter;
import app.ui.fragment.ItemListener;

/**
 * Starts a sync of the notification feed for the content types in the mask (see FlagMask). It
 * is registered with the app's listener registry, which also reports keyword-filter changes;
 * those need no sync (the filter is applied when the feed is shown), so by default they are
 * ignored.
 */
public interface SyncListener extends ItemListener {
    /**
     * flagMask holds the content types to sync.
     */
    void bindPreferences(FlagMask flagMask);

    /**
     * Empty by default, since keyword-filter changes need no sync. Override this to react to them.
     */
    @Override
    default void onEvent(KeywordFilter state) {
    }
}
