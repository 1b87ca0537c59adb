package com.zalvarex.mediation.networks.mopub;

import android.util.Log;
import android.util.SparseIntArray;

/**
 * Counts, per ad network (the adapters' network numbers), the ad requests the MoPub adapters start
 * and how many of them got their network ready to load.
 */
public final class NetworkEventLogger {
    private static final String TAG = "NetworkEvents";
    private static final NetworkEventLogger INSTANCE = new NetworkEventLogger();

    private final SparseIntArray requests = new SparseIntArray();
    private final SparseIntArray ready = new SparseIntArray();

    public static NetworkEventLogger instance() {
        return INSTANCE;
    }

    /** An adapter was asked for an ad of the network. */
    public synchronized void logRequest(int network) {
        // SparseIntArray.get returns 0 for an absent key, so a network's first request counts as
        // 1.
        this.requests.put(network, this.requests.get(network) + 1);
        Log.d(TAG, "network " + network + ": request " + this.requests.get(network));
    }

    /** The network's adapter had what it needs and asked its SDK for the ad. */
    public synchronized void logReady(int network) {
        this.ready.put(network, this.ready.get(network) + 1);
        // Logs the ready count against the request count at this moment. Both methods are
        // synchronized so the two counters are read and updated together.
        Log.d(TAG, "network " + network + ": ready " + this.ready.get(network) + " of " + this.requests.get(network));
    }
}
