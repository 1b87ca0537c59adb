package app.media4;

/** Case-insensitive string wrapper */
public final class CaseInsensitiveKey {
    public final String value;

    public CaseInsensitiveKey(String value) {
        this.value = value;
    }

    /**
     * hashCode is not overridden, so this key behaves inconsistently in hash-based collections.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof CaseInsensitiveKey)) {
            return false;
        }
        return this.value.equalsIgnoreCase(((CaseInsensitiveKey) other).value);
    }
}
