package app.ui.fragment;

import app.notification2.KeywordFilter;

/**
 * Callback receiving a KeywordFilter state.
 */
public interface ItemListener {
    void onEvent(KeywordFilter state);
}
