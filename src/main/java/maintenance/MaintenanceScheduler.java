/*
 * Holds the collaborators that MaintenanceTask uses and posts that task to the primary app
 * executor. The throttle gates each run, and MaintenanceTask skips all of its work when tryAcquire
 * fails.
 */
package maintenance;

import android.content.Context;

import app.base2.BaseView;
import app.chat.ChatSubscription;
import app.concurrent.AppExecutors;
import app.di.AlarmLauncher;
import app.emoticon.EmoticonUpdater;
import app.throttle.MonotonicRateLimiter;

public final class MaintenanceScheduler extends BaseView {
    /**
     * Built with 180000, which is three minutes in milliseconds.
     */
    public final MonotonicRateLimiter throttle = new MonotonicRateLimiter(180000L);
    public final ChatSubscription config;
    public final EmoticonUpdater adsStats;
    public final AlarmLauncher launcher;

    public MaintenanceScheduler(Context context, ChatSubscription chatSubscription, EmoticonUpdater emoticonUpdater, AlarmLauncher alarmLauncher) {
        super(context);
        this.config = chatSubscription;
        this.adsStats = emoticonUpdater;
        this.launcher = alarmLauncher;
    }

    /**
     * When the flag is true, the task sleeps 1800 ms on the executor thread before it checks the
     * throttle.
     */
    public final void schedule(boolean runImmediately) {
        AppExecutors.executors.executePrimary(new MaintenanceTask(this, runImmediately));
    }
}
