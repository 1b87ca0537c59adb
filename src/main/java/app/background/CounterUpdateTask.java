/*
 * Runs one of two background jobs, picked by the constructor used. The usage-store form reads an
 * int preference (default -1), wraps it in a FlagMask and posts a NotificationTask carrying itself
 * to the second executor. The analytics form first applies server acknowledgements from a JSON
 * array to pending counter values. It then writes new counter values from (id, Float) pairs,
 * updates each affected achievement once, stamps the store, flushes, dispatches result 1001 and
 * posts a StatsRefreshTask to the main handler.
 */
package app.background;

import achievements.ActivityAnalytics;
import achievements.StatsRefreshTask;
import android.util.Pair;
import app.concurrent.AppExecutors;
import app.notification2.NotificationTask;
import app.network.FlagMask;
import app.progress.AchievementProgress;
import app.progress.StatCounter;
import app.progress.StatsStore;
import app.search.ResultDispatcher;
import app.stats.StatsRecord;
import app.threading.RunnableExecutor;
import app.usage.MemeIconUsageStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class CounterUpdateTask
implements Runnable {

    /**
     * 0 for the usage-store constructor, 1 for the analytics one; the three Object fields hold
     * different types in each mode and are cast back in run.
     */
    public final int mode;
    public final Object counters;
    public final Object entries;
    public final Object pending;
    public Object client;

    public CounterUpdateTask(RunnableExecutor dispatcher, RunnableExecutor mainHandler, MemeIconUsageStore cache) {
        super();
        this.mode = 0;
        this.counters = dispatcher;
        this.entries = mainHandler;
        this.pending = cache;
    }

    public CounterUpdateTask(ActivityAnalytics dataManager, StatsStore eventTracker, JSONArray countEditor, ArrayList events, StatsRecord counters) {
        super();
        this.mode = 1;
        this.client = dataManager;
        this.counters = eventTracker;
        this.entries = countEditor;
        this.pending = events;
    }

    @Override
    public final void run() {

        switch (this.mode) {
            case 0: {
                MemeIconUsageStore usageStore0 = (MemeIconUsageStore) this.pending;
                FlagMask runnable0 = new FlagMask(0, 0);
                int limit = usageStore0.preferences
                        .getInt("nffs_wEujyOMN4OHQBa", -1);
                runnable0.flags = limit;
                NotificationTask task0 = new NotificationTask(15, this, runnable0);
                ((RunnableExecutor) this.entries).execute(task0);
                break;
            }
            default: {
                StatsStore eventTracker0 = (StatsStore) this.counters;
                JSONArray array0 = (JSONArray) this.entries;

                JSONObject obj3;
                StatCounter achievement2;
                int i2;
                // A malformed entry ends the loop; entries already applied stay applied and the
                // second phase still runs.
                try {
                    i2 = 0;
                    while (true) {
                        if (i2 >= array0.length()) {
                            break;
                        }
                        else {
                            obj3 = array0.getJSONObject(i2);
                            // Entries whose id has no counter in memoryEntries are skipped.
                            achievement2 = (StatCounter) eventTracker0.memoryEntries.get(obj3.getInt("id"));
                            if (achievement2 != null) {
                                int statId = obj3.getInt("value");
                                // Locked on the counter so the check and the writes of
                                // pendingValue and dirty happen together with respect to other
                                // code synchronizing on it.
                                synchronized ( achievement2 ) {
                                    int mode0 = achievement2.updateMode;
                                    // updateMode 1 subtracts the acknowledged amount: pending 5
                                    // with value 3 leaves 2, still dirty, while value 5 leaves 0
                                    // and clears dirty. updateMode 2 clears pending only on an
                                    // exact match: pending 5 with value 5 resets, while value 3
                                    // changes nothing.
                                    if (mode0 == 1) {
                                        achievement2.pendingValue -= statId;
                                        achievement2.dirty = achievement2.pendingValue != 0 ? true : false;
                                    }
                                    else if (mode0 == 2 && achievement2.pendingValue == statId) {
                                        achievement2.pendingValue = 0;
                                        achievement2.dirty = false;
                                    }
                                }
                            }

                            ++i2;
                        }
                    }
                }
                catch (JSONException exception) {

                }

                ActivityAnalytics manager0 = (ActivityAnalytics) this.client;
                StatsStore eventTracker1 = (StatsStore) this.counters;
                ArrayList events0 = (ArrayList) this.pending;

                // A set, so an achievement linked to several updated counters recomputes its
                // progress once.
                HashSet achievements = new HashSet();
                Iterator dataItem = events0.iterator();
                while (dataItem.hasNext()) {
                    Object obj = dataItem.next();
                    StatCounter achievement = (StatCounter) eventTracker1.memoryEntries.get(((Pair) obj).first);
                    if (achievement != null) {
                        float statId0 = ((Float) ((Pair) obj).second);
                        // unit 1 values are scaled by 100 before rounding: 0.456 becomes 45.6 and
                        // is stored as 46. Other units are only rounded, so 2.5 becomes 3.
                        if (achievement.unit == 1) {
                            statId0 *= 100.0f;
                        }

                        achievement.value = Math.round(statId0);
                        achievements.addAll(achievement.achievements);
                    }
                }

                Iterator i = achievements.iterator();
                while (i.hasNext()) {
                    ((AchievementProgress) i.next()).updateProgress(false);
                }

                // Stores the current time in milliseconds in the store's totalBytes field before
                // flushing.
                eventTracker1.totalBytes = System.currentTimeMillis();
                manager0.flush();
                manager0.dispatcher.dispatch(new ResultDispatcher(1001));

                ActivityAnalytics manager1 = (ActivityAnalytics) this.client;
                AppExecutors.executors.postToHandler(new StatsRefreshTask(manager1, 1));
            }
        }
    }

}
