package app.subscriptions;

/**
 * An activity that hosts the followers / following lists of a user; the list fragments use it to
 * tell whether they are shown inside the subscriptions screen.
 */
public interface FollowersHost {
}
