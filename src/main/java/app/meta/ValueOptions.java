package app.meta;

import java.util.HashMap;
import java.util.Map;

/**
 * Named options for a value lookup (for example a size or a format); providers read the ones they
 * understand and ignore the rest.
 */
public final class ValueOptions {

    private final HashMap<String, Object> values = new HashMap<>();

    public ValueOptions set(String name, Object value) {
        // A null value is stored. get(name, default) then returns the default, just as for a
        // missing name.
        this.values.put(name, value);
        return this;
    }

    public Object get(String name) {
        return this.values.get(name);
    }

    public Object get(String name, Object defaultValue) {
        Object value = this.values.get(name);
        return value != null ? value : defaultValue;
    }

    /**
     * Returns a copy, so changes to the map do not reach these options.
     */
    public Map<String, Object> asMap() {
        return new HashMap<>(this.values);
    }

    @Override
    public boolean equals(Object other) {
        // Equal when both hold the same names with equal values; hashCode follows the same map.
        return other instanceof ValueOptions && ((ValueOptions) other).values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }
}
