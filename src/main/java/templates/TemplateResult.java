package templates;

import app.api.ApiError;

import com.google.gson.JsonParseException;

import entries.ItemEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The meme maker template list as the API returns it: "stat" (0 on success) and the templates
 * array, each template read into an ItemEntry. A body that can't be read counts as error 3018.
 */
public final class TemplateResult extends ApiError {
    /** Code of an unreadable body. */
    public static final int ERROR_UNREADABLE = 3018;

    public final TemplateContext context;
    public List<ItemEntry> templates = new ArrayList<>();

    public TemplateResult(TemplateContext context) {
        this.context = context;
    }

    public void parse(String body) {
        // Reset first, so templates from an earlier parse never remain.
        templates = new ArrayList<>();
        if (body == null) {
            setCode(ERROR_UNREADABLE);
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            // A missing stat counts as unreadable (3018).
            setCode(json.optInt("stat", ERROR_UNREADABLE));
            if (!isSuccess()) {
                return;
            }
            JSONArray array = json.optJSONArray("templates");
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.optJSONObject(i);
                // Array entries that aren't objects are skipped.
                if (entry != null) {
                    templates.add(context.gson.fromJson(entry.toString(), ItemEntry.class));
                }
            }
        } catch (JSONException | JsonParseException e) {
            // Entries read before the failure are dropped, so an error always comes with an empty
            // list.
            templates = new ArrayList<>();
            setCode(ERROR_UNREADABLE);
        }
    }
}
