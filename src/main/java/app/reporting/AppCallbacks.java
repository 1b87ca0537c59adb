/*
 * Adapts one object to eight callback interfaces from the Facebook SDK, Firebase, Play services
 * tasks, data transport and AndroidX. Every method except onComplete forwards its argument
 * straight to a static helper of the library concerned, while onComplete only logs. Only extract
 * and onCompleted read kind to choose among helpers; every other method behaves the same for any
 * kind.
 */
package app.reporting;

import android.content.Context;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.pelrano.memedroid.MasterActivity;

import org.json.JSONObject;

public final class AppCallbacks implements FeatureManager.Callback, OnCompleteListener, FacebookSdk.GraphRequestCreator, ActivityResultCallback, LibraryVersionComponent.VersionExtractor, OnFailureListener, Transformer, Continuation {
    /**
     * Both switches read this value, so one number can mean different things: kind 23 picks its
     * own helper in extract but falls to the default branch in onCompleted.
     */
    public final int kind;

    public AppCallbacks(int kind) {
        this.kind = kind;
    }

    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object report) {
        // The report must be a CrashlyticsReport or the cast throws ClassCastException; the
        // helper's return value goes back to the transport unchanged.
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) report);
    }

    @Override // com.facebook.FacebookSdk.GraphRequestCreator
    public final GraphRequest createPostRequest(AccessToken accessToken, String path, JSONObject params, GraphRequest.Callback callback) {
        // Ignores kind and passes all four arguments through unchanged.
        return FacebookSdk.e(accessToken, path, params, callback);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object source) {
        // Kinds 23, 24 and 25 each pick their own helper; every other kind, including those
        // onCompleted uses, reaches the default branch. The source must be a Context.
        switch (this.kind) {
            case 23:
                return FirebaseCommonRegistrar.c((Context) source);
            case 24:
                return FirebaseCommonRegistrar.b((Context) source);
            case 25:
                return FirebaseCommonRegistrar.d((Context) source);
            default:
                return FirebaseCommonRegistrar.a((Context) source);
        }
    }


    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // The result must be CallbackManager.ActivityResultParameters; it is handed to the login
        // button helper as is.
        LoginButton.c((CallbackManager.ActivityResultParameters) result);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        int index = MasterActivity.defaultIndex;
        // Only the success flag is logged, under the tag "Topic Subscription" with Spanish text;
        // the task's result or exception is not read and nothing is rethrown.
        Log.d("Topic Subscription", task.isSuccessful() ? "Suscripción exitosa!" : "Suscripción fallida");
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean enabled) {
        // Kinds 0 to 2 go to InstrumentManager, 5 to 9 to FacebookSdk and 10 to 20 to
        // AppEventsManager$start$1, each kind to its own helper, with the enabled flag passed on
        // untouched.
        switch (this.kind) {
            case 0:
                InstrumentManager.a(enabled);
                return;
            case 1:
                InstrumentManager.b(enabled);
                return;
            case 2:
                InstrumentManager.c(enabled);
                return;
            case 5:
                FacebookSdk.b(enabled);
                return;
            case 6:
                FacebookSdk.f(enabled);
                return;
            case 7:
                FacebookSdk.g(enabled);
                return;
            case 8:
                FacebookSdk.c(enabled);
                return;
            case 9:
                FacebookSdk.h(enabled);
                return;
            case 10:
                AppEventsManager$start$1.i(enabled);
                return;
            case 11:
                AppEventsManager$start$1.c(enabled);
                return;
            case 12:
                AppEventsManager$start$1.k(enabled);
                return;
            case 13:
                AppEventsManager$start$1.h(enabled);
                return;
            case 14:
                AppEventsManager$start$1.d(enabled);
                return;
            case 15:
                AppEventsManager$start$1.j(enabled);
                return;
            case 16:
                AppEventsManager$start$1.g(enabled);
                return;
            case 17:
                AppEventsManager$start$1.f(enabled);
                return;
            case 18:
                AppEventsManager$start$1.b(enabled);
                return;
            case 19:
                AppEventsManager$start$1.e(enabled);
                return;
            case 20:
                AppEventsManager$start$1.a(enabled);
                return;
            // Kinds 3 and 4, and any kind above 20, end here.
            default:
                ActivityLifecycleTracker.d(enabled);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        // Every failure goes to the same Crashlytics helper, whatever the kind.
        FirebaseCrashlytics.a(exception);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Whatever the helper returns becomes the result of the Task produced by this
        // continuation.
        return FcmBroadcastProcessor.d(task);
    }
}
