package app.ranking2;

import java.util.ArrayList;
import java.util.List;

/**
 * A user ranking (ever or weekly) as read by ranking.RankingParser; FirstLoadTask and
 * SecondLoadTask post it to their callback. Entries are in the order the API sent them.
 */
public final class RankingResult {
    public final List<RankingEntry> entries;

    public RankingResult(List<RankingEntry> entries) {
        // Copied, so later changes to the caller's list don't reach this result; the order is
        // kept.
        this.entries = new ArrayList<>(entries);
    }
}
