/*
 * Links each achievement to the stat it tracks and to a run of numeric stat ids. The last decimal
 * digit of an id is the level and the rest is the base id. A static table built at class load lets
 * fromStatId and levelOf split any incoming id, and getBadge turns that pair into a badge
 * drawable. Achievements listed in getThresholds have five levels, and all others have one.
 */
package com.zalvarex.memedroid.account.stats;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.zalvarex.geckostats.model.StatListener;
import com.zalvarex.memedroid.R;

public enum Achievements {
    REGISTERED(Stats.REGISTERED), ITEMS_VISITED(Stats.ITEMS_VISITED), ITEMS_VOTED(Stats.ITEMS_VOTED),
    ITEMS_COMMENTED(Stats.ITEMS_COMMENTED), VOTE_RATIO_IN_COMMENTS(Stats.VOTE_RATIO_IN_COMMENTS),
    USE_BETWEEN_12_2(Stats.USE_BETWEEN_12_2), USE_BETWEEN_6_8(Stats.USE_BETWEEN_6_8),
    COMMENTS_VOTED(Stats.COMMENTS_VOTED), MAX_CONSECUTIVE_VISITES(Stats.MAX_CONSECUTIVE_VISITES),
    ITEMS_DOWNLOADED(Stats.ITEMS_DOWNLOADED), APP_SHARES(Stats.APP_SHARES),
    VISITS_ON_SHARED_ITEMS(Stats.VISITS_ON_SHARED_ITEMS), PRO_VERSION(Stats.PRO_VERSION),
    CATCH_THE_TROLL(Stats.CATCH_THE_TROLL), CATCH_THE_FOREVERALONE(Stats.CATCH_THE_FOREVERALONE),
    CATCH_THE_NINJA(Stats.CATCH_THE_NINJA), APP_INSTALLED_BOXPURSUIT(Stats.APP_INSTALLED_BOXPURSUIT),
    UPLOADS_SUBMITED(Stats.UPLOADS_SUBMITED), UPLOADS_PUBLISHED(Stats.UPLOADS_PUBLISHED),
    UPLOADS_MODERATED(Stats.UPLOADS_MODERATED), UPLOADS_POSITIVE_RATIO(Stats.UPLOADS_POSITIVE_RATIO),
    FOLLOWERS(Stats.FOLLOWERS), RANKING_BEST_WEEK_POSITION(Stats.RANKING_BEST_WEEK_POSITION),
    RANKING_COUNT_TOP_WEEK(Stats.RANKING_COUNT_TOP_WEEK);

    private final Stats[] stats;
    /**
     * This is the id of level 0. It is 0 unless the constructor got exactly one stat, and every
     * constant here passes one.
     */
    private final int baseStatId;
    /**
     * Holds one key per level, so ITEMS_VISITED sits under 200 through 204. fromStatId rounds down
     * to tens, so only the level-0 keys are ever looked up.
     */
    private static SparseArray<Achievements> achievementsById = new SparseArray<>();

    static {
        // This runs after the constants and the map exist, because enum static initializers run in
        // source order.
        for(Achievements achievement : values()) {
            for (int i = 0; i < achievement.getLevelCount(); ++i) {
                achievementsById.put(achievement.statIdForLevel(i), achievement);
            }
        }
    }

    /**
     * Drops the last decimal digit to reach the base id, so 203 becomes 200, which is
     * ITEMS_VISITED. A base with no achievement, such as 1600, returns null.
     */
    public static Achievements fromStatId(int statId) {
        return achievementsById.get((statId / 10) * 10);
    }

    /**
     * Uses only the last digit, so 203 gives 3 and 1320 gives 0. A level of 10 or more cannot be
     * encoded.
     */
    public static int levelOf(int statId) {
        return statId%10;
    }

    Achievements(Stats... stats) {
        this.stats = stats;
        this.baseStatId = getBaseStatId(stats);
    }

    private int getBaseStatId(Stats[] stats) {
        if (stats.length == 1) {
            return stats[0].getId();
        } else {
            return 0;
        }
    }

    /**
     * Adds the level to the base id, so ITEMS_VOTED level 2 is 300 + 2 = 302.
     */
    public int statIdForLevel(int level) {
        return baseStatId + level;
    }

    public Stats getFirstStat() {
        return stats[0];
    }

