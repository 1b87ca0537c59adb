package app.account2;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.analytics.AdAnalytics;
import app.share.MultiTask;
import app.util2.AccountController;
import app.util2.AppHelper;
import ui.ProgressTaskFragment;

/**
 * Fragment that runs a MultiTask (variant 2) through the progress task base class.
 */
public class DataLoadFragment extends ProgressTaskFragment<Void, Void, Void> {
    public AdAnalytics repository;

    public AccountController component;

    @Override
    public final AsyncTask createTask() {
        return new MultiTask(this, 2);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.component = AppHelper.getInstance(getActivity());
        // The analytics repository comes from the app component and is set before any task can use it.
        this.repository = getComponent().getSettingsRepository();
    }

}
