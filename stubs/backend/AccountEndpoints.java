/*
 * Backend stand-in (see BackendServer): accounts (login, register, tokens, passwords), profiles, avatars, follows, user search, rankings and ignored users.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Upload;
import backend.Store.Comment;
import backend.Store.Item;
import backend.Store.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

final class AccountEndpoints {
    /** Score from which a user may moderate (the profile's min_score_to_moderate). */
    static final int MIN_SCORE_TO_MODERATE = 500;
    static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_]{3,20}");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final long WEEK = 7 * 24 * 3600L;
    /** Start value of the app's best-week-position counter: never ranked. */
    static final int UNRANKED = 5001;
    /** Stat ids the app's achievement counters know (achievements.AchievementId). */
    static final int REGISTERED = 100, ITEMS_VISITED = 200, ITEMS_VOTED = 300, ITEMS_COMMENTED = 400,
            VOTE_RATIO_IN_COMMENTS = 500, COMMENTS_VOTED = 700, UPLOADS_SUBMITED = 3000, UPLOADS_PUBLISHED = 3100,
            UPLOADS_MODERATED = 3200, UPLOADS_POSITIVE_RATIO = 3300, FOLLOWERS = 3500,
            RANKING_BEST_WEEK_POSITION = 3600, RANKING_COUNT_TOP_WEEK = 3700;

    private final Store store;
    /** "fb:token" / "google:token" to the lowercased username the token was registered with. */
    private final Map<String, String> externalTokens = new HashMap<>();
    /** Password reset tokens to the lowercased username; each is removed when used. */
    private final Map<String, String> resetTokens = new HashMap<>();

    private AccountEndpoints(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        AccountEndpoints a = new AccountEndpoints(server.store);
        Store store = server.store;

        // Logins: unknown user 2002, wrong password 8006; success answers a new session.
        server.on("account/login_by_email", call -> a.login(a.known(store.userByEmail(call.param("email"))), call.param("password")));
        server.on("account/login_by_username", call -> a.login(a.known(store.user(call.param("username"))), call.param("password")));
        // The app sends the saved password pref as it is (SessionUtils.loginWithSavedCredentials).
        server.on("account/login_by_id", call -> a.login(a.known(store.userById(call.longParam("user_id", -1))), call.param("encrypted_password")));
        // Social logins: only a token linked by register_by_fb / register_by_google signs in.
        server.on("account/login_by_fb", call -> a.session(a.known(store.user(a.externalTokens.get("fb:" + call.param("external_token", ""))))));
        server.on("account/login_by_google", call -> a.session(a.known(store.user(a.externalTokens.get("google:" + call.param("external_token", ""))))));
        server.on("account/register_by_email", call -> {
            String email = call.param("email", "").trim();
            if (!EMAIL.matcher(email).matches() || store.userByEmail(email) != null) {
                throw new ApiError(9002);
            }
            if (call.param("password", "").length() < 4) {
                throw new ApiError(4000);
            }
            return a.session(a.newUser(call.param("username", "").trim(), email, call.param("password")));
        });
        server.on("account/register_by_fb", call -> a.registerExternal(call, "fb"));
        server.on("account/register_by_google", call -> a.registerExternal(call, "google"));
        // An account with a generated username and no password.
        server.on("account/register_anonymous", call -> {
            String name;
            do {
                name = "anon_" + (100000 + (int) (Math.random() * 900000));
            } while (store.user(name) != null);
            return a.session(store.addUser(name, null, null));
        });
        // A reset token for a known email; the link is printed since no mail can be sent. The app
        // checks the address before sending, and reads 9002 (on the email field) for an unknown one.
        server.on("account/recover_password", call -> {
            User user = store.userByEmail(call.param("email", "").trim());
            if (user == null) {
                throw new ApiError(9002);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            a.resetTokens.put(token, user.username.toLowerCase(Locale.US));
            System.out.println("Password reset for " + user.email + ": /password/reset?token=" + token);
            return new JSONObject();
        });
        // "email" carries the reset token; a token works once; the new password needs 4 characters.
        server.on("account/reset_password", call -> {
            String password = call.param("password", "");
            User user = store.user(a.resetTokens.get(call.param("email", "")));
            if (user == null || password.length() < 4) {
                throw new ApiError(4000);
            }
            a.resetTokens.remove(call.param("email"));
            user.password = password;
            return new JSONObject();
        });
        // A new session for a known refresh token, which is used up; an unknown one is 3013 (logout).
        server.on("account/refresh_access_token", call -> {
            User user = store.refreshTokens.remove(call.param("refresh_token", ""));
            if (user == null) {
                throw new ApiError(3013);
            }
            return a.session(user);
        });

        server.on("user_profile/get_user_profile", call -> new JSONObject().put("user_profile",
                a.profile(a.known(store.user(call.param("username"))), call.user(), call.intParam("include_stats", 0) == 1, call.baseUrl())));
        // Kept in Store.reports; a user can't report himself.
        server.on("user_profile/report_user_profile", call -> {
            User me = call.requireUser();
            User user = a.known(store.user(call.param("username")));
            if (user == me || call.param("reason", "").isEmpty()) {
                throw new ApiError(4000);
            }
            store.reports.add(new JSONObject().put("type", "user").put("username", user.username)
                    .put("reason", call.param("reason")).put("comments", call.param("user_comments", ""))
                    .put("reporter", me.username).put("timestamp", Store.now()));
            return new JSONObject();
        });
        // Statuses up to 200 characters; an empty one clears it.
        server.on("user_profile/update_user_status", call -> {
            User me = call.requireUser();
            String status = call.param("status", "").trim();
            if (status.length() > 200) {
                throw new ApiError(4000);
            }
            me.status = status;
            return new JSONObject();
        });
        // avatar_control 2 stores the uploaded image (PNG or JPEG) as the avatar, 1 removes it.
        server.on("user_profile/update_user_avatar", call -> {
            User me = call.requireUser();
            int control = call.intParam("avatar_control", 0);
            Upload upload = call.files.get("avatar");
            if (control == 2 && upload != null && ItemEndpoints.imageSize(upload.data)[0] > 0) {
                if (me.avatar != null) {
                    store.files.remove(me.avatar);
                }
                me.avatar = "avatar_" + me.id + "_" + store.newId() + (upload.data[0] == (byte) 0x89 ? ".png" : ".jpg");
                store.files.put(me.avatar, upload.data);
                return new JSONObject().put("avatar_url", Store.avatarUrl(call.baseUrl(), me.username));
            } else if (control == 1) {
                if (me.avatar != null) {
                    store.files.remove(me.avatar);
                }
                me.avatar = null;
                return new JSONObject();
            }
            throw new ApiError(4000);
        });
        // The user's avatar, or the default one (also for unknown users).
        server.onFile("user_profile/get_user_avatar", call -> {
            User user = store.user(call.param("username"));
            byte[] data = user == null || user.avatar == null ? null : store.files.get(user.avatar);
            return data != null ? data : store.files.get("avatar.png");
        });

        // Usernames containing the query (any case), prefix matches first; 2 characters at least
        // (70001), and only characters a username can have (70002).
        server.on("user_profile/search_users", call -> {
            String query = call.param("query", "").trim().toLowerCase(Locale.US);
            if (query.length() < 2) {
                throw new ApiError(70001);
            }
            if (!query.matches("[a-z0-9_]+")) {
                throw new ApiError(70002);
            }
            List<String> names = new ArrayList<>();
            for (User user : store.users.values()) {
                if (user.username.toLowerCase(Locale.US).contains(query)) {
                    names.add(user.username);
                }
            }
            names.sort((x, y) -> {
                boolean px = x.toLowerCase(Locale.US).startsWith(query), py = y.toLowerCase(Locale.US).startsWith(query);
                return px != py ? (px ? -1 : 1) : x.compareToIgnoreCase(y);
            });
            return new JSONObject().put("users", new JSONArray(names.subList(0, Math.min(50, names.size()))));
        });
        // Ever: users by score. Week: users by the up-votes of their items published in the last 7 days.
        server.on("user_profile/get_ranking", call -> {
            JSONArray ranking = new JSONArray();
            boolean week = "Week".equalsIgnoreCase(call.param("period", "Ever"));
            Map<String, Integer> weekly = a.upVotes(Store.now() - WEEK, Long.MAX_VALUE);
            List<User> users = week ? a.ranked(weekly) : a.byScore();
            for (int i = 0; i < users.size() && i < 100; i++) {
                User user = users.get(i);
                ranking.put(new JSONObject().put("position", i + 1).put("country", user.country).put("login", user.username)
                        .put("score", week ? weekly.get(user.username.toLowerCase(Locale.US)) : user.score));
            }
            return new JSONObject().put("ranking", ranking);
        });
        // Applies to_add / to_delete (lowercased usernames; unknown users and oneself are left out),
        // a change raises the version. The client is up to date when it had the server's version and
        // every change it asked for was applied; the answer holds a page of the list either way. The
        // version is never 0, which the app takes for "never loaded" (as with the favorites).
        server.on("user_profile/sync_ignored_users", call -> {
            User me = call.requireUser();
            if (me.ignoredVersion < 1) {
                me.ignoredVersion = 1;
            }
            boolean upToDate = call.intParam("version", 0) == me.ignoredVersion, changed = false;
            for (String name : a.names(call.param("to_add"))) {
                User user = store.user(name);
                if (user == null || user == me) {
                    upToDate = false;
                } else {
                    changed |= me.ignored.add(name);
                }
            }
            for (String name : a.names(call.param("to_delete"))) {
                changed |= me.ignored.remove(name);
            }
            if (changed) {
                me.ignoredVersion++;
            }
            List<String> all = new ArrayList<>(me.ignored);
            int offset = Math.min(all.size(), Math.max(0, call.intParam("offset", 0)));
            int end = Math.min(all.size(), offset + Math.max(0, call.intParam("quantity", 300)));
            return new JSONObject().put("ignored_users", new JSONArray(all.subList(offset, end)))
                    .put("version", me.ignoredVersion).put("client_up_to_date", upToDate);
        });

        // Following: an unknown user 2002, oneself 4000, already in that state 8010 (the app takes
        // it as done). A new follower gets a news feed entry (Store.follow).
        server.on("subscriptions/follow_user", call -> {
            User me = call.requireUser();
            User user = a.other(me, call);
            if (user.followers.contains(me.username.toLowerCase(Locale.US))) {
                throw new ApiError(8010);
            }
            store.follow(me, user);
            return new JSONObject();
        });
        server.on("subscriptions/unfollow_user", call -> {
            User me = call.requireUser();
            User user = a.other(me, call);
            if (!user.followers.contains(me.username.toLowerCase(Locale.US))) {
                throw new ApiError(8010);
            }
            store.unfollow(me, user);
            return new JSONObject();
        });
        // User lists, newest follow first, a page of offset / quantity and the total.
        server.on("subscriptions/get_user_followers", call -> a.userList(a.known(store.user(call.param("username"))).followers, call));
        server.on("subscriptions/get_users_followed_by_user", call -> a.userList(a.known(store.user(call.param("username"))).following, call));
        server.on("subscriptions/get_my_followers", call -> a.userList(call.requireUser().followers, call));
        server.on("subscriptions/get_users_followed_by_me", call -> a.userList(call.requireUser().following, call));
    }

    private User known(User user) throws ApiError {
        if (user == null) {
            throw new ApiError(2002);
        }
        return user;
    }

    /** The user named by the call's "username", who must not be the caller. */
    private User other(User me, Call call) throws ApiError {
        User user = known(store.user(call.param("username")));
        if (user == me) {
            throw new ApiError(4000);
        }
        return user;
    }

    private JSONObject login(User user, String password) throws ApiError, JSONException {
        if (user.password == null || !user.password.equals(password)) {
            throw new ApiError(8006);
        }
        return session(user);
    }

    private JSONObject session(User user) throws JSONException {
        return new JSONObject().put("login_info", store.loginInfo(user));
    }

    /** A new account: username taken 8001, invalid 9001 (3-20 letters, digits, underscores). */
    private User newUser(String username, String email, String password) throws ApiError {
        if (!USERNAME.matcher(username).matches()) {
            throw new ApiError(9001);
        }
        if (store.user(username) != null) {
            throw new ApiError(8001);
        }
        return store.addUser(username, email, password);
    }

    /** A new account linked to the external token (given once: a linked token is refused, 4000). */
    private JSONObject registerExternal(Call call, String provider) throws ApiError, JSONException {
        String token = call.param("external_token", "");
        if (token.isEmpty() || externalTokens.containsKey(provider + ":" + token)) {
            throw new ApiError(4000);
        }
        User user = newUser(call.param("username", "").trim(), null, null);
        externalTokens.put(provider + ":" + token, user.username.toLowerCase(Locale.US));
        return session(user);
    }

    private JSONObject profile(User user, User viewer, boolean withStats, String baseUrl) throws JSONException {
        JSONObject profile = new JSONObject().put("username", user.username).put("status", user.status)
                .put("country", user.country).put("min_score_to_moderate", MIN_SCORE_TO_MODERATE)
                .put("avatar_url", Store.avatarUrl(baseUrl, user.username))
                .put("rank_position", byScore().indexOf(user) + 1).put("score", user.score)
                .put("is_followed", viewer != null && user.followers.contains(viewer.username.toLowerCase(Locale.US)))
                .put("followed_count", user.following.size()).put("followers_count", user.followers.size())
                .put("uploads_count", store.uploadsCount(user));
        if (withStats) {
            profile.put("stats", stats(user));
        }
        return profile;
    }

    /** The counters of the app's achievements that the server's data gives (ratios in percent). */
    private JSONArray stats(User user) throws JSONException {
        String name = user.username.toLowerCase(Locale.US);
        int comments = 0, commentVotes = 0, commentUpVotes = 0, commentsVoted = 0;
        for (Comment comment : store.comments.values()) {
            if (comment.username.equalsIgnoreCase(user.username)) {
                comments++;
                commentVotes += comment.votes;
                commentUpVotes += comment.pvotes;
            }
            if (comment.voters.containsKey(name) || comment.voters.containsKey(user.username)) {
                commentsVoted++;
            }
        }
        int submitted = 0, moderated = 0, votes = 0, upVotes = 0;
        long oldest = Store.now();
        for (Item item : store.items.values()) {
            oldest = Math.min(oldest, item.timestamp);
            if (item.uploader.equalsIgnoreCase(user.username)) {
                submitted++;
                if (item.status == Store.PUBLISHED) {
                    votes += item.votes;
                    upVotes += item.pvotes;
                }
            }
            if (item.moderators.contains(name)) {
                moderated++;
            }
        }
        // Weekly rankings of every past week back to the oldest item: best position, weeks on top.
        int best = UNRANKED, topWeeks = 0;
        for (long end = Store.now() + 1; end > oldest; end -= WEEK) {
            int position = ranked(upVotes(end - WEEK, end)).indexOf(user) + 1;
            if (position > 0) {
                best = Math.min(best, position);
                topWeeks += position == 1 ? 1 : 0;
            }
        }
        int[][] values = {{REGISTERED, 1}, {ITEMS_VISITED, user.seen.size()}, {ITEMS_VOTED, user.votes.size()},
                {ITEMS_COMMENTED, comments}, {VOTE_RATIO_IN_COMMENTS, percent(commentUpVotes, commentVotes)},
                {COMMENTS_VOTED, commentsVoted}, {UPLOADS_SUBMITED, submitted}, {UPLOADS_PUBLISHED, store.uploadsCount(user)},
                {UPLOADS_MODERATED, moderated}, {UPLOADS_POSITIVE_RATIO, percent(upVotes, votes)},
                {FOLLOWERS, user.followers.size()}, {RANKING_BEST_WEEK_POSITION, best}, {RANKING_COUNT_TOP_WEEK, topWeeks}};
        JSONArray stats = new JSONArray();
        for (int[] value : values) {
            stats.put(new JSONObject().put("id", value[0]).put("value", value[1]));
        }
        return stats;
    }

    private static int percent(int part, int whole) {
        return whole <= 0 ? 0 : Math.round(100f * part / whole);
    }

    /** All users, highest score first (ties by name). */
    private List<User> byScore() {
        List<User> users = new ArrayList<>(store.users.values());
        users.sort((x, y) -> x.score != y.score ? Integer.compare(y.score, x.score) : x.username.compareToIgnoreCase(y.username));
        return users;
    }

    /** Lowercased uploader to the up-votes of his published items with a timestamp in [from, to). */
    private Map<String, Integer> upVotes(long from, long to) {
        Map<String, Integer> votes = new HashMap<>();
        for (Item item : store.items.values()) {
            if (item.status == Store.PUBLISHED && item.timestamp >= from && item.timestamp < to && item.pvotes > 0) {
                votes.merge(item.uploader.toLowerCase(Locale.US), item.pvotes, Integer::sum);
            }
        }
        return votes;
    }

    /** The users with up-votes, most first (ties by name). */
    private List<User> ranked(Map<String, Integer> votes) {
        List<User> users = new ArrayList<>();
        for (String name : votes.keySet()) {
            if (store.user(name) != null) {
                users.add(store.user(name));
            }
        }
        users.sort((x, y) -> {
            int vx = votes.get(x.username.toLowerCase(Locale.US)), vy = votes.get(y.username.toLowerCase(Locale.US));
            return vx != vy ? Integer.compare(vy, vx) : x.username.compareToIgnoreCase(y.username);
        });
        return users;
    }

    /** Lowercased names of a JSON array string (none when absent); not an array is 4000. */
    private List<String> names(String json) throws ApiError {
        List<String> names = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json == null || json.isEmpty() ? "[]" : json);
            for (int i = 0; i < array.length(); i++) {
                names.add(array.getString(i).trim().toLowerCase(Locale.US));
            }
        } catch (JSONException e) {
            throw new ApiError(4000);
        }
        return names;
    }

    /** A page of the users (lowercased names, oldest first) as the app's user lists read it. */
    private JSONObject userList(Iterable<String> names, Call call) throws JSONException {
        List<User> users = new ArrayList<>();
        for (String name : names) {
            User user = store.user(name);
            if (user != null) {
                users.add(0, user);
            }
        }
        int offset = Math.min(users.size(), Math.max(0, call.intParam("offset", 0)));
        int end = Math.min(users.size(), offset + Math.max(0, call.intParam("quantity", 100)));
        User viewer = call.user();
        JSONArray list = new JSONArray();
        for (User user : users.subList(offset, end)) {
            list.put(store.userListEntry(user, viewer, call.baseUrl()));
        }
        return new JSONObject().put("users", list).put("total_count", users.size());
    }
}
