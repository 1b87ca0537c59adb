package app.profile2;

/**
 * An activity that shows a user's profile (one's own account, or another user's).
 */
public interface ProfileHost {
}
