package app.tabs;

/** The all-time ranking; first page of TabsFragment's pager. */
public final class PrimaryTabFragment extends TabContainer {
    @Override
    protected boolean isWeekly() {
        // false makes TabContainer load the all-time ranking with FirstLoadTask.
        return false;
    }
}
