package app.mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps list values of an API entity to what the view items keep: tag names as trimmed strings,
 * with null and blank entries left out. Order is kept.
 */
public final class EntityMapper {

    public EntityMapper() {
    }

    public List convertList(List values) {
        // A null list gives an empty, modifiable list, never null.
        ArrayList out = new ArrayList(values == null ? 0 : values.size());
        if (values == null) {
            return out;
        }
        for (Object value : values) {
            Object mapped = convert(value);
            // Null and blank entries are dropped, so the result can be shorter than the input.
            if (mapped != null) {
                out.add(mapped);
            }
        }
        return out;
    }

    /** One value: text becomes a trimmed String (null when blank); other objects pass unchanged. */
    public Object convert(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof CharSequence) {
            // Any CharSequence becomes a String: a builder holding " cat " gives "cat".
            String text = value.toString().trim();
            return text.isEmpty() ? null : text;
        }
        return value;
    }
}