    public int getLevelCount() {
        return getThresholds(getFirstStat()).length;
    }

    public Stats[] getStats() {
        return stats;
    }

    /**
     * Picks the array by the achievement's first stat, with one threshold per level index from 0
     * to 4. RANKING_BEST_WEEK_POSITION is the only list that runs downward, from 1000 to 1.
     */
    public int[] getThresholds(Stats stat) {
        switch(getFirstStat()) {
            case ITEMS_VISITED:
                return new int[] { 100, 500, 1500, 5000, 100000 };
            case ITEMS_VOTED:
                return new int[] { 50, 250, 750, 2500, 20000 };
            case ITEMS_COMMENTED:
                return new int[] { 10, 50, 150, 300, 1000 };
            case VOTE_RATIO_IN_COMMENTS:
                return new int[] { 60, 70, 80, 90, 95 };
            case COMMENTS_VOTED:
                return new int[] { 10, 50, 200, 600, 3000 };
            case MAX_CONSECUTIVE_VISITES:
                return new int[] { 7, 15, 30, 60, 100 };
            case ITEMS_DOWNLOADED:
                return new int[] { 1, 5, 10, 100, 200 };
            case APP_SHARES:
                return new int[] { 0, 0, 0, 0, 0 };
            case VISITS_ON_SHARED_ITEMS:
                return new int[] { 1, 10, 30, 50, 100 };
            case UPLOADS_SUBMITED:
                return new int[] { 1, 10, 50, 100, 250 };
            case UPLOADS_PUBLISHED:
                return new int[] { 1, 10, 50, 100, 150 };
            case UPLOADS_MODERATED:
                return new int[] { 50, 250, 500, 1500, 3000 };
            case UPLOADS_POSITIVE_RATIO:
                return new int[] { 60, 70, 80, 90, 95 };
            case FOLLOWERS:
                return new int[] { 5, 50, 500, 1500, 2000 };
            case RANKING_BEST_WEEK_POSITION:
                return new int[] { 1000, 100, 50, 10, 1 };
            case RANKING_COUNT_TOP_WEEK:
                return new int[] { 1, 3, 5, 10, 30 };
        }

        // This one-entry fallback gives every unlisted achievement exactly one level.
        return new int[] { 0 };
    }

    public static boolean isBoxPursuitInstalled(StatListener stat) {
        final Achievements byId = fromStatId(stat.getStatId());
        // Switching on a null enum throws NullPointerException, so unknown ids return false here.
        // Only bases of 2000 reach true.
        if (null == byId) {
            return false;
        } else {
            switch (byId) {
                case APP_INSTALLED_BOXPURSUIT:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * A maxed id gets level5 art when its digit is 5 or more and level4 art otherwise, so 205
     * gives level5 and 101 (one-level REGISTERED) gives level4. Below max, digits 0 and 1 share
     * the level1 art.
     */
    public static Drawable getBadge(Resources resources, StatListener stat) {
        int level = levelOf(stat.getStatId());

        int achievementLevel = R.drawable.achievement_badge_level4;
        if (isMaxLevel(stat.getStatId())) {
            if (level >= 5) {
                achievementLevel = R.drawable.achievement_badge_level5;
            }
            return resources.getDrawable(achievementLevel);
        } else {
            // Digits 6 to 9 reach the default only for ids with no achievement, because known
            // achievements are already maxed at those digits.
            switch (level) {
                case 0:
                case 1:
                    return resources.getDrawable(R.drawable.achievement_badge_level1);
                case 2:
                    return resources.getDrawable(R.drawable.achievement_badge_level2);
                case 3:
                    return resources.getDrawable(R.drawable.achievement_badge_level3);
                case 4:
                    return resources.getDrawable(R.drawable.achievement_badge_level4);
                case 5:
                    return resources.getDrawable(R.drawable.achievement_badge_level5);
                default:
                    return resources.getDrawable(R.drawable.achievement_badge_level1);
            }
        }

    }

    /**
     * Maxed means the level digit has reached the level count, as at 205 for ITEMS_VISITED or 101
     * for REGISTERED. Unknown ids are never maxed.
     */
    private static boolean isMaxLevel(int statId) {
        Achievements achievement = fromStatId(statId);
        if (achievement != null) {
            final int i = levelOf(statId);
            return achievement.getLevelCount() <= i;
        } else {
            return false;
        }
    }
}
