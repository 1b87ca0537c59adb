/*
 * Builds the app-wide session object. Its constructor wires analytics, navigation, session and
 * keyword listeners, loads default preferences and registers two endpoints on an IgnoreSyncRequest
 * client: get_app_status, backed by a CachedRequest, and ping. getAppStatus calls get_app_status
 * with the locale language and version code, and may post a SessionUpdater depending on the reply.
 * migratePreferences upgrades on-disk data from a stored version number to 7. clearImageCache
 * posts a queued task and clears the wifi provider's entries.
 */
package app.util3;

import achievements.ActivityAnalytics;
import app.ignore.IgnoredUserStore;
import app.ignore2.AppNavigator;
import app.ignore2.IgnoreSyncRequest;
import app.media.MediaTaskHandler;
import app.notification2.KeywordFilter;
import app.zentetor.DisplayUtils;
import app.zentetor.ItemEventSink;
import app.base2.BaseView;
import app.concurrent.AppExecutors;
import app.config.VersionCodeProvider;
import app.di2.AppComponent;
import app.profile2.ReviewGate;
import app.queue.EventQueueHolder;
import app.threading.MainLooperExecutor;
import app.tabs.TaskRunnable;
import app.ui2.FileCleaner;
import app.util.CommonUtils;
import app.util2.AppHelper;
import app.util2.SessionManager;
import app.api.ApiRequest;
import app.api.ApiRequestHandler;
import app.api.CachedRequest;
import app.api.StatusRequest;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.framework.App;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class AnalyticsSession extends BaseView {

    public int state;
    public final IgnoreSyncRequest api;

    public AnalyticsSession(Context context) {
        super(context);
        
        // Subscribes the analytics tracker to the SessionManager so it receives session events.
        final ActivityAnalytics tracker = ActivityAnalytics.getTracker(context);
        ((SessionManager) AppHelper.getInstance(tracker.context)).addListener(tracker);
        AppNavigator.getInstance(context).init();
        
        final app.profile2.SessionManager sessionManager = ReviewGate.getSessionManager(context);
        sessionManager.register();

        final KeywordFilter keywordFilter = (KeywordFilter) MediaTaskHandler.getInstance(
            sessionManager.context).secondary;
        // The add is made while holding the lock of the listener list itself, so code that locks
        // the same list sees a consistent view.
        synchronized (keywordFilter.listeners) {
            keywordFilter.listeners.add(sessionManager);
        }

        ((ItemEventSink) DisplayUtils.getInstance(context)).register();

        ReviewGate.getReminderTracker(context).init();

        // readAgain is true, so defaults from R.xml.preferences are applied again on every
        // construction. Values already stored are kept.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, true);

        this.api = new IgnoreSyncRequest("https://app.service.example/misc/", 
            AppHelper.getInstance(this.context));
            
        // These two parameter names go to CachedRequest along with the IgnoredUserStore instance
        // and 900000L. Only get_app_status uses this CachedRequest; ping does not.
        final ArrayList<String> cacheKeys = new ArrayList<>();
        cacheKeys.add("access_token");
        cacheKeys.add("language");
        
        final CachedRequest cachedRequest = new CachedRequest(
            IgnoredUserStore.getInstance(this.api.context), cacheKeys, 900000L);
            
        // Each endpoint URL is formed by appending the action name to api.name.
        this.api.register(new StatusRequest(this.api.context, "get_app_status",
            CommonUtils.appendTwoStrings(new StringBuilder(), this.api.name, "get_app_status"),
            cachedRequest));
            
        this.api.register(new ApiRequestHandler(this.api.context, "ping",
            CommonUtils.plainConcat(this.api.name, "ping"), false, 1));
    }

    /**
     * Posts TaskRunnable type 7 for the event queue holder onto its MainLooperExecutor, then
     * empties the wifi provider's entries.
     */
    public static void clearImageCache() {
        AppComponent component = App.instance.appComponent;
        
        final EventQueueHolder eventQueueHolder = (EventQueueHolder) component.eventRouter.get();
        ((MainLooperExecutor) eventQueueHolder.repository).execute(new TaskRunnable(eventQueueHolder, 7));
        
        component.getWifiProvider().entries.clear();
    }

    /**
     * The number stored under the version key chooses which upgrade steps run. Each step covers
     * every version below its threshold, so the steps add up. Example: a stored 4 skips the <3
     * step, then runs the cache-directory wipe (<5), TaskRunnable 9 (<6) and the preference clear
     * (<7), and finally writes 7. A stored 7 does nothing. A missing key takes the legacy cleanup
     * branch instead.
     */
    public static void migratePreferences(App app) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(app);
        
        if (sharedPreferences.contains("v33FSl-a7s09_38aR")) {
            final int version = sharedPreferences.getInt("v33FSl-a7s09_38aR", 0);
            
            if (version != 7) {
                if (version < 3) {
                    app.deleteDatabase("favorites_log.db");
                    app.deleteDatabase("urlcache.db");
                    PreferenceManager.getDefaultSharedPreferences(app).edit()
                        .remove("offline_size").remove("offline_policy").apply();
                }
                
                if (version < 5) {
                    // Either cache directory may be null, or listFiles may return null; each case
                    // just skips that directory.
                    File externalCacheDir = app.getExternalCacheDir();
                    if (externalCacheDir != null) {
                        File[] files = externalCacheDir.listFiles();
                        if (files != null) {
                            for (final File file : files) {
                                FileCleaner.delete(file);
                            }
                        }
                    }
                    
                    final File cacheDir = app.getCacheDir();
                    if (cacheDir != null) {
                        final File[] files = cacheDir.listFiles();
                        if (files != null) {
                            for (final File file : files) {
                                FileCleaner.delete(file);
                            }
                        }
                    }
                }
                
                if (version < 6) {
                    new TaskRunnable(app, 9).run();
                }
                
                if (version < 7) {
                    // A failure to clear that preferences file is swallowed, so the version number
                    // below is still written.
                    try {
                        app.getSharedPreferences("com.amazon.device.ads.dtb.preferences", 0)
                            .edit().clear().apply();
                    } catch (Exception ex) {
                        // ignore
                    }
                }
                
                // Writing 7 makes the upgrade run once; the next launch reads 7 and skips every
                // step.
                sharedPreferences.edit().putInt("v33FSl-a7s09_38aR", 7).apply();
            }
        } else {
            // No stored version: remove legacy databases and files
            app.deleteDatabase("urlcache");
            app.deleteDatabase("memefactory_db");
            app.deleteDatabase("memefactory_urls.db");
            app.deleteDatabase("statistics");
            app.deleteDatabase("templates.db");
            app.deleteDatabase("memedroid_db");
            
            // Every entry in the external and internal files directories is deleted, not only
            // known legacy files.
            File bmp = app.getExternalFilesDir(null);
            if (bmp != null && bmp.exists()) {
                File[] files = bmp.listFiles();
                if (files != null) {
                    for (File f : files) {
                        FileCleaner.delete(f);
                    }
                }
            }
            
            bmp = app.getFilesDir();
            if (bmp != null && bmp.exists()) {
                File[] files = bmp.listFiles();
                if (files != null) {
                    for (File f : files) {
                        FileCleaner.delete(f);
                    }
                }
            }
            
            // The legacy branch also ends at 7, so none of the stepwise upgrades run after it.
            sharedPreferences.edit().putInt("v33FSl-a7s09_38aR", 7).apply();
        }
    }

    /**
     * forceRefresh true sets useCache to false. executeSafely fills the response in place, and the
     * response is returned whether or not it succeeded.
     */
    public AppStatusResponse getAppStatus(boolean forceRefresh) {
        int versionCode = VersionCodeProvider.getVersionCode(this.context);
        AppStatusResponse appStatusResponse = new AppStatusResponse();

        String language = Locale.getDefault().getLanguage();
        IgnoreSyncRequest ignoreSyncRequest = this.api;
        ApiRequest apiRequest = new ApiRequest("get_app_status", 2);
        apiRequest.put(language, "language");
        apiRequest.put(versionCode, "app_version_code");
        apiRequest.useCache = !forceRefresh;
        ignoreSyncRequest.executeSafely(appStatusResponse, apiRequest);

        int minVersion = appStatusResponse.minAppVersion;
        // A successful reply with min_app_version above 12 (for example 13), or with code 1001,
        // posts SessionUpdater type 0. A minimum of 12 with any other code posts nothing.
        if (appStatusResponse.isSuccessful() && (minVersion > 12 || appStatusResponse.code == 1001)) {
             AppExecutors.executors.postToHandler(new SessionUpdater(this, 0));
         }

        return appStatusResponse;
    }
}
