/*
 * Backend stand-in (see BackendServer): app status, ping, emoticons, ads configuration, meme templates, favorites sync, item reports and push registration.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class MiscEndpoints {
    /** Push ids registered while signed out (no user to keep them). */
    private final LinkedHashSet<String> devicePushIds = new LinkedHashSet<>();
    private final Store store;

    private MiscEndpoints(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        MiscEndpoints misc = new MiscEndpoints(server.store);
        // No message, no other server, no forced update unless the server's minAppVersion asks for one.
        // ignore_licensing is false: the app reads and drops it, and a stand-in never tells a client to skip a
        // licence check.
        server.on("misc/get_app_status", call -> new JSONObject().put("server_message", "").put("server_url", JSONObject.NULL)
                .put("min_app_version", server.minAppVersion).put("report_errors", false).put("ignore_licensing", false));
        // A signed-in client's keep-alive (the app sends it with a token only).
        server.on("misc/ping", call -> {
            call.requireUser();
            return new JSONObject();
        });
        server.on("misc/get_memeticons", misc::memeticons);
        server.on("misc/get_ads_config", misc::adsConfig);
        server.on("mememaker/get_mememaker_templates", misc::templates);
        server.on("favorite/sync_favorites", misc::syncFavorites);
        server.on("items/report_item", misc::reportItem);
        server.on("push/register", call -> misc.push(call, true));
        server.on("push/unregister", call -> misc.push(call, false));
    }

    /** The seed's emoticons; version is a hash of the list, so it changes whenever the list does. */
    private JSONObject memeticons(Call call) throws JSONException {
        JSONArray seed = store.emoticons == null ? new JSONArray() : store.emoticons;
        JSONArray emoticons = new JSONArray();
        for (int i = 0; i < seed.length(); i++) {
            JSONObject e = seed.getJSONObject(i);
            emoticons.put(new JSONObject().put("priority", e.getInt("priority")).put("key", e.getString("key"))
                    .put("url", Store.fileUrl(call.baseUrl(), e.getString("file"))).put("deprecated", e.optBoolean("deprecated", false)));
        }
        return new JSONObject().put("version", Math.max(1, seed.toString().hashCode() & 0x7fffffff)).put("emoticons", emoticons);
    }

    /**
     * Ad placements of stand-in units (the ad SDKs answer "no fill"): interstitials for the three
     * placements, gallery natives (spaced wider on tablets), banner refresh, and the signed-in
     * user's country for targeting. No waterfall: the app then uses its built-in units.
     */
    private JSONObject adsConfig(Call call) throws JSONException {
        JSONObject inter = new JSONObject();
        for (String placement : new String[] {"cs", "sa", "cc"}) {
            inter.put(placement, new JSONObject().put("adunit_id", "standin-inter-" + placement).put("display_chance", 0.3)
                    .put("tbi", 600).put("tsfr", 3600).put("tsss", 300).put("las", false));
        }
        boolean tablet = "true".equals(call.param("tablet"));
        JSONObject config = new JSONObject().put("inter", inter)
                .put("gallery_natives_v2", new JSONObject().put("adunit_id", "standin-native-gallery").put("display_chance", 0.5)
                        .put("insert_rand_offset", 5).put("min_distance", tablet ? 30 : 20).put("start_offset", 8))
                .put("banners", new JSONObject().put("refresh", 60));
        User user = call.user();
        if (user != null) {
            config.put("user_info", new JSONObject().put("country", user.country));
        }
        return new JSONObject().put("ads_config", config);
    }

    /** Every template (the app always asks with version "0"), stamped now, without comments. */
    private JSONObject templates(Call call) throws JSONException {
        JSONArray seed = store.templates == null ? new JSONArray() : store.templates;
        JSONArray templates = new JSONArray();
        for (int i = 0; i < seed.length(); i++) {
            JSONObject t = seed.getJSONObject(i);
            templates.put(new JSONObject().put("id", t.getInt("id")).put("flags", t.optInt("flags")).put("time", Store.now())
                    .put("title", t.optString("title")).put("subtitle", t.optString("subtitle"))
                    .put("thumbnail", Store.fileUrl(call.baseUrl(), t.getString("file"))).put("type", t.optInt("type"))
                    .put("tags", t.optJSONArray("tags") == null ? new JSONArray() : t.getJSONArray("tags"))
                    .put("comments", new JSONArray()));
        }
        return new JSONObject().put("templates", templates);
    }

    /**
     * One call both pushes and pages (FavoriteSyncStore): client_up_to_date says whether the
     * client's version was the server's before the changes; to_add (stamped now, ms) and to_delete
     * of known items are applied either way, and the version goes up when the list changed. The
     * version is never 0, which the app takes for "never loaded". items are the favorites from
     * offset, quantity of them, in the order they were added.
     */
    private JSONObject syncFavorites(Call call) throws Exception {
        User user = call.requireUser();
        JSONArray toAdd, toDelete;
        try {
            toAdd = new JSONArray(call.param("to_add", "[]"));
            toDelete = new JSONArray(call.param("to_delete", "[]"));
        } catch (JSONException e) {
            throw new ApiError(4000);
        }
        if (user.favoritesVersion < 1) {
            user.favoritesVersion = 1;
        }
        boolean upToDate = call.intParam("version", -1) == user.favoritesVersion;
        boolean changed = false;
        long now = System.currentTimeMillis();
        for (int i = 0; i < toAdd.length(); i++) {
            long id = toAdd.getLong(i);
            if (store.items.containsKey(id) && !user.favorites.containsKey(id)) {
                user.favorites.put(id, now);
                changed = true;
            }
        }
        for (int i = 0; i < toDelete.length(); i++) {
            changed |= user.favorites.remove(toDelete.getLong(i)) != null;
        }
        if (changed) {
            user.favoritesVersion++;
        }
        List<Map.Entry<Long, Long>> list = new ArrayList<>(user.favorites.entrySet());
        int start = Math.min(list.size(), Math.max(0, call.intParam("offset", 0)));
        int end = Math.min(list.size(), start + Math.max(0, call.intParam("quantity", 200)));
        JSONArray items = new JSONArray();
        for (Map.Entry<Long, Long> favorite : list.subList(start, end)) {
            items.put(new JSONObject().put("id", favorite.getKey()).put("timestamp", favorite.getValue()));
        }
        return new JSONObject().put("version", user.favoritesVersion).put("client_up_to_date", upToDate).put("items", items);
    }

    /** A signed-in user's report of an item, kept in Store.reports; an unknown item is 2001. */
    private JSONObject reportItem(Call call) throws Exception {
        User user = call.requireUser();
        Store.Item item = store.items.get(call.longParam("item_id", -1));
        if (item == null) {
            throw new ApiError(2001);
        }
        store.reports.add(new JSONObject().put("type", "item").put("item_id", item.id).put("username", user.username)
                .put("reason", call.param("reason", "")).put("description", call.param("description", ""))
                .put("timestamp", Store.now()));
        return new JSONObject();
    }

    /**
     * A push id belongs to the signed-in user (taken from anyone else who had it), or to the
     * device-wide set when signed out; unregister drops it from both.
     */
    private JSONObject push(Call call, boolean register) throws ApiError {
        String pushId = call.param("push_id", "").trim();
        if (pushId.isEmpty()) {
            throw new ApiError(4000);
        }
        User user = call.user();
        if (register) {
            for (User other : store.users.values()) {
                other.pushIds.remove(pushId);
            }
            devicePushIds.remove(pushId);
            (user != null ? user.pushIds : devicePushIds).add(pushId);
        } else {
            devicePushIds.remove(pushId);
            if (user != null) {
                user.pushIds.remove(pushId);
            }
        }
        return new JSONObject();
    }
}
