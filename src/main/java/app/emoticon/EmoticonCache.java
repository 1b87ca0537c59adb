/*
 * Stores the emoticon list as a single JSON string in SharedPreferences and reads it back through
 * EmoticonListParser. saveEmoticons writes a root object with a version and an emoticons array.
 * readEmoticons hands the parsed stored string to the parser and reports any failure as null,
 * which callers treat as having no cached list.
 */
package app.emoticon;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.emoticon.EmoticonList;
import app.util3.AppModule;

public final class EmoticonCache {
  public final EmoticonListParser mapper;
  public final SharedPreferences preferences;
  private static final String PREF_EMOTICONS = "emot_YH5WnpZe7eShFuKm1LbglO1nlO5Y556VKVvnF3kL";

  public EmoticonCache(EmoticonListParser mapper, SharedPreferences sharedPreferences) {
    this.mapper = mapper;
    this.preferences = sharedPreferences;
  }

  public EmoticonList readEmoticons() {
    String jsonString = this.preferences.getString(PREF_EMOTICONS, null);
    EmoticonListParser parser = this.mapper;
    parser.getClass();
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      return parser.parseEmoticons(jsonObject);
    } catch (Exception e) {
      return null;
    }
  }

  public void saveEmoticons(EmoticonList emoticons) {
    EmoticonListParser parser = this.mapper;
    parser.getClass();

    JSONObject root = new JSONObject();
    try {
      root.put("version", emoticons.version);
      JSONArray emoticonsArray = new JSONArray();

      for (EmoticonData item : (ArrayList<EmoticonData>) emoticons.items) {
        JSONObject emoticonJson = new JSONObject();
        emoticonJson.put("key", item.key);
        emoticonJson.put("priority", item.priority);
        // deprecated is written only when true, and url only when non-null, so an absent key
        // stands for false or for no url.
        if (item.deprecated) {
          emoticonJson.put("deprecated", true);
        }
        if (item.url != null) {
          emoticonJson.put("url", item.url);
        }
        emoticonsArray.put(emoticonJson);
      }

      root.put("emoticons", emoticonsArray);
    } catch (JSONException e) {
      parser.logger.getClass();
      AppModule.logException(e);
    }

    String jsonString = root.toString();
    // apply() updates the in-memory preferences at once and writes to disk in the background,
    // reporting no result.
    this.preferences.edit()
        .putString(PREF_EMOTICONS, jsonString)
        .apply();
  }
}
