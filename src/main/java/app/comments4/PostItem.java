/*
 * Wraps a UserInfo for one row with a local upvoted flag. Equality and hash use only the user, so
 * PostLoader's contains check ignores that flag.
 */
package app.comments4;

import meme.model.UserInfo;

public final class PostItem {
    public boolean upvoted;
    public final UserInfo post;

    public PostItem(UserInfo post) {
        this.post = post;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PostItem)) return false;
        UserInfo otherPost = ((PostItem) other).post;
        return this.post.equals(otherPost);
    }

    @Override
    public final int hashCode() {
        return post.hashCode();
    }
}
