/*
 * A running flag, guarded by this task's own monitor, lets refresh() hand at most one fetch at a
 * time to the worker executor; that fetch reads the state's counters, saves the result through the
 * state's store, then swaps it into state.response under the state's lock, which AdConfigLoader
 * also reads under.
 */
package ads.config;

import android.util.Log;

import app.adconfig.AdConfigResponse;
import app.ads4.AdState;
import app.concurrent.MainThreadExecutor;
import app.error.NovaException;
import app.threading.PostingExecutor;

/**
 * Fetches the ads configuration from the server in the background, stores it and makes it the
 * current one. One refresh runs at a time; a failed fetch keeps the previous configuration.
 */
public class AdConfigRefreshTask {
    private static final String TAG = "AdConfigRefresh";

    public final MainThreadExecutor mainThread;
    public final PostingExecutor worker;
    public final AdState state;
    private boolean running;

    public AdConfigRefreshTask(MainThreadExecutor mainThread, PostingExecutor worker, AdState state) {
        this.mainThread = mainThread;
        this.worker = worker;
        this.state = state;
    }

    public void refresh() {
        synchronized (this) {
            // A call while a fetch is pending returns at once instead of queuing a second one.
            if (this.running) {
                return;
            }
            this.running = true;
        }
        this.worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdConfigResponse response = state.fetcher.fetch(state.loadCounters(), false);
                    state.store.saveConfig(response);
                    // Holding the state's monitor keeps this write from interleaving with
                    // loadAdConfig's null check and parse.
                    synchronized (state) {
                        state.response = response;
                    }
                } catch (NovaException e) {
                    Log.w(TAG, "ads config not refreshed, code " + e.errorCode);
                } finally {
                    // Cleared in finally, so an unchecked failure still lets the next refresh
                    // start.
                    synchronized (AdConfigRefreshTask.this) {
                        running = false;
                    }
                }
            }
        });
    }
}
