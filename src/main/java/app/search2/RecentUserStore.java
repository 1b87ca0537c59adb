package app.search2;

import android.content.SharedPreferences;

import app.keys.CaseInsensitivePair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages persistence and in-memory storage of recently fetched user profiles in SharedPreferences.
 * Each entry is a {@link CaseInsensitivePair} of (username, avatarUrl).
 * Maximum stored: 10 users.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RecentUserStore {

    // Keeps the recent users in memory and, serialised as JSON, under one preferences key.
    public final SharedPreferences preferences;
    public java.util.ArrayList users;

    public RecentUserStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Returns the list of recently fetched users.
     * Falls back to reading from {@link SharedPreferences} when the in-memory list is not loaded yet.
     */
    public final java.util.List getRecentUsers() {
        // Returns a copy so callers can change the list without touching the cached one.
        synchronized (this) {
            if (users != null) {
                return new java.util.ArrayList<>(users);
            }
        }
        // Read outside the lock; parseUsers locks again and reuses a list loaded meanwhile.
        return parseUsers(preferences.getString("rsds_HnIm(jk8j7Hg6D", null));
    }

    /**
     * Parses users from a JSON string and caches the result in memory.
     * If the cache is already populated, returns it directly without re-parsing.
     */
    public final synchronized java.util.List parseUsers(String jsonString) {
        // A loaded list wins over the string passed in, so the string is read only on the first
        // load.
        if (users != null) {
            return users;
        }
        java.util.ArrayList result = new java.util.ArrayList();
        if (jsonString != null) {
            try {
                JSONArray usersArray = new JSONObject(jsonString).getJSONArray("users");
                for (int i = 0; i < usersArray.length(); i++) {
                    JSONObject userJson = usersArray.getJSONObject(i);
                    String username = userJson.getString("username");
                    // An explicit null avatar is kept as null instead of the text "null".
                    String avatar = userJson.isNull("avatar") ? null : userJson.getString("avatar");
                    CaseInsensitivePair user = new CaseInsensitivePair(username, avatar);
                    result.add(user);
                }
            } catch (JSONException e) {
                // Unreadable storage: keep the users parsed so far
            }
        }
        // Even a missing or unreadable value is cached as an empty list, so preferences are not
        // read again.
        users = result;
        return result;
    }

    /** Serialises the given users to SharedPreferences. */
    public final void saveUsers(java.util.List userList) {
        JSONObject json = new JSONObject();
        try {
            JSONArray usersArray = new JSONArray();
            for (Object entry : userList) {
                CaseInsensitivePair user = (CaseInsensitivePair) entry;
                JSONObject userJson = new JSONObject();
                try {
                    userJson.put("username", user.first);
                    // A null avatar is saved as a removed key, which parseUsers reads back as null
                    // through isNull.
                    userJson.put("avatar", user.second);
                } catch (JSONException ignored) { /* no-op */ }
                usersArray.put(userJson);
            }
            json.put("users", usersArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply writes in the background; the in-memory list is what later reads see first.
        preferences.edit().putString("rsds_HnIm(jk8j7Hg6D", json.toString()).apply();
    }

    /**
     * Adds a user to the front of the recent users list, keeping at most 10 entries.
     */
    public final void addRecentUser(CaseInsensitivePair user) {
        // The lock covers read, change, save and replace, so two adds cannot lose each other's
        // entry.
        synchronized (this) {
            java.util.List existing = getRecentUsers();
            java.util.ArrayList list = (java.util.ArrayList) existing;
            // Removing first moves an existing user to the front instead of listing them twice;
            // equality is decided by CaseInsensitivePair.
            list.remove(user);
            list.add(0, user);
            // With 11 entries the oldest, at index 10, is removed, leaving the 10 most recent.
            if (list.size() > 10) {
                java.util.List subList = list.subList(0, 10);
                list.retainAll(subList);
            }
            saveUsers(existing);
            // getRecentUsers may have returned a copy; keep the in-memory list current
            users = list;
        }
    }
}
