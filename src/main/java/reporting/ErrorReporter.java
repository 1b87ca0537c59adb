package reporting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import analytics.EventDispatcher;

import app.ads2.ResponseUtils;
import app.dispatch.ProviderFactory2;
import app.upload.UploadItemSubmitter;

import prefs.AppPreferences;

/**
 * Reports failures of background uploads: the error is logged and, unless the user turned
 * notifications off, shown to the user on the main thread. Keeps the upload pipeline's parts
 * (submitter, event dispatcher) so retries go through the same objects.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public final UploadItemSubmitter uploader;
    public final EventDispatcher dispatcher;
    public final AppPreferences preferences;
    public final Context context;
    public final ProviderFactory2 notifierFactory;
    public final ResponseUtils threadChecker;
    public final ResponseUtils responseUtils;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ErrorReporter(UploadItemSubmitter uploader, EventDispatcher dispatcher, AppPreferences preferences,
            Context context, ProviderFactory2 notifierFactory, ResponseUtils threadChecker,
            ResponseUtils responseUtils) {
        this.uploader = uploader;
        this.dispatcher = dispatcher;
        this.preferences = preferences;
        this.context = context.getApplicationContext();
        this.notifierFactory = notifierFactory;
        this.threadChecker = threadChecker;
        this.responseUtils = responseUtils;
    }

    /** Logs the failure and tells the user with the message. */
    public void report(final String message, Throwable error) {
        Log.e(TAG, message, error);
        if (!preferences.settings.preferences.getBoolean("notifications_enabled", true)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
