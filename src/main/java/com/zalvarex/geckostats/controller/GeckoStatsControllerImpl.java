/*
 * Keeps a lazily loaded set of numeric stats in memory, saves it to a local database and syncs
 * changed values with a server. The first access through ensureStatSet builds the set through the
 * subclass's factory, loads saved values from storage and notifies every listener on a background
 * thread. addStatValue and incrementStat restart a debounce timer that saves the set when it
 * fires, and they post a change event. createSyncRequest sends the changed stats as JSON. On
 * success it queues a task that records the sent values, applies the server's values, posts a
 * completion event and calls onSyncComplete.
 */
package com.zalvarex.geckostats.controller;

import android.content.Context;
import android.os.Process;
import android.util.Pair;

import com.zalvarex.androidlib.events.EventBus;
import com.zalvarex.androidlib.events.StatEvent;
import com.zalvarex.androidlib.events.StatMessage;
import com.zalvarex.androidlib.tools.ConnectivityUtils;
import com.zalvarex.androidlib.tools.TaskQueue;
import com.zalvarex.androidlib.utils.delayhandler.DelayedTimer;
import com.zalvarex.geckostats.model.GeckoStat;
import com.zalvarex.geckostats.model.GeckoStatSet;
import com.zalvarex.geckostats.model.GeckoStatSource;
import com.zalvarex.geckostats.model.StatListener;
import com.zalvarex.geckostats.storage.StatsStorage;
import com.zalvarex.geckostats.storage.StatsStorages;
import com.zalvarex.geckostats.remote.StatsClient;
import com.zalvarex.geckostats.remote.StatsResponse;
import com.zalvarex.network.config.HttpConfig;
import com.zalvarex.rest.EmptyRestCall;
import com.zalvarex.rest.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GeckoStatsControllerImpl implements GeckoStatSource, StatsEventListener {

    public static class StatsSystemNotLoadedException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    private final Context appContext;
    /**
     * Event code 1000 is posted after a local change, with the stat id under the key "id". Code
     * 1001 is posted after a sync result has been applied.
     */
    private final EventBus eventBus = new EventBus();
    /**
     * Each sync takes a token from this queue, and its success task is enqueued under that token.
     */
    private final TaskQueue requestQueue = new TaskQueue();
    /**
     * Null until the first ensureStatSet call, and null again after clearStats. Both methods set
     * it while holding the instance lock.
     */
    private GeckoStatSet statSet;
    /**
     * Every stat change and every applied sync cancels this timer and starts it again;
     * persistStats runs when it fires.
     */
    private final DelayedTimer debounceTimer = new DelayedTimer(2000L, 2000L) {
        @Override
        protected void onTimerFinished() {
            persistStats();
        }
    };

    private final StatsClient statsClient;

    /**
     * Keeps the application context, not the one passed in. The abstract getServerUrl and
     * getHttpConfig are called here, during construction, before any subclass constructor body
     * runs.
     */
    public GeckoStatsControllerImpl(Context context) {
        appContext = context.getApplicationContext();
        statsClient = new StatsClient(getServerUrl(), getHttpConfig());
    }

    public Context getContext() {
        return appContext;
    }

    @Override
    public void register(final StatEvent statEvent, final int filterId) {
        this.eventBus.register(statEvent, filterId);
    }

    @Override
    public void unregister(final StatEvent statEvent, final int filterId) {
        this.eventBus.unregister(statEvent, filterId);
    }

    @Override
    public void unregister(StatEvent statEvent) {
        this.eventBus.unregister(statEvent);
    }

    protected StatsClient getStatsClient() {
        return statsClient;
    }

    /**
     * Throws when the set is null or holds no stats.
     */
    public GeckoStatSet getLoadedStatSet() throws StatsSystemNotLoadedException {
        final GeckoStatSet loaded = ensureStatSet();
        if (loaded == null || loaded.isEmpty()) {
            throw new StatsSystemNotLoadedException();
        }
        return loaded;
    }

    protected GeckoStatSet createStatSet(GeckoStatSource geckoStatSource) {
        return getStatSetFactory().create(geckoStatSource);
    }

    /**
     * Builds a new set and, when values are given, fills it from id/value pairs without marking
     * any stat as changed.
     */
    public GeckoStatSet createStatSet(GeckoStatSource geckoStatSource, Collection<Pair<Integer, Float>> statValues) {
        final GeckoStatSet set = createStatSet(geckoStatSource);
        if (statValues != null) {
            applyValues(set, statValues);
        }
        return set;
    }

    /**
     * Skips pairs whose id is not in the set and records the ids that matched as the set's changed
     * ids. It then clears every stat's changed flag, so filling the set does not make stats look
     * unsynced. Example: pairs (3, 5.0) and (99, 1.0) with no stat 99 give changed ids [3].
     */
    private void applyValues(GeckoStatSet set, Collection<Pair<Integer, Float>> statValues) {
        final List<Integer> changedIds = new ArrayList<Integer>(statValues.size());
        for (Pair<Integer, Float> statValue : statValues) {
            GeckoStat stat = set.getStat(statValue.first);
            if (stat == null) {
                continue;
            }
            stat.addValue(statValue.second, false, false);
            changedIds.add(statValue.first);
        }
        set.setChangedIds(changedIds);
        for (GeckoStat stat : set.getStats().values()) {
            stat.setChanged(false);
        }
    }

    /**
     * Creates, loads and refreshes the set under the instance lock, so threads calling at the same
     * moment build it only once. It returns null only when the factory gives null.
     */
    private GeckoStatSet ensureStatSet() {
        synchronized (this) {
            if (statSet == null) {
                statSet = createStatSet(getStatSource());
                if (statSet != null) {
                    getStorage().load(statSet);
                    refreshStats(statSet);
                }
            }
            return statSet;
        }
    }

    private void refreshStats(final GeckoStatSet set) {
        // start() executes this on its own thread, so the priority change applies only to that
        // thread and the listeners run outside the lock.
        new Thread() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                if (set != null) {
                    for (StatListener statListener : set.getListeners().values()) {
                        statListener.notifyChanged(false);
                    }
                }
            }
        }.start();
    }

    public void addStatValue(int statId, int value, boolean sync) throws StatsSystemNotLoadedException {
        addStatValue(statId, (float) value, sync);
    }

    /**
     * Notifies and schedules a save only when addValue reports a change. An id with no stat is
     * ignored.
     */
    protected void addStatValue(int statId, float value, boolean sync) throws StatsSystemNotLoadedException {
        final GeckoStat stat = getStat(statId);
        if (stat != null && stat.addValue(value, true, sync)) {
            onStatUpdated(statId, stat.getValue());
        }
    }

    public void incrementStat(int statId, int incrementValue, boolean sync) throws StatsSystemNotLoadedException {
        incrementStat(statId, (float) incrementValue, sync);
    }

    /**
     * Adds the increment to the current value and stores the sum through addValue. Example:
     * current value 4 and increment 2.5 pass 6.5 to addValue. The same notification rule as
     * addStatValue applies.
     */
    public void incrementStat(int statId, float incrementValue, boolean sync) throws StatsSystemNotLoadedException {
        GeckoStat stat = getStat(statId);
        if (stat != null && stat.addValue(stat.getValue() + incrementValue, true, sync)) {
            onStatUpdated(statId, stat.getValue());
        }
    }

    /**
     * Returns null for an id with no stat. Throws when the set holds no stats.
     */
    public GeckoStat getStat(int statId) throws StatsSystemNotLoadedException {
        final GeckoStatSet statSet = ensureStatSet();
        if (statSet.isEmpty()) {
            throw new StatsSystemNotLoadedException();
        }
        return statSet.getStats().get(statId);
    }

    private void onStatUpdated(int statId, int value) {
        // Restarts the pending save before posting the change.
        cancelSaveTimer();
        debounceTimer.start();
        notifyStatChanged(statId);
    }

    private void notifyStatChanged(final int statId) {
        final StatMessage msg = new StatMessage(1000);
        msg.getBundle().putInt("id", statId);
        this.eventBus.post(msg);
    }

    private void cancelSaveTimer() {
        debounceTimer.cancel();
    }

    /**
     * Runs when the debounce timer fires and saves the whole set. If clearStats has dropped the
     * set, it is rebuilt first.
     */
    protected void persistStats() {
        getStorage().save(ensureStatSet());
    }

    /**
     * Builds a new storage handle on every call, for the database named by getDatabaseName.
     */
    private StatsStorage getStorage() {
        return StatsStorages.create(getContext(), getDatabaseName());
    }

    /**
     * Drops the in-memory set and wipes storage under the lock; the next access rebuilds the set
     * from the empty storage.
     */
    public void clearStats() {
        synchronized (this) {
            statSet = null;
            getStorage().clear();
        }
    }

    /**
     * When the set is null, returns a failed empty response and makes no network call.
     */
    public Response createSyncRequest() {
        final GeckoStatSet set = ensureStatSet();
        Response response;
        if (set == null) {
            response = new EmptyRestCall();
            response.setFailed();
        } else {
            response = syncStats(set);
        }
        return response;
    }

    /**
     * Takes a queue token first, so offline and failed attempts also use one. Only stats that are
     * both syncable and changed are sent, as an array of {"id", "value"} objects built from
     * getIntValue. When offline it returns a no-connection response; on a JSON error it returns a
     * failed response. An unsuccessful server reply is returned as it is, with nothing queued.
     */
    private StatsResponse syncStats(final GeckoStatSet set) {
        StatsResponse response;
        final int token = requestQueue.nextToken();
        if (ConnectivityUtils.isOnline(getContext())) {
            try {
                // Get data
                final JSONArray statsArray = new JSONArray();
                for (GeckoStat stat : set.getStats().values()) {
                    if (stat.isSyncable() && stat.isChanged()) {
                        final int value = stat.getIntValue();
                        final JSONObject obj = new JSONObject();
                        obj.put("id", stat.getId());
                        obj.put("value", value);
                        statsArray.put(obj);
                    }
                }
                // Send to server
                response = getStatsClient().send(new StatsResponse(), statsArray.toString());
                if (response.isSuccessful()) {
                    final List<Pair<Integer, Float>> statsList = response.getStatsList();
                    final StatsResponse finalResponse = response;
                    // Local state is not updated here: this task runs through the request queue
                    // under this sync's token.
                    requestQueue.enqueue(token, new Runnable() {
                        @Override
                        public void run() {
                            applyServerValues(set, statsArray);
                            applyStatValues(set, statsList, false);
                            eventBus.post(new StatMessage(1001));
                            onSyncComplete(finalResponse);
                        }
                    });
                }
            } catch (JSONException e) {
                response = new StatsResponse();
                response.setFailed();
            }
        } else {
            response = new StatsResponse();
            response.setNoConnection();
        }
        return response;
    }

    /**
     * Uses the same JSON that was sent to store each value as its stat's synced value. Ids no
     * longer in the set are skipped.
     */
    private void applyServerValues(GeckoStatSet set, JSONArray statsArray) {
        try {
            for (int i = 0; i < statsArray.length(); i++) {
                JSONObject pair = statsArray.getJSONObject(i);
                int id = pair.getInt("id");
                GeckoStat stat = set.getStats().get(id);
                if (stat != null) {
                    int value = pair.getInt("value");
                    stat.setSyncedValue(value);
                }
            }
        } catch (JSONException e) {
            // This should never throw, since we built the JSON on this same service.
        }
    }

    /**
     * Overwrites each known stat with the server's value and gathers the listeners into a set, so
     * a listener shared by several stats is notified once. It then stamps the sync time and
     * restarts the save timer. Example: stats 1 and 2 share listener L and both are updated, so
     * L.notifyChanged runs once.
     */
    private void applyStatValues(final GeckoStatSet set, List<Pair<Integer, Float>> lastSyncData, boolean fromRemoteChange) {
        final Set<StatListener> affectedListeners = new HashSet<StatListener>();
        for (final Pair<Integer, Float> stat : lastSyncData) {
            final GeckoStat geckoStat = set.getStats().get(stat.first);
            if (geckoStat != null) {
                geckoStat.setValue(stat.second);
                affectedListeners.addAll(geckoStat.getListeners());
            }
        }
        for (StatListener statListener : affectedListeners) {
            statListener.notifyChanged(fromRemoteChange);
        }
        set.setLastSyncTime(System.currentTimeMillis());
        cancelSaveTimer();
        debounceTimer.start();
    }


    /**
     * Runs a full sync request and reports only whether it succeeded.
     */
    public boolean isSyncSuccessful() {
        final Response result = createSyncRequest();
        return result.isSuccessful();
    }

    protected void onSyncComplete(final StatsResponse statsResponse) {
        // To be overridden
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // Sub System
    ///////////////////////////////////////////////////////////////////////////////////////

    protected abstract GeckoStatFactory getElementFactory();

    protected abstract StatSetFactory getStatSetFactory();

    protected abstract HttpConfig getHttpConfig();

    protected String getDatabaseName() {
        return "nvg_stats.db";
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // For subclasses
    ///////////////////////////////////////////////////////////////////////////////////////
    protected abstract String getServerUrl();

    /**
     * Source handed to the stat set factory; defaults to this controller.
     */
    protected GeckoStatSource getStatSource() {
        return this;
    }
}
