package app.tabs;

/** The weekly ranking; second container of ChildTabsFragment. */
public final class SecondChildFragment extends TabContainer {
    @Override
    protected boolean isWeekly() {
        // true makes TabContainer load the weekly ranking with SecondLoadTask.
        return true;
    }
}
