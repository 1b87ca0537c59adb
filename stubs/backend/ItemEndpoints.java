/*
 * Backend stand-in (see BackendServer): the item endpoints. Feeds (latest, top, random,
 * subscriptions, by tag, by id, a user's uploads), votes, seen items, uploads and their
 * moderation, and the tag lists.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Upload;
import backend.Store.Item;
import backend.Store.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class ItemEndpoints {
    /** Items per page of the paged feeds (random, by tag). */
    static final int PAGE_SIZE = 10;

    private ItemEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // The latest items, older than date_timestamp when given; only_new leaves out seen ones.
        server.on("item/get_items", call -> {
            User viewer = call.user();
            long before = call.longParam("date_timestamp", 0);
            List<Item> list = new ArrayList<>();
            for (Item item : store.published(call.intParam("language", 0))) {
                if ((before <= 0 || item.timestamp < before) && !(call.intParam("only_new", 0) == 1
                        && viewer != null && viewer.seen.contains(item.id))) {
                    list.add(item);
                }
            }
            return items(store, first(list, call.intParam("quantity", 40)), call);
        });
        // The most up-voted items of the period, ranking positions start to end (1-based, both included).
        server.on("item/get_top_items", call -> {
            long since = Store.now() - periodSeconds(call.param("period", "Ever"));
            List<Item> list = new ArrayList<>();
            for (Item item : store.published(call.intParam("language", 0))) {
                if (item.timestamp >= since) {
                    list.add(item);
                }
            }
            list.sort((a, b) -> Integer.compare(b.pvotes, a.pvotes));
            int start = Math.max(0, call.intParam("start", 1) - 1);
            int end = Math.min(list.size(), call.intParam("end", start + 20));
            return items(store, start < end ? list.subList(start, end) : new ArrayList<>(), call);
        });
        // A page of the items in a random order, with the number of pages.
        server.on("item/get_random_items", call -> {
            User viewer = call.user();
            List<Item> list = new ArrayList<>();
            for (Item item : store.published(call.intParam("language", 0))) {
                if (!(call.intParam("only_new", 0) == 1 && viewer != null && viewer.seen.contains(item.id))) {
                    list.add(item);
                }
            }
            Collections.shuffle(list, new Random());
            int pages = (list.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            return items(store, page(list, call.intParam("page", 1)), call).put("max_pages", pages);
        });
        // The items of the users the signed-in user follows, in the languages given; only_new leaves out seen ones.
        server.on("subscriptions/get_subscription_items", call -> {
            User viewer = call.requireUser();
            long before = call.longParam("date_timestamp", 0);
            List<Item> list = new ArrayList<>();
            for (Item item : store.published(call.intParam("language", 0))) {
                if (viewer.following.contains(item.uploader.toLowerCase(Locale.US)) && (before <= 0 || item.timestamp < before)
                        && !(call.intParam("only_new", 0) == 1 && viewer.seen.contains(item.id))) {
                    list.add(item);
                }
            }
            return items(store, first(list, call.intParam("quantity", 40)), call);
        });
        server.on("item/get_items_by_tag", call -> {
            String tag = call.param("tag", "");
            List<Item> list = new ArrayList<>();
            for (Item item : store.published(call.intParam("language", 0))) {
                for (String itemTag : item.tags) {
                    if (itemTag.equalsIgnoreCase(tag)) {
                        list.add(item);
                        break;
                    }
                }
            }
            int page = call.intParam("page", 1);
            return items(store, page(list, page), call).put("end_of_feed", page * PAGE_SIZE >= list.size());
        });
        // The items of the ids given, in their order; unknown ids are left out.
        server.on("item/get_items_by_id", call -> {
            JSONArray ids = new JSONArray(call.param("item_IDs", "[]"));
            List<Item> list = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++) {
                Item item = store.items.get(ids.getLong(i));
                if (item != null) {
                    list.add(item);
                }
            }
            return items(store, list, call);
        });
        // One vote a user and item (1 up, 0 down); a second one is refused with 8010.
        server.on("item/rate_item", call -> {
            User viewer = call.requireUser();
            Item item = item(store, call);
            if (viewer.votes.containsKey(item.id)) {
                throw new ApiError(8010);
            }
            int vote = call.intParam("vote", 1) == 1 ? 1 : 0;
            viewer.votes.put(item.id, vote);
            item.votes++;
            item.pvotes += vote;
            User uploader = store.user(item.uploader);
            if (uploader != null && vote == 1) {
                uploader.score++;
            }
            return new JSONObject();
        });
        server.on("item/get_user_uploaded_items", call -> {
            String username = call.param("username", "");
            List<Item> list = new ArrayList<>();
            for (Item item : store.published(0)) {
                if (item.uploader.equalsIgnoreCase(username)) {
                    list.add(item);
                }
            }
            int start = Math.min(list.size(), Math.max(0, call.intParam("start", 0)));
            return items(store, first(list.subList(start, list.size()), call.intParam("quantity", 20)), call);
        });
        server.on("item/register_seen_items", call -> {
            User viewer = call.requireUser();
            JSONArray ids = new JSONArray(call.param("items", "[]"));
            int registered = 0;
            for (int i = 0; i < ids.length(); i++) {
                if (store.items.containsKey(ids.getLong(i)) && viewer.seen.add(ids.getLong(i))) {
                    registered++;
                }
            }
            return new JSONObject().put("items_registered", registered);
        });
        // A new item waits in moderation; its file is served like the others.
        server.on("item/upload_item", call -> {
            User viewer = call.requireUser();
            Upload upload = call.files.get("item");
            String title = call.param("title", "").trim();
            if (upload == null || upload.data.length == 0 || title.isEmpty()) {
                throw new ApiError(4000);
            }
            Item item = new Item();
            item.id = store.newId();
            item.uploader = viewer.username;
            item.title = title;
            item.language = call.param("language", "en");
            item.templateId = call.param("template_id");
            item.timestamp = Store.now();
            item.status = Store.IN_MODERATION;
            for (String tag : call.param("tags", "").split(",")) {
                if (!tag.trim().isEmpty()) {
                    item.tags.add(tag.trim());
                }
            }
            String name = upload.fileName == null ? "" : upload.fileName;
            item.file = "upload_" + item.id + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
            store.files.put(item.file, upload.data);
            int[] size = imageSize(upload.data);
            item.width = size[0];
            item.height = size[1];
            store.items.put(item.id, item);
            return new JSONObject().put("item_id", item.id);
        });
        // The signed-in user's uploads: counts by state, those in moderation and those published.
        server.on("item/get_my_uploaded_items", call -> {
            User viewer = call.requireUser();
            List<Item> waiting = new ArrayList<>(), published = new ArrayList<>();
            int rejected = 0;
            for (Item item : store.items.values()) {
                if (item.uploader.equalsIgnoreCase(viewer.username)) {
                    if (item.status == Store.IN_MODERATION) {
                        waiting.add(0, item);
                    } else if (item.status == Store.PUBLISHED) {
                        published.add(0, item);
                    } else {
                        rejected++;
                    }
                }
            }
            JSONObject answer = new JSONObject().put("stats", new JSONObject().put("approved", published.size())
                    .put("in_moderation", waiting.size()).put("rejected", rejected));
            if (call.param("items_in_moderation_offset") != null) {
                answer.put("items_in_moderation", store.itemsJson(window(waiting, call.intParam("items_in_moderation_offset", 0),
                        call.intParam("items_in_moderation_quantity", 20)), viewer, call.baseUrl()));
            }
            if (call.param("published_items_offset") != null) {
                answer.put("published_items", store.itemsJson(window(published, call.intParam("published_items_offset", 0),
                        call.intParam("published_items_quantity", 20)), viewer, call.baseUrl()));
            }
            return answer;
        });
        // Items in moderation that the moderator didn't upload, judge or get handed yet, the first quantity of
        // them: the app asks for 40 again while its queue runs low and takes the answer as new items.
        server.on("item/get_items_to_moderate", call -> {
            User viewer = call.requireUser();
            String name = viewer.username.toLowerCase(Locale.US);
            List<Item> list = new ArrayList<>();
            for (Item item : store.items.values()) {
                if (item.status == Store.IN_MODERATION && !item.uploader.equalsIgnoreCase(viewer.username)
                        && !item.moderators.contains(name) && !item.handedTo.contains(name)
                        && Store.inLanguages(item, call.intParam("language", 0))) {
                    list.add(item);
                }
            }
            list = first(list, call.intParam("quantity", 40));
            for (Item item : list) {
                item.handedTo.add(name);
            }
            return items(store, list, call);
        });
        // A moderator's decision: 2 publishes the item, 4 rejects it, 3 skips it.
        server.on("item/moderate_item", call -> {
            User viewer = call.requireUser();
            Item item = item(store, call);
            if (item.status != Store.IN_MODERATION || item.uploader.equalsIgnoreCase(viewer.username)) {
                throw new ApiError(4000);
            }
            item.moderators.add(viewer.username.toLowerCase(Locale.US));
            int vote = call.intParam("vote", 3);
            if (vote == 2) {
                item.status = Store.PUBLISHED;
                item.timestamp = Store.now();
                store.addEntry(store.user(item.uploader), new JSONObject().put("type", "item_published")
                        .put("item_ID", item.id).put("item_title", item.title).put("thumbnail", Store.fileUrl(call.baseUrl(), item.file)));
                for (String follower : store.user(item.uploader).followers) {
                    store.addEntry(store.user(follower), new JSONObject().put("type", "subscription_item_published")
                            .put("item_ID", item.id).put("item_title", item.title).put("username", item.uploader)
                            .put("thumbnail", Store.fileUrl(call.baseUrl(), item.file)));
                }
            } else if (vote == 4) {
                item.status = Store.REJECTED;
            }
            return new JSONObject();
        });
        server.on("tag/get_popular_tags", call -> new JSONObject().put("tags", new JSONArray(tags(store, call, ""))));
        server.on("tag/search_tags", call -> new JSONObject().put("tags",
                new JSONArray(tags(store, call, call.param("query", "").trim().toLowerCase(Locale.US)))));
    }

    /** The tags of the published items in the call's languages that contain the query, most used first. */
    private static List<String> tags(Store store, Call call, String query) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Item item : store.published(call.intParam("language", 0))) {
            for (String tag : item.tags) {
                if (tag.toLowerCase(Locale.US).contains(query)) {
                    counts.merge(tag, 1, Integer::sum);
                }
            }
        }
        List<String> tags = new ArrayList<>(counts.keySet());
        tags.sort((a, b) -> counts.get(b) - counts.get(a));
        return tags;
    }

    private static JSONObject items(Store store, List<Item> list, Call call) throws org.json.JSONException {
        return new JSONObject().put("items", store.itemsJson(list, call.user(), call.baseUrl()));
    }

    private static Item item(Store store, Call call) throws ApiError {
        Item item = store.items.get(call.longParam("item_id", -1));
        if (item == null) {
            throw new ApiError(2001);
        }
        return item;
    }

    private static long periodSeconds(String period) {
        switch (period) {
            case "Day":
                return 24 * 3600L;
            case "Week":
                return 7 * 24 * 3600L;
            case "Month":
                return 30 * 24 * 3600L;
            default:
                return Long.MAX_VALUE / 2;
        }
    }

    private static List<Item> first(List<Item> list, int quantity) {
        return list.subList(0, Math.max(0, Math.min(quantity, list.size())));
    }

    private static List<Item> window(List<Item> list, int offset, int quantity) {
        int start = Math.min(list.size(), Math.max(0, offset));
        return first(list.subList(start, list.size()), quantity);
    }

    /** Page 1 is the first one. */
    private static List<Item> page(List<Item> list, int page) {
        return window(list, (Math.max(1, page) - 1) * PAGE_SIZE, PAGE_SIZE);
    }

    /** Width and height of a PNG or JPEG, or 0 by 0 for other data. */
    static int[] imageSize(byte[] data) {
        if (data.length > 24 && (data[1] & 0xff) == 'P' && (data[2] & 0xff) == 'N' && (data[3] & 0xff) == 'G') {
            return new int[] {readInt(data, 16), readInt(data, 20)};
        }
        for (int i = 2; i + 9 < data.length; ) {
            if ((data[i] & 0xff) != 0xff) {
                break;
            }
            int marker = data[i + 1] & 0xff;
            int length = ((data[i + 2] & 0xff) << 8) | (data[i + 3] & 0xff);
            if (marker >= 0xc0 && marker <= 0xc3) {
                return new int[] {((data[i + 7] & 0xff) << 8) | (data[i + 8] & 0xff),
                        ((data[i + 5] & 0xff) << 8) | (data[i + 6] & 0xff)};
            }
            i += 2 + length;
        }
        return new int[] {0, 0};
    }

    private static int readInt(byte[] data, int at) {
        return ((data[at] & 0xff) << 24) | ((data[at + 1] & 0xff) << 16) | ((data[at + 2] & 0xff) << 8) | (data[at + 3] & 0xff);
    }
}
