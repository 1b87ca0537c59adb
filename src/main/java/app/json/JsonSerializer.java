package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Turns payload objects into the JSON the API expects; null fields are left out.
 */
public final class JsonSerializer {

    public final Gson gson;

    /** With a null Gson a default one is built. */
    public JsonSerializer(Gson gson) {
        // Gson leaves out null fields by default; with HTML escaping off, characters such as < and
        // = are written as they are.
        this.gson = gson != null ? gson : new GsonBuilder().disableHtmlEscaping().create();
    }

    public String toJson(Object payload) {
        return this.gson.toJson(payload);
    }
}
