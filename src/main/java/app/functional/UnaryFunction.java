/*
 * A function type that takes a single untyped argument and returns an object.
 */
package app.functional;

import app.result.BaseFunction;

public interface UnaryFunction
        extends BaseFunction {
    Object invoke(Object arg);
}
