/*
 * Plain profile model that SessionManager stores. getThumbnailUrl builds a small-thumbnail URL by
 * inserting "_thumb_s" before a short file extension.
 */
package app.profile2;

import java.util.ArrayList;

public final class UserInfo2 {

    public String username;

    public String avatarUrl;

    public String country;

    public String status;

    public int score;

    public int rankPosition;

    public int minScoreToModerate;

    public int followersCount;

    public int followedCount;

    public int uploadsCount;

    public ArrayList stats;

    public boolean followed;

    public final String getThumbnailUrl() {
        String avatarUrl = this.avatarUrl;
        if (avatarUrl != null) {
            int dotIndex = avatarUrl.lastIndexOf('.');
            // The last dot must start an extension of at most four characters, so "pic.jpeg"
            // becomes "pic_thumb_s.jpeg". A dot further back leaves the URL unchanged, and null is
            // returned as null.
            if (dotIndex != -1 && avatarUrl.length() - dotIndex <= 5) {
                return avatarUrl.substring(0, dotIndex) + "_thumb_s" + avatarUrl.substring(dotIndex,
                        avatarUrl.length());
            }
        }
        return avatarUrl;
    }

}
