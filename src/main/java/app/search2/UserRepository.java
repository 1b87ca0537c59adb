/*
 * Looks up users in two ways. searchUsers sends a search_users request, turns each returned name
 * into a LabeledKey with an avatar URL from MemeUtils, and caches the list in UserCache under the
 * lowercased query. getUserWithAvatar fetches a profile through ReviewGate, builds a thumbnail
 * avatar URL from the resolved username, and records the pair in RecentUserStore.
 */
package app.search2;

import app.http.HttpRequest;

import app.ads2.ResponseUtils;
import app.comments3.ApiResponse;
import app.error.NovaException;
import app.keys.CaseInsensitivePair;
import app.keys.LabeledKey;
import app.profile2.ProfileResult;
import app.profile2.ReviewGate;
import app.ui2.AppHolder;
import app.util3.MemeUtils;

import com.pelrano.memedroid.framework.App;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class UserRepository {

    public final UserServices userServices;
    public final RecentUserStore recentUserStore;
    public final UserCache userCache;

    public UserRepository(UserServices userServices, RecentUserStore recentUserStore, UserCache userCache) {
        this.userServices = userServices;
        this.recentUserStore = recentUserStore;
        this.userCache = userCache;
    }

    /** Searches for users by name, using the in-memory cache. */
    public final java.util.List searchUsers(String query) throws NovaException {
        UserCache cache = userCache;
        cache.getClass();
        String key = query.toLowerCase();
        // A cache hit returns the stored list without any request. "Bob" and "bob" both find the
        // entry stored by either one.
        List cached = (List) ((HashMap) cache.target).get(key);
        if (cached != null) {
            return cached;
        }
        UserServices services = userServices;

        HttpRequest request = new HttpRequest(services.api.token + "user_profile/" + "search_users");
        request.method = "get";
        // Unlike the tag requests, this one sends no language parameter.
        request.addParam("query", query);
        ApiResponse response = services.preferences.execute(request);
        SearchParser userService = services.recentUsers;
        SearchParser parser = userService;
        parser.converter.getClass();
        ResponseUtils.checkStatus(response);
        java.util.ArrayList userKeys;
        try {
            JSONArray usersArray = ResponseUtils.getJsonBody(response).getJSONArray("users");
            // The list is presized to the array length. Each element is read as a plain username
            // string.
            userKeys = new java.util.ArrayList(usersArray.length());
            for (int i = 0; i < usersArray.length(); i++) {
                String username = usersArray.getString(i);
                String avatarUrl = MemeUtils.avatarUrl(username);
                userKeys.add(new LabeledKey(username, avatarUrl));
            }
        } catch (JSONException jSONException) {
            // Any JSON error, including an element that is not a string, drops the partial list
            // and throws 3018 without caching anything.
            throw new NovaException(3018, null);
        }
        ((java.util.HashMap) cache.target).put(query.toLowerCase(), userKeys);
        return userKeys;
    }

    /**
     * Fetches a user profile, builds its avatar URL and stores the user in the recent users list.
     * Returns a CaseInsensitivePair of (username, avatarUrl).
     */
    public final CaseInsensitivePair getUserWithAvatar(String username) throws NovaException {
        userServices.getClass();
        // The profile comes from the application-wide ReviewGate instance, with false as the
        // second argument, not from userServices. AppHolder.instance.context must be an App, or
        // the cast throws ClassCastException.
        ProfileResult profileResult = ReviewGate.getInstance((App) AppHolder.instance.context).fetchUserProfile(username, false);

        if (!profileResult.isSuccess()) {
            int errorCode = profileResult.errorCode;
            // A failed profile result is rethrown as NovaException with the profile's own error
            // code.
            throw new NovaException(errorCode, null);
        }

        // The username from the profile is used, not the argument, so the stored name follows the
        // form the server returned.
        String resolvedUsername = profileResult.profile.username;
        String avatarUrl;
        try {
            // URLEncoder encodes the name as UTF-8 form data, so "a b" becomes "a+b". Java always
            // supports UTF-8, so the catch that leaves avatarUrl null is not reached in practice.
            avatarUrl = "https://app.avatars.example/user_profile/get_user_avatar?username=" + URLEncoder.encode(resolvedUsername, "UTF-8") + "&thumb=1";
        } catch (UnsupportedEncodingException e) {
            avatarUrl = null;
        }

        CaseInsensitivePair recentUser = new CaseInsensitivePair(resolvedUsername, avatarUrl);
        // addRecentUser removes any equal entry, puts this pair first, trims the list to ten
        // entries and saves it to SharedPreferences.
        recentUserStore.addRecentUser(recentUser);
        return recentUser;
    }
}
