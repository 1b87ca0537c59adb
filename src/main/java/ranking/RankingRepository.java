package ranking;

import app.error.RequestException;
import app.ranking2.RankingResult;

/** Where the users' rankings come from. */
public interface RankingRepository {
    /** The all-time ranking. */
    RankingResult getRanking() throws RequestException;

    /** The ranking of the current week. */
    RankingResult getWeeklyRanking() throws RequestException;
}
