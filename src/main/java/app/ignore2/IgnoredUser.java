/*
 * Wraps a username so that sets of ignored users match names regardless of case.
 */
package app.ignore2;

import java.util.Locale;

/**
 * Equality and hashCode ignore case but ordering does not, so "Bob" and "bob" are equal yet can
 * sort differently.
 */
public final class IgnoredUser implements Comparable {
    public final String username;

    public IgnoredUser(String username) {
        this.username = username;
    }

    @Override
    public final int compareTo(Object o) {
        // Ordering is case-sensitive; a null username or a non-IgnoredUser argument throws.
        IgnoredUser another = (IgnoredUser)o;
        String anUser = another.username;
        String user = this.username;

        int i = user.compareTo(anUser);

        return i;
    }

    @Override
    public final boolean equals(Object other) {
        boolean isIgnoredUser = other instanceof IgnoredUser;

        boolean result = false;

        if(isIgnoredUser){
            String anotherUser = ((IgnoredUser)other).username;
            String user = this.username;

            // A null username equals nothing, not even another null username.
            if(user != null && user.equalsIgnoreCase(anotherUser)) {
                result = true;
            }

        }

        return result;
    }

    @Override
    public final int hashCode() {
        String user = this.username;

        // Hashes the lowercased name so "Bob" and "bob" land together, as equals requires; a null
        // username hashes to 0.
        return user != null ? user.toLowerCase(Locale.ROOT).hashCode() : 0;
    }
}
