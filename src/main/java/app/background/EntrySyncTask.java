/*
 * Fetches feed entries newer than the last sync. run formats the current time, cut down to the
 * whole minute, with the formatter held by the api helper. It builds a GET request with that date
 * and a cache marker, adds a lower timestamp bound when lastSync allows, and queues the request
 * with a FlagMask retry policy whose flags are 30. The reply goes to onEntries through a
 * ResponseCallback.
 */
package app.background;

import app.entries.EntryCallback;
import app.feedback.PlaybackHost;
import app.http.HttpRequest;
import app.media.MediaTaskHandler;
import app.network.FlagMask;
import app.settings3.Prefs;
import app.network.RequestHandler;
import app.network.ResponseCallback;
import app.threading.RunnableExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class EntrySyncTask
implements Runnable {

    public final RunnableExecutor requestQueue;
    public final RunnableExecutor responseQueue;
    public final Prefs prefs;
    public final MediaTaskHandler api;
    public EntryCallback entryCallback;
    public final PlaybackHost onEntries;
    public long lastSync;

    public EntrySyncTask(RunnableExecutor dispatcher, RunnableExecutor mainHandler, MediaTaskHandler apiHelper, Prefs prefs0) {
        super();
        this.onEntries = new PlaybackHost(this, 1);
        this.requestQueue = dispatcher;
        this.responseQueue = mainHandler;
        this.api = apiHelper;
        this.prefs = prefs0;
    }

    @Override
    public final void run() {
        long v2 = this.lastSync;
        PlaybackHost callback0 = this.onEntries;
        MediaTaskHandler apiHelper0 = this.api;

        // Current time truncated to the whole minute
        String date = ((SimpleDateFormat) apiHelper0.primary).format(new Date(System.currentTimeMillis() / 60000L * 60000L));

        // lastSync is in milliseconds and the server bound in whole seconds: 1500 becomes 1 and is
        // sent, while anything under 1000, including 0, becomes 0 and no min_timestamp is sent.
        v2 /= 1000L;
        MediaTaskHandler client = (MediaTaskHandler) apiHelper0.secondary;
        HttpRequest request = new HttpRequest("https://api.example/feed/get_entries");
        request.method = "get";
        request.addParam("user_current_date", date);
        request.addParam("cache", MediaTaskHandler.counter);
        if (v2 > 0L) {
            request.addParam("min_timestamp", v2);
        }
        FlagMask retry = new FlagMask(0, 0);
        retry.flags = 30;
        request.retryPolicy = retry;
        ResponseCallback handler = new ResponseCallback(9, client, callback0);
        ((RequestHandler) client.primary).enqueue(request, handler);
    }
}
