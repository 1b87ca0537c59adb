/*
 * A function type that takes three untyped arguments and returns an object.
 */
package app.functional;

import app.result.BaseFunction;

public interface TernaryFunction
        extends BaseFunction {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
