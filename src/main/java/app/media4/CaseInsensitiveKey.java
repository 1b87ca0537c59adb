package app.media4;

import java.util.Locale;

/** Case-insensitive string wrapper */
public final class CaseInsensitiveKey {
    public final String value;

    public CaseInsensitiveKey(String value) {
        this.value = value;
    }

    /**
     * hashCode is consistent with this case-insensitive equality, so the key works in hash-based collections.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof CaseInsensitiveKey)) {
            return false;
        }
        return this.value.equalsIgnoreCase(((CaseInsensitiveKey) other).value);
    }

    @Override
    public final int hashCode() {
        return value.toLowerCase(Locale.ROOT).hashCode();
    }
}
