/*
 * Runnable that maps an int task id to one static, no-argument call on a library class. This lets
 * a single class stand for many different tasks handed to an executor. Every case ends in return,
 * so each run performs exactly one call and never falls through.
 */
package app.dispatch3;

import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.internal.instrument.anrreport.ANRDetector;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

public final class StaticTaskRunner implements Runnable {
    /**
     * Fixed at construction, so a given runner repeats the same call every time it runs.
     */
    public final int taskId;

    public StaticTaskRunner(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // Ids 0 to 16 each have their own case. Any other value, including negatives, goes to the
        // default case.
        switch (this.taskId) {
            case 0:
                MetadataIndexer.a();
                return;
            case 1:
                // Ids 1 to 3 reach three different ModelManager methods, so the id alone decides
                // which one runs.
                ModelManager.c();
                return;
            case 2:
                ModelManager.b();
                return;
            case 3:
                ModelManager.a();
                return;
            case 4:
                SuggestedEventsManager.a();
                return;
            case 5:
                ANRDetector.a();
                return;
            case 6:
                AnalyticsUserIDStore.a();
                return;
            case 7:
                // Ids 7 and 8 share AppEventQueue; swapping the two ids swaps which of its methods
                // runs.
                AppEventQueue.f();
                return;
            case 8:
                AppEventQueue.e();
                return;
            case 9:
                AppEventsLoggerImpl.Companion.b();
                return;
            case 10:
                UserDataStore.c();
                return;
            case 11:
                // Ids 11 and 12, and likewise 13 and 14, each pair two methods of one class.
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
                return;
            case 12:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
                return;
            case 13:
                InAppPurchaseAutoLogger.b();
                return;
            case 14:
                InAppPurchaseAutoLogger.a();
                return;
            case 15:
                ActivityLifecycleTracker.c();
                return;
            case 16:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            // Ids outside 0 to 16, for example 17 or -1, run CrashlyticsWorker.c(), so an
            // unexpected id still runs a call and does not throw.
            default:
                CrashlyticsWorker.c();
                return;
        }
    }
}
