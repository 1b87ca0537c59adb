package ranking;

import app.comments3.ApiResponse;
import app.error.RequestException;
import app.ranking2.RankingResult;

/** Reads a ranking out of the API's response. */
public interface RankingParser {
    /**
     * A body that can't be read must be reported as RequestException; the JSON parser uses 3018.
     */
    RankingResult parse(ApiResponse response) throws RequestException;
}
