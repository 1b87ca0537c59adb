/*
 * Compares and hashes keys on the first string alone, ignoring case, so the second string never
 * affects equality.
 */
package app.keys;

import java.util.Locale;

public final class LabeledKey {

    public final String first;
    public final String second;

    public LabeledKey(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LabeledKey) {
            LabeledKey other = (LabeledKey) o;
            // A null first makes the key unequal to everything, including itself.
            return
                    first != null &&
                            first.equalsIgnoreCase(other.first);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // case-folded so that values equal ignoring case share a hash
        return first != null ? first.toLowerCase(Locale.ROOT).hashCode() : 0;
    }

}
