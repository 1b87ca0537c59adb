package app.ui.fragment;

import app.notification2.KeywordFilter;

/**
 * Callback receiving a KeywordFilter state.
 */
public interface ItemListener {
    void onEvent(KeywordFilter state);

    /** Records were added by a sync (NotifyTask kind 0); listeners that track them override this. */
    default void onAdded(java.util.ArrayList items) {
    }

    /** Records were removed by a sync (NotifyTask kind 1). */
    default void onRemoved(java.util.ArrayList items) {
    }
}
