package app.tabs;

/** The weekly ranking; second page of TabsFragment's pager. */
public final class SecondaryTabFragment extends TabContainer {
    @Override
    protected boolean isWeekly() {
        // true makes TabContainer load the weekly ranking with SecondLoadTask.
        return true;
    }
}
