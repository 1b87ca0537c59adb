/*
 * Groups the ad-config fetcher, store, preferences, settings and timed session value, and rebuilds
 * the persisted ad counters that the fetcher sends. response starts null until assigned.
 */
package app.ads4;

import app.adconfig.AdConfigResponse;

import app.connectivity.ContextStore;

import app.prefs.SharedPreferencesHolder;

import app.scheduling.TimedValue;

public final class AdState {
    public final AdConfigFetcher fetcher;
    public final AdConfigStore store;
    public final SharedPreferencesHolder prefs;
    public final ContextStore settings;
    public final TimedValue sessionInfo;
    public AdConfigResponse response;

    public AdState(AdConfigFetcher adConfigFetcher, AdConfigStore adConfigStore, SharedPreferencesHolder sharedPreferencesHolder, ContextStore contextStore, TimedValue timedValue) {
        this.fetcher = adConfigFetcher;
        this.store = adConfigStore;
        this.prefs = sharedPreferencesHolder;
        this.settings = contextStore;
        this.sessionInfo = timedValue;
    }

    public final AdCounters loadCounters() {
        SharedPreferencesHolder sharedPreferencesHolder = this.prefs;
        // Each counter defaults to 0 when its key has never been written, so a first run reports
        // all three as zero; a new AdCounters is built on every call, so changing it does not
        // write back.
        int req = sharedPreferencesHolder.prefs.getInt("ammsp_1PcmbwaHAolo2PB5636e", 0);
        int load = sharedPreferencesHolder.prefs.getInt("ammsp_HVULAdzld8IrZ81Yd98w", 0);
        int fail = sharedPreferencesHolder.prefs.getInt("ammsp_0ENT17QAM3beMJS8mURU", 0);
        AdCounters counters = new AdCounters();
        counters.requests = req;
        counters.loads = load;
        counters.fails = fail;
        return counters;
    }
}
