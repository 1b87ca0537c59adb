/*
 * Asks the server how many feed entries are newer than the last stored load time. run reads that
 * time in milliseconds from the preferences, converts it to seconds and formats the current minute
 * with the api helper's formatter. It then queues a GET request whose reply passes through a
 * PrefsEditor wrapper to postCallback.
 */
package app.background;

import app.concurrent.MainThreadExecutor;
import app.feedback.PlaybackHost;
import app.http.Callback;
import app.http.HttpRequest;
import app.prefs.PrefsEditor;
import app.media.MediaTaskHandler;
import app.network.FlagMask;
import app.settings3.Prefs;
import app.sync.SyncCallback;
import app.network.RequestHandler;
import app.threading.MainLooperExecutor;
import app.usage.MemeIconUsageStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class FeedSyncTask
        implements Runnable {

    public final MainThreadExecutor appContext;
    public final MainLooperExecutor scheduler;
    public final MediaTaskHandler api;
    public final Prefs prefs;
    public final MemeIconUsageStore settings;
    public PlaybackHost onEntries;
    /** The drawer's sync owner, set by the drawer each time it is attached. */
    public SyncCallback owner;
    /**
     * Created once, so every request queued by run reports to the same callback.
     */
    public final Callback postCallback = new Callback(this, 28);

    public FeedSyncTask(MainThreadExecutor appContext0, MainLooperExecutor scheduler0, MediaTaskHandler api0, Prefs prefs0, MemeIconUsageStore memeIconUsageStore) {
        super();
        this.appContext = appContext0;
        this.scheduler = scheduler0;
        this.api = api0;
        this.prefs = prefs0;
        this.settings = memeIconUsageStore;
    }

    @Override
    public final void run() {

        long loadTime = this.prefs
                .preferences
                .getLong("nflv_aN0GkmDAUFOVjx", 0L);

        MediaTaskHandler api0 = this.api;
        long v2 = loadTime / 1000L;
        TimeUnit unit0 = TimeUnit.MINUTES;
        long v0 = System.currentTimeMillis();
        // toMillis(1) is 60000, so dividing and multiplying by it drops seconds and milliseconds:
        // 12:34:56.789 becomes 12:34:00.000.
        long v4 = unit0.toMillis(1L);
        // Current time truncated to the whole minute
        Date date0 = new Date(v0 / v4 * v4);

        String date = ((SimpleDateFormat) api0.primary).format(date0);
        MediaTaskHandler client = (MediaTaskHandler) api0.secondary;
        // The timestamp sent is never below 1: a missing preference (0) or a stored value under
        // 2000 ms gives 1, and 5000 ms gives 5.
        long timestamp = v2 < 1L ? 1L : v2;
        HttpRequest request = new HttpRequest("https://api.example/feed/get_count_of_new_entries");
        request.method = "get";
        request.addParam("timestamp", timestamp);
        request.addParam("user_current_date", date);
        FlagMask retry = new FlagMask(0, 0);
        retry.flags = 30;
        request.retryPolicy = retry;
        PrefsEditor listener = new PrefsEditor(client, 9, this.postCallback, false);
        ((RequestHandler) client.primary).enqueue(request, listener);
    }

}
