/*
 * Groups achievement ids into types that have numbered levels. Each type wraps one AchievementId,
 * getLevels gives its level thresholds, and typesById maps ids back to types. typeForId and
 * iconFor read an achievement id as a base plus a level digit: the last decimal digit picks the
 * cup image and the rest picks the type.
 */
package achievements;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.pelrano.memedroid.R;

import app.progress.AchievementProgress;

public enum AchievementType
{
    REGISTERED(AchievementId.REGISTERED),
    ITEMS_VISITED(AchievementId.ITEMS_VISITED),
    ITEMS_VOTED(AchievementId.ITEMS_VOTED),
    ITEMS_COMMENTED(AchievementId.ITEMS_COMMENTED),
    VOTE_RATIO_IN_COMMENTS(AchievementId.VOTE_RATIO_IN_COMMENTS),
    USE_BETWEEN_12_2(AchievementId.USE_BETWEEN_12_2),
    USE_BETWEEN_6_8(AchievementId.USE_BETWEEN_6_8),
    COMMENTS_VOTED(AchievementId.COMMENTS_VOTED),
    MAX_CONSECUTIVE_VISITES(AchievementId.MAX_CONSECUTIVE_VISITES),
    ITEMS_DOWNLOADED(AchievementId.ITEMS_DOWNLOADED),
    APP_SHARES(AchievementId.APP_SHARES),
    VISITS_ON_SHARED_ITEMS(AchievementId.VISITS_ON_SHARED_ITEMS),
    UPLOADS_SUBMITED(AchievementId.UPLOADS_SUBMITED),
    UPLOADS_PUBLISHED(AchievementId.UPLOADS_PUBLISHED),
    UPLOADS_MODERATED(AchievementId.UPLOADS_MODERATED),
    UPLOADS_POSITIVE_RATIO(AchievementId.UPLOADS_POSITIVE_RATIO),
    FOLLOWERS(AchievementId.FOLLOWERS),
    RANKING_BEST_WEEK_POSITION(AchievementId.RANKING_BEST_WEEK_POSITION),
    RANKING_COUNT_TOP_WEEK(AchievementId.RANKING_COUNT_TOP_WEEK),
    ;

    /**
     * The base id of the type, or 0 if the constructor gets anything other than exactly one id.
     */
    public final int firstId;
    public final AchievementId[] ids;
    
    /**
     * ITEMS_VISITED has base 200 and five levels, so keys 200 to 204 all map to it; a type with
     * the default single level gets only its base key.
     */
    public static final SparseArray typesById = new SparseArray();
    static
    {
        // one entry per level, starting at the first id
        for(AchievementType achievementType : AchievementType.values())
        {
            for(int i = 0; i < achievementType.getLevels().length; i++)
            {
                typesById.put(achievementType.firstId + i, achievementType);
            }
        }
    }
    
    AchievementType(AchievementId ... ids)
    {
        this.ids = ids;
        this.firstId = ids.length == 1 ? ids[0].value : 0;
    }
    
    /**
     * Switches on the first id only. Types not listed, such as REGISTERED or the two time-of-day
     * types, get a one-element array, and APP_SHARES gets five zeros. The array length is the
     * level count that typesById and iconFor rely on.
     */
    public final int[] getLevels()
    {
        switch(this.ids[0])
        {
            case ITEMS_VISITED:
                return new int[]{100, 500, 1500, 5000, 100000};
            case ITEMS_VOTED:
                return new int[]{50, 250, 750, 2500, 20000};
            case ITEMS_COMMENTED:
                return new int[]{10, 50, 150, 300, 1000};
            case VOTE_RATIO_IN_COMMENTS:
                return new int[]{60, 70, 80, 90, 95};
            case COMMENTS_VOTED:
                return new int[]{10, 50, 200, 600, 3000};
            case MAX_CONSECUTIVE_VISITES:
                return new int[]{7, 15, 30, 60, 100};
            case ITEMS_DOWNLOADED:
                return new int[]{1, 5, 10, 100, 200};
            case APP_SHARES:
                return new int[5];
            case VISITS_ON_SHARED_ITEMS:
                return new int[]{1, 10, 30, 50, 100};
            case UPLOADS_SUBMITED:
                return new int[]{1, 10, 50, 100, 250};
            case UPLOADS_PUBLISHED:
                return new int[]{1, 10, 50, 100, 150};
            case UPLOADS_MODERATED:
                return new int[]{50, 250, 500, 1500, 3000};
            case UPLOADS_POSITIVE_RATIO:
                return new int[]{60, 70, 80, 90, 95};
            case FOLLOWERS:
                return new int[]{5, 50, 500, 1500, 2000};
            case RANKING_BEST_WEEK_POSITION:
                // These thresholds run downward because a lower weekly position is better.
                return new int[]{1000, 100, 50, 10, 1};
            case RANKING_COUNT_TOP_WEEK:
                return new int[]{1, 3, 5, 10, 30};
            default:
                return new int[1];
        }
    }
    
    public static Drawable iconFor(final Resources resources, final AchievementProgress achiev)
    {
        // For id 203 the postfix is 3; ITEMS_VISITED has five levels, 5 <= 3 is false, and the
        // switch returns the level-3 cup.
        int postfix = achiev.achievementId % 10;
        final AchievementType achievementType = typeForId(achiev.achievementId);
        // When the level digit reaches the type's level count, one of the top cups is used
        // instead: id 101 on the one-level REGISTERED type gives 1 <= 1, and postfix 1 is below 5,
        // so it gets the level-4 cup.
        if(achievementType != null && achievementType.getLevels().length <= achiev.achievementId % 10)
        {
            return resources.getDrawable(postfix >= 5 ? R.drawable.achievement_cup_lvl5 : R.drawable.achievement_cup_lvl4);
        }
        switch(postfix)
        {
            case 2:
                return resources.getDrawable(R.drawable.achievement_cup_lvl2);
            case 3:
                return resources.getDrawable(R.drawable.achievement_cup_lvl3);
            case 4:
                return resources.getDrawable(R.drawable.achievement_cup_lvl4);
            case 5:
                return resources.getDrawable(R.drawable.achievement_cup_lvl5);
            // Postfix 0 or 1 lands here, and so do larger digits when no type matched; all get the
            // level-1 cup.
            default:
                return resources.getDrawable(R.drawable.achievement_cup_lvl1);
        }
    }
    
    public static AchievementType typeForId(int achievementId)
    {
        // Integer division drops the level digit, so 203 / 10 * 10 = 200 and the lookup key is
        // always a multiple of ten; ids with no type give null.
        achievementId = achievementId / 10 * 10;
        return (AchievementType) typesById.get(achievementId);
    }
}
