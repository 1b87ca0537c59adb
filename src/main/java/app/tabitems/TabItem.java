package app.tabitems;

/**
 * A row of a user list tab (followers, following): the user it shows.
 */
public final class TabItem {

    /**
     * The login of the row; a click opens this user's profile.
     */
    public final String userName;

    public TabItem(String userName) {
        this.userName = userName;
    }
}
