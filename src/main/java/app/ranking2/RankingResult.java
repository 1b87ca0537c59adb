package app.ranking2;

/**
 * A user ranking (ever or weekly) as read by ranking.RankingParser; FirstLoadTask and
 * SecondLoadTask post it to their callback.
 */
public final class RankingResult {
}
