package followers;

/** Implemented by the screen that lists a user's followers and followings. */
public interface SubscriptionsView {
}
