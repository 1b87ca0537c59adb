package app.search;

/**
 * An activity that opened the user picker to get a user back (pick mode): the picked name is
 * returned as its result instead of opening the profile.
 */
public interface UserPickHost {
}
