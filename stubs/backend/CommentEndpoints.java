/*
 * Backend stand-in (see BackendServer): comments (list, replies, post, reply, edit, vote, report, a user's comments) and the news feed.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.Comment;
import backend.Store.Item;
import backend.Store.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class CommentEndpoints {
    /** Replies sent inline with each thread of get_item_comments; the rest come from get_comment_replies. */
    static final int INLINE_REPLIES = 3;

    private CommentEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // An item's threads (top-level comments), sort 1 newest first, 2 best score (up - down) first,
        // from start, quantity of them. Each carries reply_count (all replies of the thread) and its
        // oldest replies: the screen offers "more replies" while it holds fewer than reply_count.
        server.on("comments/get_item_comments", call -> {
            Item item = item(store, call.longParam("item_id", -1));
            List<Comment> threads = new ArrayList<>();
            for (Comment comment : store.comments.values()) {
                if (comment.itemId == item.id && comment.parentId < 0) {
                    threads.add(comment);
                }
            }
            threads.sort((a, b) -> call.intParam("sort", 1) == 2 && score(a) != score(b) ? score(b) - score(a) : newestFirst(a, b));
            int start = Math.min(threads.size(), Math.max(0, call.intParam("start", 0)));
            int end = start + Math.min(threads.size() - start, Math.max(0, call.intParam("quantity", 100)));
            JSONArray array = new JSONArray();
            for (Comment thread : threads.subList(start, end)) {
                List<Comment> replies = replies(store, thread.id);
                JSONArray inline = new JSONArray();
                for (Comment reply : replies.subList(0, Math.min(INLINE_REPLIES, replies.size()))) {
                    inline.put(json(reply, item, call));
                }
                array.put(json(thread, item, call).put("reply_count", replies.size()).put("replies", inline));
            }
            return new JSONObject().put("comments", array);
        });
        // Every reply under a comment (at any depth), oldest first, so a reply's parent precedes it.
        server.on("comments/get_comment_replies", call -> {
            Comment root = comment(store, call);
            Item item = store.items.get(root.itemId);
            JSONArray array = new JSONArray();
            for (Comment reply : replies(store, root.id)) {
                array.put(json(reply, item, call));
            }
            return new JSONObject().put("comments", array);
        });
        // A new thread on an item; its uploader gets a comment_on_item entry (unless commenting himself).
        server.on("comments/post_comment", call -> {
            User viewer = call.requireUser();
            Item item = item(store, call.longParam("item_id", -1));
            Comment comment = store.addComment(item.id, viewer.username, text(call), null);
            User uploader = store.user(item.uploader);
            if (uploader != null && uploader != viewer) {
                store.addEntry(uploader, new JSONObject().put("type", "comment_on_item").put("item_ID", item.id)
                        .put("item_title", item.title).put("commenter_username", viewer.username)
                        .put("comment_ID", comment.id).put("thumbnail", Store.fileUrl(call.baseUrl(), item.file)));
            }
            return new JSONObject().put("comment", json(comment, item, call));
        });
        // A reply to comment_id (on that comment's item); the parent's author gets a comment_reply entry.
        server.on("comments/reply_comment", call -> {
            User viewer = call.requireUser();
            Comment parent = comment(store, call);
            Item item = item(store, parent.itemId);
            Comment reply = store.addComment(item.id, viewer.username, text(call), parent);
            User author = store.user(parent.username);
            if (author != null && author != viewer) {
                store.addEntry(author, new JSONObject().put("type", "comment_reply").put("item_ID", item.id)
                        .put("item_title", item.title).put("commenter_username", viewer.username)
                        .put("parent_text", parent.text).put("reply_ID", reply.id).put("reply_text", reply.text)
                        .put("parent_ID", parent.id).put("thumbnail", Store.fileUrl(call.baseUrl(), item.file)));
            }
            return new JSONObject().put("comment", json(reply, item, call));
        });
        // Only the author may change a comment's text.
        server.on("comments/edit_comment", call -> {
            User viewer = call.requireUser();
            Comment comment = comment(store, call);
            if (!comment.username.equalsIgnoreCase(viewer.username)) {
                throw new ApiError(4000);
            }
            comment.text = text(call);
            return new JSONObject().put("comment", json(comment, store.items.get(comment.itemId), call));
        });
        // One vote a user and comment (1 up, 2 down), not on one's own; a second one is refused with
        // 8010, which the app reads on this call as "already voted" (it marks the comment voted).
        server.on("comments/rate_comment", call -> {
            User viewer = call.requireUser();
            Comment comment = comment(store, call);
            int vote = call.intParam("vote", 0);
            if ((vote != 1 && vote != 2) || comment.username.equalsIgnoreCase(viewer.username)) {
                throw new ApiError(4000);
            }
            if (comment.voters.putIfAbsent(key(viewer), vote) != null) {
                throw new ApiError(8010);
            }
            comment.votes++;
            comment.pvotes += vote == 1 ? 1 : 0;
            return new JSONObject();
        });
        // The report is kept in Store.reports for whoever reads the server's state.
        server.on("comments/report_comment", call -> {
            User viewer = call.requireUser();
            Comment comment = comment(store, call);
            store.reports.add(new JSONObject().put("type", "comment").put("comment_id", comment.id)
                    .put("item_id", comment.itemId).put("author", comment.username).put("reporter", viewer.username)
                    .put("reason", call.param("reason", "")).put("description", call.param("description", ""))
                    .put("timestamp", Store.now()));
            return new JSONObject();
        });
        // The signed-in user's comments, newest first, and the items they are on.
        server.on("comments/get_user_comments", call -> {
            User viewer = call.requireUser();
            List<Comment> mine = new ArrayList<>();
            for (Comment comment : store.comments.values()) {
                if (comment.username.equalsIgnoreCase(viewer.username) && store.items.containsKey(comment.itemId)) {
                    mine.add(comment);
                }
            }
            mine.sort(CommentEndpoints::newestFirst);
            JSONArray comments = new JSONArray();
            Map<Long, JSONObject> items = new LinkedHashMap<>();
            for (Comment comment : mine) {
                comments.put(new JSONObject().put("id", comment.id).put("timestamp", comment.timestamp)
                        .put("votes", comment.votes).put("pvotes", comment.pvotes).put("comment", comment.text)
                        .put("item_id", comment.itemId).put("is_available", true));
                Item item = store.items.get(comment.itemId);
                String url = Store.fileUrl(call.baseUrl(), item.file);
                items.put(item.id, new JSONObject().put("id", item.id).put("title", item.title).put("thumbnail", url).put("url", url));
            }
            return new JSONObject().put("comments", comments).put("items", new JSONArray(items.values()));
        });
        // The news feed: the user's entries grouped by days ago in the user's own calendar (its
        // offset from user_current_date), today first, newest first within a day; only entries newer
        // than min_timestamp when given.
        server.on("feed/get_entries", call -> {
            User viewer = feedUser(call);
            long since = call.longParam("min_timestamp", 0);
            int offset = utcOffset(call);
            long today = LocalDateTime.ofEpochSecond(Store.now() + offset, 0, ZoneOffset.UTC).toLocalDate().toEpochDay();
            TreeMap<Long, JSONArray> byDay = new TreeMap<>();
            List<JSONObject> entries = viewer == null ? new ArrayList<>() : new ArrayList<>(viewer.entries);
            entries.sort((a, b) -> Long.compare(b.optLong("update_timestamp"), a.optLong("update_timestamp")));
            for (JSONObject entry : entries) {
                long time = entry.optLong("update_timestamp");
                if (since <= 0 || time > since) {
                    long day = LocalDateTime.ofEpochSecond(time + offset, 0, ZoneOffset.UTC).toLocalDate().toEpochDay();
                    byDay.computeIfAbsent(Math.max(0, today - day), d -> new JSONArray()).put(entry);
                }
            }
            JSONArray days = new JSONArray();
            for (Map.Entry<Long, JSONArray> day : byDay.entrySet()) {
                days.put(new JSONObject().put("days_ago", day.getKey()).put("entries", day.getValue()));
            }
            return new JSONObject().put("server_timestamp", Store.now()).put("pinned_entries", new JSONArray())
                    .put("entries_by_day", days);
        });
        // How many entries changed after timestamp, in all and by the feed screen's content types.
        server.on("feed/get_count_of_new_entries", call -> {
            User viewer = feedUser(call);
            long since = call.longParam("timestamp", 0);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String type : new String[] {"user_content", "subscription_content", "social", "comment", "other"}) {
                counts.put(type, 0);
            }
            int total = 0;
            for (JSONObject entry : viewer == null ? new ArrayList<JSONObject>() : viewer.entries) {
                if (entry.optLong("update_timestamp") > since) {
                    counts.merge(contentType(entry.optString("type")), 1, Integer::sum);
                    total++;
                }
            }
            return new JSONObject().put("entry_count", total).put("count_by_type", new JSONObject(counts));
        });
    }

    /** A comment as the app's comment parser reads it, seen from the caller. */
    private static JSONObject json(Comment comment, Item item, Call call) throws JSONException {
        User viewer = call.user();
        Integer vote = viewer == null ? null : comment.voters.get(key(viewer));
        JSONObject json = new JSONObject().put("id", comment.id).put("item_id", comment.itemId)
                .put("username", comment.username).put("user_avatar", Store.avatarUrl(call.baseUrl(), comment.username))
                .put("comment", comment.text).put("voted", vote == null ? 0 : vote).put("votes", comment.votes)
                .put("pvotes", comment.pvotes).put("timestamp", comment.timestamp).put("is_available", true)
                .put("is_editable", viewer != null && comment.username.equalsIgnoreCase(viewer.username))
                .put("by_item_uploader", item != null && comment.username.equalsIgnoreCase(item.uploader));
        if (comment.parentId >= 0) {
            json.put("parent_id", comment.parentId).put("root_parent_id", comment.rootParentId);
        }
        return json;
    }

    /** The replies under a comment at any depth, oldest first. */
    private static List<Comment> replies(Store store, long id) {
        List<Comment> replies = new ArrayList<>();
        for (Comment comment : store.comments.values()) {
            for (Comment up = comment; up.parentId >= 0; up = store.comments.get(up.parentId)) {
                if (up.parentId == id) {
                    replies.add(comment);
                    break;
                }
                if (!store.comments.containsKey(up.parentId)) {
                    break;
                }
            }
        }
        replies.sort((a, b) -> a.timestamp != b.timestamp ? Long.compare(a.timestamp, b.timestamp) : Long.compare(a.id, b.id));
        return replies;
    }

    private static int score(Comment comment) {
        return 2 * comment.pvotes - comment.votes;
    }

    private static int newestFirst(Comment a, Comment b) {
        return a.timestamp != b.timestamp ? Long.compare(b.timestamp, a.timestamp) : Long.compare(b.id, a.id);
    }

    private static String key(User user) {
        return user.username.toLowerCase(Locale.US);
    }

    /** The comment text; an empty one is refused. */
    private static String text(Call call) throws ApiError {
        String text = call.param("comment", "").trim();
        if (text.isEmpty()) {
            throw new ApiError(4000);
        }
        return text;
    }

    private static Item item(Store store, long id) throws ApiError {
        Item item = store.items.get(id);
        if (item == null) {
            throw new ApiError(2001);
        }
        return item;
    }

    /** The comment of comment_id; an unknown one is refused with 4001 ("not found"). */
    private static Comment comment(Store store, Call call) throws ApiError {
        Comment comment = store.comments.get(call.longParam("comment_id", -1));
        if (comment == null) {
            throw new ApiError(4001);
        }
        return comment;
    }

    /**
     * The feed's user. A caller without a token (signed out: the drawer badge and the news feed
     * screen call anyway) gets an empty feed; a token the server doesn't know gets 7001, so the app
     * refreshes it.
     */
    private static User feedUser(Call call) throws ApiError {
        return call.param("access_token", call.param("accessToken")) == null ? null : call.requireUser();
    }

    /** The user's offset from UTC in seconds, from user_current_date (to the quarter hour), or 0. */
    private static int utcOffset(Call call) {
        try {
            LocalDateTime local = LocalDateTime.parse(call.param("user_current_date", ""), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US));
            long offset = Math.round((local.toEpochSecond(ZoneOffset.UTC) - Store.now()) / 900.0) * 900;
            return Math.abs(offset) <= 14 * 3600 ? (int) offset : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The feed screen's content type of an entry type. */
    private static String contentType(String type) {
        switch (type) {
            case "item_published":
            case "item_reached_top":
                return "user_content";
            case "subscription_item_published":
                return "subscription_content";
            case "new_follower":
                return "social";
            case "comment_reply":
            case "comment_on_item":
                return "comment";
            default:
                return "other";
        }
    }
}
