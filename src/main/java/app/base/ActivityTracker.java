package app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities: how many are started (the app is in the foreground while one is)
 * and which one was resumed last.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    private int startedCount;
    private WeakReference<Activity> current = new WeakReference<>(null);

    public ActivityTracker(Application application) {
        this.application = application;
    }

    public synchronized boolean isInForeground() {
        return this.startedCount > 0;
    }

    /** The activity resumed last, or null when it has been paused or collected. */
    public synchronized Activity getCurrentActivity() {
        return this.current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        this.startedCount++;
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        this.current = new WeakReference<>(activity);
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (this.current.get() == activity) {
            this.current = new WeakReference<>(null);
        }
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
