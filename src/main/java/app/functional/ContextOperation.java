/*
 * A function type that takes a context object and a value and returns an object.
 */
package app.functional;

import app.result.BaseFunction;

public interface ContextOperation
        extends BaseFunction {
    Object invoke(Object context, Object value);
}
