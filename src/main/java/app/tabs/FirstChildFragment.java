package app.tabs;

/** The all-time ranking; first (upper) container of ChildTabsFragment. */
public final class FirstChildFragment extends TabContainer {
    @Override
    protected boolean isWeekly() {
        // false makes TabContainer load the all-time ranking with FirstLoadTask.
        return false;
    }
}
