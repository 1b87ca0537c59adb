/*
 * Manages the signed-in user's profile. It registers the profile API endpoints, fetches the
 * profile over the network, keeps the last good copy as JSON in the default shared preferences,
 * and uploads or removes the avatar. fetchProfile uses the stored copy within an age window and
 * falls back to it when a request fails. storeProfile and loadStoredProfile write and read that
 * entry, and onSessionChanged clears it. Follow events and avatar changes go to UserStateTask,
 * which changes the stored followed count or notifies listeners.
 */
package app.profile2;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.AccountHelper;
import api.ApiAction;
import api.ApiCache;
import api.ApiCall;
import api.ApiMethod;
import api.FileParam;
import api.StringParam;
import app.base2.BaseView;
import app.concurrent.AppExecutors;
import app.database.ManagedDatabase;
import app.feedback.PlaybackHost;
import app.ui6.ViewContextHolder;
import image.CompressOptions;
import image.ImageStateException;
import app.media3.UriFileCopier;
import app.api.response.ApiClient;
import app.notification2.ResultListener;
import app.notify.BaseAdapter2;
import session.AccountService;
import app.util2.AppHelper;
import app.util2.SessionStore;
import text.StringUtils;
import meme.model.UserInfo;

public final class SessionManager extends BaseView implements ResultListener {

    /**
     * An elapsed-realtime mark in ms, set to fetch time plus 120000 after a good fetch. It is 0
     * when no fetch has happened since this object was created.
     */
    public long lastFetchTime;
    /**
     * A raw set of ProfileListener objects. UserStateTask walks it while synchronized on the set,
     * so any change to it should hold the same lock.
     */
    public final HashSet listeners = new HashSet();
    /**
     * Used only for its context when reading and writing shared preferences.
     */
    public final PlaceholderView preferences;
    public final ProfileApi apiClient;

    public SessionManager(Context context) {
        super(context);

        preferences = new PlaceholderView(context);
        ProfileApi api = new ProfileApi("https://api.funnypics.example/user_profile/",
                AppHelper.getInstance(this.context));
        // get_user_profile responses are cached in the managed database; ApiCache gets these key
        // parameters and a lifetime of 120000.
        ArrayList cacheKeys = new ArrayList<>();
        cacheKeys.add("username");
        cacheKeys.add("include_stats");
        cacheKeys.add("access_token");
        ApiCache cache = new ApiCache(ManagedDatabase.getInstance(api.context), cacheKeys, 120000L);
        String baseUrl;
        // baseUrl is taken from api.name here and reused for the three posting endpoints below.
        ApiMethod profileMethod = api.profileMethod = new ApiMethod(api.context, "get_user_profile",
                StringUtils.buildString(new StringBuilder(), baseUrl = api.name, "get_user_profile"), cache);
        StringParam usernameParam = new StringParam("username", false);
        profileMethod.params.put("username", usernameParam);
        api.addMethod(api.profileMethod);

        // Endpoints that post data and are never cached
        ApiAction reportAction = new ApiAction(api.context, "report_user_profile",
                StringUtils.concat(baseUrl, "report_user_profile"), false, 1);
        StringParam reportUsernameParam = new StringParam("username", false);
        HashMap reportParams = reportAction.params;
        reportParams.put("username", reportUsernameParam);
        reportParams.put("reason", new StringParam("reason", false));
        reportParams.put("user_comments", new StringParam("user_comments", false));
        api.addMethod(reportAction);
        ApiAction statusAction = new ApiAction(api.context, "update_user_status",
                StringUtils.concat(baseUrl, "update_user_status"), false, 1);
        StringParam statusParam = new StringParam("status", true);
        statusAction.params.put("status", statusParam);
        api.addMethod(statusAction);
        ApiAction avatarAction = new ApiAction(api.context, "update_user_avatar",
                StringUtils.concat(baseUrl, "update_user_avatar"), false, 0);
        FileParam avatarParam = new FileParam("avatar", true);
        avatarAction.params.put("avatar", avatarParam);
        api.addMethod(avatarAction);
        apiClient = api;
    }

    /**
     * Removes the stored profile, so loadStoredProfile returns null until storeProfile runs again.
     */
    @Override
    public final void onSessionChanged() {
        PreferenceManager.getDefaultSharedPreferences(this.preferences.context).edit()
                .remove("OlK(j7gXvgDlJKtfbKdgE__").commit();
    }

