/*
 * Gives each statistic a fixed numeric id and a reverse lookup from id to constant. Ids are
 * multiples of 10, which leaves the last digit free for the level that Achievements adds.
 * isTrackable splits the stats into two groups.
 */
package com.zalvarex.memedroid.account.stats;

import android.util.SparseArray;

public enum Stats {
    /**
     * Ids must stay unique multiples of 10, because Achievements adds a level digit and gets the
     * base back by rounding down to tens. The ids do not follow declaration order, and the lookup
     * map does not depend on it.
     */
    REGISTERED(100), ITEMS_VISITED(200), ITEMS_VOTED(300), ITEMS_COMMENTED(400), VOTE_RATIO_IN_COMMENTS(500),
    USE_BETWEEN_12_2(600), USE_BETWEEN_6_8(610), COMMENTS_VOTED(700), CONSECUTIVE_VISITES(1600),
    MAX_CONSECUTIVE_VISITES(1700), ITEMS_DOWNLOADED(900), APP_SHARES(1000), VISITS_ON_SHARED_ITEMS(1100),
    PRO_VERSION(1200), CATCH_THE_TROLL(1300), CATCH_THE_FOREVERALONE(1310), CATCH_THE_NINJA(1320),
    APP_INSTALLED_BOXPURSUIT(2000), UPLOADS_SUBMITED(3000), UPLOADS_PUBLISHED(3100), UPLOADS_MODERATED(3200),
    UPLOADS_POSITIVE_RATIO(3300), FOLLOWERS(3500), RANKING_BEST_WEEK_POSITION(3600),
    RANKING_COUNT_TOP_WEEK(3700);

    private final int id;
    private static SparseArray<Stats> statsById = new SparseArray<>();

    static {
        for(Stats stat : values()) {
            statsById.put(stat.getId(), stat);
        }
    }

    /**
     * Matches exact ids only, so a level-suffixed id such as 203 is not found. SparseArray.get
     * returns null for a missing key.
     */
    public static Stats fromId(int id) {
        return statsById.get(id);
    }

    Stats(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns false for seven constants, and each of them backs a one-level achievement.
     * PRO_VERSION also has one level, yet it returns true.
     */
    public boolean isTrackable() {
        switch (this) {
            case CATCH_THE_FOREVERALONE:
            case CATCH_THE_NINJA:
            case APP_INSTALLED_BOXPURSUIT:
            case CATCH_THE_TROLL:
            case REGISTERED:
            case USE_BETWEEN_12_2:
            case USE_BETWEEN_6_8:
                return false;
            default:
                return true;
        }
    }
}
