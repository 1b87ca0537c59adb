package ranking;

import app.comments3.ApiResponse;
import app.error.RequestException;
import app.ranking2.RankingEntry;
import app.ranking2.RankingResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the "ranking" array of the response: each element holds position, country, login and
 * score. A body that is not such JSON fails with error 3018, as the other parsers do.
 */
public final class JsonRankingParser implements RankingParser {

    @Override
    public RankingResult parse(ApiResponse response) throws RequestException {
        try {
            // An already parsed body is reused, otherwise the raw string is parsed. A null body
            // throws NullPointerException, which maps to 3018.
            JSONObject json = response.jsonBody instanceof JSONObject
                    ? (JSONObject) response.jsonBody
                    : new JSONObject((String) response.body);
            // A missing "ranking" key fails with 3018. An empty array gives an empty result.
            JSONArray ranking = json.getJSONArray("ranking");
            ArrayList<RankingEntry> entries = new ArrayList<>(ranking.length());
            for (int i = 0; i < ranking.length(); i++) {
                JSONObject row = ranking.getJSONObject(i);
                // optString gives "" for a missing field, so incomplete rows still parse. Any
                // element that isn't an object fails the whole response.
                entries.add(new RankingEntry(row.optString("position"), row.optString("country"),
                        row.optString("login"), row.optString("score")));
            }
            return new RankingResult(entries);
        } catch (JSONException | NullPointerException e) {
            throw new RequestException(3018, e);
        }
    }
}
