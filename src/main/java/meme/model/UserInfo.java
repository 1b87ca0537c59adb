package meme.model;

import core.ActionHandler;

/**
 * A user as listed in follower/following and user-search lists. Two UserInfos are equal when
 * their keys (the lower-cased user name) are equal.
 */
public class UserInfo {
    public String name;
    /** Lower-cased name; identifies the user. */
    public String key;
    /** Avatar image source (type 26 holds the avatar URL). */
    public ActionHandler image;
    /** Country code shown under the name. */
    public String description;
    /** True when the current user follows this user. */
    public boolean isHidden;
    /** True for the current user's own row (no follow button). */
    public boolean isSelected;
    /** Followers count, -1 when unknown. */
    public int height;
    /** Uploads count, -1 when unknown. */
    public int width;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserInfo)) {
            return false;
        }
        String otherKey = ((UserInfo) other).key;
        // Two users with null keys are equal; hashCode gives both 0, matching this.
        return key == null ? otherKey == null : key.equals(otherKey);
    }

    @Override
    public int hashCode() {
        // Only key counts, so equal users may differ in name or counts. Changing key while the
        // object is in a hash set or is a map key loses it there.
        return key == null ? 0 : key.hashCode();
    }
}
