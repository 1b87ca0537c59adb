/*
 * Data of the backend stand-in (see BackendServer): users, their sessions, items, comments, chat
 * rooms and news feed entries, kept in memory. It starts from seed.json and the image files in
 * files/ beside this file (directory from the system property "backend.data", default
 * stubs/backend).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class Store {

    /** Languages of the feeds' "language" bit mask. */
    public static final String[] LANGUAGES = {"en", "es", "pt", "it", "fr"};

    /** Item states: published, waiting in moderation, rejected. */
    public static final int PUBLISHED = 1, IN_MODERATION = 0, REJECTED = 2;

    public static final class User {
        public long id;
        public String username, email, password, status = "", country = "ES";
        public int score;
        /** Lowercased usernames. */
        public final LinkedHashSet<String> followers = new LinkedHashSet<>(), following = new LinkedHashSet<>();
        /** Item id to the vote given (1 up, 0 down). */
        public final Map<Long, Integer> votes = new HashMap<>();
        public final LinkedHashSet<Long> seen = new LinkedHashSet<>();
        /** Favorite item ids to when they were added (ms), and the list's version. */
        public final LinkedHashMap<Long, Long> favorites = new LinkedHashMap<>();
        public int favoritesVersion;
        /** Lowercased usernames this user ignores, and the list's version. */
        public final LinkedHashSet<String> ignored = new LinkedHashSet<>();
        public int ignoredVersion;
        /** News feed entries, newest last. */
        public final List<JSONObject> entries = new ArrayList<>();
        public final LinkedHashSet<String> pushIds = new LinkedHashSet<>();
        /** Who may open a chat with this user (the server's receive_from: 0, 1 or 2). */
        public int chatReceiveFrom;
        /** Name of the avatar file, or null for the default one. */
        public String avatar;
    }

    public static final class Item {
        public long id, timestamp;
        public String uploader, title, language = "en", file;
        /** The meme maker template an upload was made from, or null. */
        public String templateId;
        public final List<String> tags = new ArrayList<>();
        public int type = 1, width, height, votes, pvotes, status = PUBLISHED;
        /** Lowercased usernames of the moderators who judged or skipped the item. */
        public final LinkedHashSet<String> moderators = new LinkedHashSet<>();
        /** Lowercased usernames of the moderators the item was handed to for review. */
        public final LinkedHashSet<String> handedTo = new LinkedHashSet<>();
    }

    public static final class Comment {
        public long id, itemId, parentId = -1, rootParentId = -1, timestamp;
        public String username, text;
        public int votes, pvotes;
        public final Map<String, Integer> voters = new HashMap<>();
    }

    public static final class Room {
        public long id, updateTimestamp;
        /** The two members' lowercased usernames. */
        public final List<String> members = new ArrayList<>();
        public final List<JSONObject> messages = new ArrayList<>();
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<Long, Item> items = new LinkedHashMap<>();
    public final Map<Long, Comment> comments = new LinkedHashMap<>();
    public final Map<Long, Room> rooms = new LinkedHashMap<>();
    public final Map<String, User> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** Emoticons and meme templates as the seed gives them. */
    public JSONArray emoticons = new JSONArray(), templates = new JSONArray();
    /** Reports received (item, comment, user), for a reader of the server's state. */
    public final List<JSONObject> reports = new ArrayList<>();
    private long nextId = 1000;

    public long newId() {
        return ++nextId;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** A store with the seed data of the data directory. */
    public static Store seeded() throws IOException, JSONException {
        File dir = new File(System.getProperty("backend.data", "stubs/backend"));
        Store store = new Store();
        File[] images = new File(dir, "files").listFiles();
        if (images != null) {
            for (File image : images) {
                store.files.put(image.getName(), Files.readAllBytes(image.toPath()));
            }
        }
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            User user = store.addUser(u.getString("username"), u.getString("email"), u.getString("password"));
            user.country = u.optString("country", user.country);
            user.status = u.optString("status", "");
            user.score = u.optInt("score");
        }
        for (int i = 0; i < users.length(); i++) {
            JSONArray follows = users.getJSONObject(i).optJSONArray("follows");
            for (int j = 0; follows != null && j < follows.length(); j++) {
                store.follow(store.user(users.getJSONObject(i).getString("username")), store.user(follows.getString(j)));
            }
        }
        JSONArray items = seed.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject it = items.getJSONObject(i);
            Item item = new Item();
            item.id = it.getLong("id");
            item.uploader = it.getString("uploader");
            item.title = it.getString("title");
            item.language = it.optString("language", "en");
            item.file = it.getString("file");
            item.width = it.getInt("width");
            item.height = it.getInt("height");
            item.timestamp = now() - it.getLong("age_seconds");
            item.votes = it.optInt("votes");
            item.pvotes = it.optInt("pvotes");
            item.status = it.optInt("status", PUBLISHED);
            JSONArray tags = it.getJSONArray("tags");
            for (int j = 0; j < tags.length(); j++) {
                item.tags.add(tags.getString(j));
            }
            store.items.put(item.id, item);
        }
        JSONArray comments = seed.optJSONArray("comments");
        for (int i = 0; comments != null && i < comments.length(); i++) {
            JSONObject c = comments.getJSONObject(i);
            store.addComment(c.getLong("item_id"), c.getString("username"), c.getString("comment"), null);
        }
        store.emoticons = seed.optJSONArray("emoticons");
        store.templates = seed.optJSONArray("templates");
        return store;
    }

    public User addUser(String username, String email, String password) {
        User user = new User();
        user.id = newId();
        user.username = username;
        user.email = email;
        user.password = password;
        users.put(username.toLowerCase(Locale.US), user);
        return user;
    }

    /** The user of that name (any case), or null. */
    public User user(String username) {
        return username == null ? null : users.get(username.toLowerCase(Locale.US));
    }

    public User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email != null && user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    public User userById(long id) {
        for (User user : users.values()) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    public User userOfToken(String accessToken) {
        return accessTokens.get(accessToken);
    }

    /** A new session of the user: "login_info" with fresh access and refresh tokens. */
    public JSONObject loginInfo(User user) throws JSONException {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        return new JSONObject().put("access_token", access).put("refresh_token", refresh)
                .put("user_id", user.id).put("user_name", user.username).put("expires_in", 30 * 24 * 3600);
    }

    public void follow(User follower, User followed) throws JSONException {
        if (followed.followers.add(follower.username.toLowerCase(Locale.US))) {
            follower.following.add(followed.username.toLowerCase(Locale.US));
            addEntry(followed, new JSONObject().put("type", "new_follower").put("username", follower.username));
        }
    }

    public void unfollow(User follower, User followed) {
        followed.followers.remove(follower.username.toLowerCase(Locale.US));
        follower.following.remove(followed.username.toLowerCase(Locale.US));
    }

    /** Adds a news feed entry for the user, stamped now; each entry is one event (count 1). */
    public void addEntry(User user, JSONObject entry) throws JSONException {
        if (user != null) {
            user.entries.add(entry.put("update_timestamp", now()).put("creation_timestamp", now()).put("count", 1));
        }
    }

    public Comment addComment(long itemId, String username, String text, Comment parent) {
        Comment comment = new Comment();
        comment.id = newId();
        comment.itemId = itemId;
        comment.username = username;
        comment.text = text;
        comment.timestamp = now();
        if (parent != null) {
            comment.parentId = parent.id;
            comment.rootParentId = parent.rootParentId >= 0 ? parent.rootParentId : parent.id;
        }
        comments.put(comment.id, comment);
        return comment;
    }

    /** Whether the item's language is in the feeds' bit mask (an absent or 0 mask takes every language). */
    public static boolean inLanguages(Item item, int mask) {
        if (mask <= 0) {
            return true;
        }
        for (int i = 0; i < LANGUAGES.length; i++) {
            if ((mask & (1 << i)) != 0 && LANGUAGES[i].equalsIgnoreCase(item.language)) {
                return true;
            }
        }
        return false;
    }

    /** Published items, newest first, in the given languages. */
    public List<Item> published(int languageMask) {
        List<Item> list = new ArrayList<>();
        for (Item item : items.values()) {
            if (item.status == PUBLISHED && inLanguages(item, languageMask)) {
                list.add(item);
            }
        }
        list.sort((a, b) -> a.timestamp != b.timestamp ? Long.compare(b.timestamp, a.timestamp) : Long.compare(b.id, a.id));
        return list;
    }

    public int commentCount(long itemId) {
        int count = 0;
        for (Comment comment : comments.values()) {
            if (comment.itemId == itemId) {
                count++;
            }
        }
        return count;
    }

    /** URL of a file this server serves. */
    public static String fileUrl(String baseUrl, String file) {
        return baseUrl + "/files/" + file;
    }

    /** URL of a user's avatar, as the app builds it. */
    public static String avatarUrl(String baseUrl, String username) {
        return baseUrl + "/user_profile/get_user_avatar?username=" + java.net.URLEncoder.encode(username, StandardCharsets.UTF_8) + "&thumb=1";
    }

    /** An item as the app's item parser reads it, seen from the viewer (null when signed out). */
    public JSONObject itemJson(Item item, User viewer, String baseUrl) throws JSONException {
        String url = fileUrl(baseUrl, item.file);
        return new JSONObject().put("id", item.id).put("uploader", item.uploader).put("timestamp", item.timestamp)
                .put("votes", item.votes).put("pvotes", item.pvotes).put("language", item.language)
                .put("title", item.title).put("visited", viewer != null && viewer.seen.contains(item.id) ? 1 : 0)
                .put("voted", viewer != null && viewer.votes.containsKey(item.id) ? 1 : 0)
                .put("status", item.status).put("total_comments", commentCount(item.id))
                .put("tags", new JSONArray(item.tags)).put("type", item.type).put("url", url)
                .put("thumbnail", url).put("width", item.width).put("height", item.height);
    }

    public JSONArray itemsJson(List<Item> list, User viewer, String baseUrl) throws JSONException {
        JSONArray array = new JSONArray();
        for (Item item : list) {
            array.put(itemJson(item, viewer, baseUrl));
        }
        return array;
    }

    public int uploadsCount(User user) {
        int count = 0;
        for (Item item : items.values()) {
            if (item.status == PUBLISHED && item.uploader.equalsIgnoreCase(user.username)) {
                count++;
            }
        }
        return count;
    }

    /** An entry of the app's user lists, seen from the viewer. */
    public JSONObject userListEntry(User user, User viewer, String baseUrl) throws JSONException {
        return new JSONObject().put("username", user.username).put("avatar_url", avatarUrl(baseUrl, user.username))
                .put("country", user.country)
                .put("is_followed", viewer != null && user.followers.contains(viewer.username.toLowerCase(Locale.US)))
                .put("followers_count", user.followers.size()).put("uploads_count", uploadsCount(user));
    }
}
