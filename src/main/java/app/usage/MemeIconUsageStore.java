/*
 * Reads per-icon usage counts, stored as a JSON array of {"k": name, "val": count} objects under
 * the "memeticon_usage" preference, either from the context's default preferences or from the
 * preferences passed in.
 */
package app.usage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MemeIconUsageStore
{
	public final SharedPreferences preferences;

	public MemeIconUsageStore(Context context)
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public MemeIconUsageStore(SharedPreferences preferences)
	{
		this.preferences = preferences;
	}

	public HashMap<String, Integer> getUsage()
	{
		HashMap<String, Integer> usageData = new HashMap<>();

		String usageJson = preferences.getString("memeticon_usage", null);

		// A missing value gives an empty map. A parse error stops reading but keeps the pairs read
		// before it, and a repeated key keeps its last count; for example [{"k":"a","val":3}]
		// gives {a=3}.
		if (usageJson != null) {
			try {
				JSONArray usageItemJson = new JSONArray(usageJson);
				for (int i = 0; i < usageItemJson.length(); i++) {
					JSONObject jsonObject = usageItemJson.getJSONObject(i);

					usageData.put(jsonObject.getString("k"), jsonObject.getInt("val"));
				}
			} catch (JSONException e) {
				// Ignore
			}
		}

		return usageData;
	}

}