    /**
     * A null uri removes the avatar (avatar_control 1). Otherwise the uri is copied to a temp
     * file, scaled and sent with avatar_control 2. If copying or scaling fails, the result carries
     * an error code and no request is made.
     */
    public final app.profile2.UserInfo uploadAvatar(String uri) {
        app.profile2.UserInfo result = new app.profile2.UserInfo();

        File file = null;
        String thumbnailUrl = null;
        if (uri != null) {
            try {
                file = new UriFileCopier(context).copyUriToTempFile(Uri.parse(uri), "temp");
            } catch (IOException e) {
                result.errorCode = 8008;
                return result;
            }

            CompressOptions compressOptions = new CompressOptions();
            compressOptions.maxWidth = 1024;
            // The limits are width 1024, size 1024 * 1024 = 1048576 bytes, and ratio 4.0.
            compressOptions.maxFileSize = 1024 * 1024L;
            compressOptions.maxRatio = 4.0f;
            compressOptions.fileProvider = new PlaybackHost(this, 15);
            try {
                // thumbnailUrl holds the path of the scaled file, not a URL, and that file is what
                // gets uploaded.
                thumbnailUrl = BaseAdapter2.scaleImage(file, compressOptions).getAbsolutePath();
            } catch (ImageStateException e) {
                int errorCode = e.errorCode;
                // Maps the scaler's code to a result code: 3 gives 9014, 4 and 6 give 9015, and
                // anything else gives 9011.
                switch (errorCode) {
                    case 3:
                        result.errorCode = 9014;
                        break;
                    case 4:
                        result.errorCode = 9015;
                        break;
                    case 6:
                        result.errorCode = 9015;
                        break;
                    default:
                        result.errorCode = 9011;
                        break;
                }
                return result;
            }

        }
        // action is 1 only when uri was null, because every non-null path either sets thumbnailUrl
        // or returns early.
        int action = thumbnailUrl == null ? 1 : 2;
        ApiClient executorNetworkConfig = this.apiClient;

        ApiCall executorRequest2 = new ApiCall("update_user_avatar", 1);
        if (null != thumbnailUrl) {
            executorRequest2.put(thumbnailUrl, "avatar");
        }
        int mode = 0;

        // avatar_control: 1 removes the avatar, 2 uploads the new one
        switch (action) {
            case 1:
                mode = 1;
                executorRequest2.put(mode, "avatar_control");
                executorNetworkConfig.executeSafely(result, executorRequest2);
                break;
            case 2:
                mode = 2;
                executorRequest2.put(mode, "avatar_control");
                executorNetworkConfig.executeSafely(result, executorRequest2);
                break;
            default:
                throw null;
        }

        // Deletes the copied temp file after the request, whatever the request's outcome.
        if (file != null) {
            file.delete();
        }

        // On success, cached profile responses are removed first, then the new avatarUrl is
        // written into the stored profile, and then listeners are notified on the handler through
        // UserStateTask mode 0.
        if (result.isValid()) {
            clearCachedAvatarData();
            final UserInfo2 profile = loadStoredProfile();
            if (profile != null) {
                profile.avatarUrl = result.avatarUrl;
                storeProfile(profile);
            }
            AppExecutors.executors.postToHandler(new UserStateTask(this, 0));
        }

        return result;
    }

    /**
     * Removes every cached row in room_info whose key contains the username cache-key fragment for
     * the login token, which clears stale profile responses for that user.
     */
    public final void clearCachedAvatarData() {
        String loginToken = ((AccountService) AppHelper
                .getInstance(context))
                .getSessionStore()
                .getLoginToken();

        ProfileApi executorNetworkConfig = this.apiClient;
        ApiMethod profile = executorNetworkConfig.profileMethod;

        ApiCache cache = profile.cache;
        if (null != cache) {
            String userName = profile.getCacheKey("username", loginToken);
            ManagedDatabase database = cache.database;
            // The fragment is wrapped in % on both sides for LIKE, so it can sit anywhere in the
            // key.
            String paramValue = "%" + userName + "%";

            database.acquireDatabase().delete("room_info", "key like ?", new String[]{paramValue});
            database.close();
        }
    }

