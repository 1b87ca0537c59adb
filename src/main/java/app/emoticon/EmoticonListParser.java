/*
 * Turns the server's emoticon JSON into an EmoticonList of EmoticonData entries plus the list's
 * version. A missing or malformed top-level "version" or "emoticons" field fails the whole parse.
 * A bad single entry is logged and skipped.
 */
package app.emoticon;

import java.util.ArrayList;

import app.comments.CommentJsonParser;
import app.error.NovaJsonException;
import app.util3.AppModule;
import app.emoticon.EmoticonList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmoticonListParser {
    public final CommentJsonParser api;
    public final AppModule logger;

    public EmoticonListParser(CommentJsonParser api, AppModule logger) {
        this.api = api;
        this.logger = logger;
    }

    public final EmoticonList parseEmoticons(JSONObject json) {
        try {
            int version = json.getInt("version");
            JSONArray array = json.getJSONArray("emoticons");
            ArrayList list = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject item = array.getJSONObject(i);
                    // Entries without "priority" or "key" are dropped silently, with no log.
                    if (item.has("priority") && item.has("key")) {
                        // "priority" is known to be present here, so the Integer.MIN_VALUE
                        // fallback only applies when its value can't be read as a number.
                        int priority = item.optInt("priority", Integer.MIN_VALUE);
                        String key = item.getString("key");
                        // The isNull check keeps a JSON null from being read as text, so both an
                        // absent and a null "url" give a null url.
                        String url = item.has("url") && !item.isNull("url") ? item.getString("url") : null;
                        boolean deprecated = item.optBoolean("deprecated", false);
                        list.add(new EmoticonData(key, url, priority, deprecated));
                    }
                } catch (JSONException e) {
                    logger.getClass();
                    // For example, an array element that is not an object is logged here and the
                    // loop moves on to the next element.
                    AppModule.logException(e);
                }
            }
            return new EmoticonList(version, list);
        } catch (JSONException e) {
            // Wraps the failure in NovaJsonException with code 3018 and rethrows it unchecked;
            // sneakyThrow never returns, so the throw keyword only satisfies the compiler.
            throw sneakyThrow(new NovaJsonException(3018, e));
        }
    }

    // Rethrows the exception unchanged without declaring it in the signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
