package app.key;

/**
 * Map key made of a pair of classes (for example a resource class and the class it is transcoded
 * to). One instance can be reused for lookups by setting the pair before each get; keys stored in
 * a map must not be changed afterwards.
 */
public final class LookupKey {

    public Class first;
    public Class second;

    public LookupKey() {
    }

    public LookupKey(Class first, Class second) {
        set(first, second);
    }

    /**
     * Changing a key already stored in a map changes its hash and makes that entry unreachable.
     */
    public void set(Class first, Class second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        LookupKey key = (LookupKey) other;
        // Classes compare by identity, which is the same as equals for Class.
        return this.first == key.first && this.second == key.second;
    }

    @Override
    public int hashCode() {
        // A null part hashes as 0, so a key with a null part still works.
        int result = this.first != null ? this.first.hashCode() : 0;
        return 31 * result + (this.second != null ? this.second.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LookupKey{first=" + this.first + ", second=" + this.second + "}";
    }
}
