/*
 * Serializable wrapper that holds one arbitrary value, hands it out through ValueHolder, and
 * prints it via String.valueOf, so a null value prints as "null".
 */
package app.result;

import java.io.Serializable;

public final class BoxedValue implements ValueHolder, Serializable {
    public final Object value;

    public BoxedValue(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