    /**
     * Returns the signed-in user's profile. The result has error 7004 when the session is not
     * authenticated or has no login token.
     */
    public final UserProfileResult fetchProfile(boolean checkAge) {
        UserProfileResult result = new UserProfileResult();

        SessionStore sessionStore = ((AccountService) AppHelper
                .getInstance(context))
                .getSessionStore();
        String userName = sessionStore.getLoginToken();

        if (!sessionStore.isAuthenticated() || userName == null) {
            result.errorCode = 7004;
            return result;
        }

        // With checkAge set, the stored profile is only used while the last fetch is recent.
        boolean skipCache = false;

        // Worked example: a fetch at elapsed time 1,000,000 ms stores 1,120,000. Calls made
        // between 1,000,001 and 1,239,999 ms have a difference under 120000 and use the stored
        // copy; from 1,240,000 on, the profile is fetched again.
        if (checkAge) {
            if (lastFetchTime == 0 || Math.abs(lastFetchTime - SystemClock.elapsedRealtime()) >= 120000) {
                skipCache = true;
            }
        }

        if (!skipCache) {
            UserProfileResult cachedResult = new UserProfileResult();
            UserInfo2 loadedProfile = loadStoredProfile();
            // The stored copy is used only if its username matches the login token, ignoring case,
            // so another account's stored profile is not returned.
            if (loadedProfile != null && userName.equalsIgnoreCase(loadedProfile.username)) {
                cachedResult.profile = loadedProfile;
                cachedResult.errorCode = 0;
            }
            if (cachedResult.isValid()) {
                return cachedResult;
            }
        }

        // Network path; stats are not requested.
        result = requestProfile(userName, false);

        if (result.isValid()) {
            storeProfile(result.profile);
            lastFetchTime = SystemClock.elapsedRealtime() + 120000;
        } else {
            // On failure, a matching stored profile comes back with error 0, so the caller sees a
            // success instead of the network error.
            UserProfileResult cachedResult = new UserProfileResult();
            UserInfo2 loadedProfile = loadStoredProfile();
            if (loadedProfile != null && userName.equalsIgnoreCase(loadedProfile.username)) {
                cachedResult.profile = loadedProfile;
                cachedResult.errorCode = 0;
            }
            if (cachedResult.isValid()) {
                return cachedResult;
            }
        }

        return result;
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed; the parse error is
     * swallowed.
     */
    public final UserInfo2 loadStoredProfile() {
        UserInfo2 profile = null;
        String profileString = PreferenceManager.getDefaultSharedPreferences(preferences.context)
                .getString("OlK(j7gXvgDlJKtfbKdgE__", null);
        if (profileString != null) {
            try {
                profile = AccountHelper.Companion.parseUserProfile(new JSONObject(profileString));
            } catch (JSONException e) {
            }
        }

        return profile;
    }

    /**
     * Changes neither the stored copy nor lastFetchTime. includeStats is sent as include_stats 1
     * or 0.
     */
    public final UserProfileResult requestProfile(String userName, boolean includeStats) {

        ApiClient executorNetworkConfig = this.apiClient;

        UserProfileResult userProfileResult = new UserProfileResult();

        ApiCall executorRequest = new ApiCall("get_user_profile", 2);
        executorRequest.put(userName, "username");

        int include_stats;
        if (includeStats) {
            include_stats = 1;
        } else {
            include_stats = 0;
        }
        executorRequest.put(include_stats, "include_stats");

        executorNetworkConfig.executeSafely(userProfileResult, executorRequest);

        return userProfileResult;
    }

    /**
     * Serialises the profile to JSON and writes it synchronously, with commit, under the key that
     * loadStoredProfile reads.
     */
    public final void storeProfile(UserInfo2 profile) {
        ViewContextHolder preferencesManager = this.preferences;

        JSONObject root = new JSONObject();
        try {
            root.put("username", profile.username);
            root.put("status", profile.status);
            root.put("country", profile.country);
            // moderator is computed here: score 1200 with a minimum of 1000 gives true, and score
            // 800 gives false.
            root.put("moderator", profile.score >= profile.minScoreToModerate);
            root.put("avatar_url", profile.avatarUrl);
            root.put("score", profile.score);
            root.put("rank_position", profile.rankPosition);
            root.put("min_score_to_moderate", profile.minScoreToModerate);
            root.put("is_followed", profile.followed);

            root.put("followed_count", profile.followedCount);
            root.put("followers_count", profile.followersCount);
            root.put("uploads_count", profile.uploadsCount);

            JSONArray stats = new JSONArray();
            // A null stats list is stored as an empty array, and each Pair becomes an object with
            // id set to first and value set to second.
            ArrayList userStats = profile.stats;
            if (userStats != null) {
                Iterator iterator = userStats.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    Pair stat = (Pair) iterator.next();
                    JSONObject statObject = new JSONObject();
                    statObject.put("id", stat.first);
                    statObject.put("value", stat.second);
                    stats.put(statObject);
                }
            }

            root.put("stats", stats);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String profileString = root.toString();
        PreferenceManager.getDefaultSharedPreferences(preferencesManager.context).edit()
                .putString("OlK(j7gXvgDlJKtfbKdgE__", profileString).commit();
    }

    /**
     * A follow being added raises the stored followedCount by one in the background (mode 1); the
     * user argument is not used.
     */
    @Override
    public final void onItemAdded(UserInfo user) {
        AppExecutors.executors.executeBackground(new UserStateTask(this, 1));
    }

    /**
     * A follow being removed lowers the stored followedCount in the background (mode 2), never
     * below zero.
     */
    @Override
    public final void onItemRemoved(UserInfo user) {
        AppExecutors.executors.executeBackground(new UserStateTask(this, 2));
    }

}
