/*
 * Runs one of three stats jobs for ActivityAnalytics, chosen by mode. Mode 0 resets the stats and
 * both timers and marks a refresh as running. Mode 1, for a logged-in user when refreshLock is
 * due, unlocks achievements that depend on the time of day or on installed apps. Any other mode
 * clears the refreshing flag, as AddPointsTask does with mode 2.
 */
package achievements;

import android.content.pm.PackageInfo;

import app.util2.AppHelper;
import app.util2.SessionManager;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.progress.StatCounter;
import app.progress.StatsStore;
import worker.CleanupException;

public final class StatsRefreshTask implements Runnable
{
    public final int mode;
    public final ActivityAnalytics manager;
    
    public StatsRefreshTask(final ActivityAnalytics statsManager, final int mode)
    {
        super();
        this.mode = mode;
        this.manager = statsManager;
    }
    
    @Override
    public final void run()
    {
        switch(this.mode)
        {
            case 0:
                manager.clearStats();
                manager.unlock(AchievementId.REGISTERED);
                manager.lastUpdate.set(-1L);
                manager.refreshLock.set(-1L);
                manager.setRefreshing(true);
                break;

            case 1:
            {
                final SessionManager session = (SessionManager) AppHelper.getInstance(manager.context);
                if (session.isLoggedIn()) {
                    final StatsStore stats;
                    try {
                        // A failed load prints the stack trace and returns, so refreshLock is not
                        // touched.
                        stats = manager.loadStats();
                    } catch (CleanupException ex2) {
                        ex2.printStackTrace();
                        return;
                    }
                    // Every check below runs only when refreshLock is due; touch(true) at the end
                    // records that this pass ran.
                    if (manager.refreshLock.isDue()) {
                        manager.unlock(AchievementId.REGISTERED);
                        final LinkedHashMap entries = stats.memoryEntries;
                        // the time-of-day check only runs while one of the two is still at zero
                        final StatCounter lateNight = (StatCounter) entries.get(AchievementId.USE_BETWEEN_12_2.value);
                        // An open lateNight counter is enough on its own; earlyMorning is looked
                        // up only when lateNight is missing or non-zero.
                        boolean timeAchievementOpen = lateNight != null && lateNight.getValue() == 0;
                        if (!timeAchievementOpen) {
                            final StatCounter earlyMorning = (StatCounter) entries.get(AchievementId.USE_BETWEEN_6_8.value);
                            timeAchievementOpen = earlyMorning != null && earlyMorning.getValue() == 0;
                        }
                        if (timeAchievementOpen) {
                            final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            // HOUR_OF_DAY runs from 0 to 23: 01:30 gives 1 and unlocks
                            // USE_BETWEEN_12_2, 07:10 gives 7 and unlocks USE_BETWEEN_6_8, and
                            // 08:00 unlocks neither.
                            if (hour >= 0 && hour < 2) {
                                manager.unlock(AchievementId.USE_BETWEEN_12_2);
                            } else if (hour >= 6 && hour < 8) {
                                manager.unlock(AchievementId.USE_BETWEEN_6_8);
                            }
                        }
                        try {
                            // Each installed package whose name contains the text unlocks
                            // APP_INSTALLED_BOXPURSUIT again, and the scan stops after three
                            // matches.
                            final Iterator<PackageInfo> packages = manager.context.getPackageManager().getInstalledPackages(0).iterator();
                            int remaining = 3;
                            while (packages.hasNext()) {
                                if (packages.next().packageName.contains("zalvarex.boxpursuit")) {
                                    manager.unlock(AchievementId.APP_INSTALLED_BOXPURSUIT);
                                    --remaining;
                                    if (remaining == 0) {
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ex3) {}
                        // Any exception from the package scan is ignored, so refreshLock is still
                        // touched.
                        manager.refreshLock.touch(true);
                    }
                }
                // Mode 1 returns without changing the refreshing flag.
                return;
            }
            default:
                manager.setRefreshing(false);
                break;
        }
    }
}
