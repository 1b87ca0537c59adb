/*
 * Contract that returns a value for a key under the given ValueOptions.
 */
package app.value;

import app.meta.ValueOptions;

public interface ValueProvider {
    Object getValue(Object key, ValueOptions options);
}
