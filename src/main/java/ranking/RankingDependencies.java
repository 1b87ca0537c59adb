package ranking;

import app.comments3.ApiResponse;
import app.error.NovaException;
import app.error.RequestException;
import app.network.RequestHandler;
import app.ranking2.RankingResult;

import app.http.HttpRequest;

/**
 * The rankings from the API: requests the ranking of a period through the request handler and
 * reads the answer with the parser.
 */
public final class RankingDependencies implements RankingRepository {
    private static final String RANKING_URL = "https://api.example/user_profile/get_ranking";

    public final RequestHandler requestHandler;
    public final RankingParser parser;

    public RankingDependencies(RequestHandler requestHandler, RankingParser parser) {
        this.requestHandler = requestHandler;
        this.parser = parser;
    }

    @Override
    public RankingResult getRanking() throws RequestException {
        return load("Ever");
    }

    @Override
    public RankingResult getWeeklyRanking() throws RequestException {
        return load("Week");
    }

    /**
     * One synchronous request per call, with no caching.
     */
    private RankingResult load(String period) throws RequestException {
        HttpRequest request = new HttpRequest(RANKING_URL);
        // Lowercase "get" is what the request object is given.
        request.method = "get";
        // The period names "Ever" and "Week" are sent exactly as written.
        request.addParam("period", period);
        ApiResponse response;
        // NovaException is a RequestException, so the handler's errors pass through as they are.
        response = requestHandler.execute(request);
        // Parser failures also arrive as RequestException, so callers handle only one checked
        // type.
        return parser.parse(response);
    }
}
