package app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelrano.memedroid.framework.App;

import maintenance.MaintenanceScheduler;

/**
 * Follows how many of the app's activities are started. Each time the app comes to the
 * foreground (the first one starts) it schedules the maintenance pass, which its rate limiter
 * runs at most once every three minutes.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    private int startedCount;

    public ActivityTracker(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        if (this.startedCount++ == 0) {
            ((MaintenanceScheduler) ((App) this.application).appComponent.uploadCoordinator.get()).schedule(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (this.startedCount > 0) {
            this.startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
