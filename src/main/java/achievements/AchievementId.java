/*
 * Gives each tracked achievement its numeric id and indexes the constants by that id in byId. The
 * map is filled once, when the enum class is initialised.
 */
package achievements;

import android.util.SparseArray;

public enum AchievementId
{
    REGISTERED(100),
    ITEMS_VISITED(200),
    ITEMS_VOTED(300),
    ITEMS_COMMENTED(400),
    VOTE_RATIO_IN_COMMENTS(500),
    USE_BETWEEN_12_2(600),
    USE_BETWEEN_6_8(610),
    COMMENTS_VOTED(700),
    CONSECUTIVE_VISITES(1600),
    MAX_CONSECUTIVE_VISITES(1700),
    ITEMS_DOWNLOADED(900),
    APP_SHARES(1000),
    VISITS_ON_SHARED_ITEMS(1100),
    CATCH_THE_TROLL(1300),
    CATCH_THE_FOREVERALONE(1310),
    CATCH_THE_NINJA(1320),
    APP_INSTALLED_BOXPURSUIT(2000),
    UPLOADS_SUBMITED(3000),
    UPLOADS_PUBLISHED(3100),
    UPLOADS_MODERATED(3200),
    UPLOADS_POSITIVE_RATIO(3300),
    FOLLOWERS(3500),
    RANKING_BEST_WEEK_POSITION(3600),
    RANKING_COUNT_TOP_WEEK(3700),
    ;

    public final int value;
    
    /**
     * Keys are the int ids and values are the AchievementId constants; an entry with a repeated id
     * would overwrite the earlier one.
     */
    public static final SparseArray byId = new SparseArray();
    static
    {
        for(AchievementId achievementId : AchievementId.values())
        {
            byId.put(achievementId.value, achievementId);
        }
    }
    
    AchievementId(final int value)
    {
        this.value = value;
    }

}
