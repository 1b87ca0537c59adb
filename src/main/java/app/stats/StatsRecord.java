/*
 * Parses a stats response into (id, value) pairs once the base parse reports data available. Each
 * element of the "stats" array must have an integer "id" and a numeric "value". When the data is
 * unavailable, pairs keeps its previous value.
 */
package app.stats;

import android.util.Pair;

import app.api.ApiError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatsRecord extends ApiError {

    public ArrayList<Pair<Integer, Float>> pairs;

    @Override
    public final void parseJson(final JSONObject jsonObject) throws JSONException {
        super.parseJson(jsonObject);
        if (!isAvailable()) {
            return;
        }

        final ArrayList<Pair<Integer, Float>> localPairs;
        final JSONArray jsonArray = jsonObject.getJSONArray("stats");
        localPairs = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject jObj = jsonArray.getJSONObject(i);
            final int id = jObj.getInt("id");
            // The JSON number is read as a double and narrowed to float.
            final float value = (float) jObj.getDouble("value");
            localPairs.add(new Pair<>(id, value));
        }
        // Assigned only after the whole array parses, so an exception partway through leaves the
        // previous pairs in place.
        pairs = localPairs;
    }
}
