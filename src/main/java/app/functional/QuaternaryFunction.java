/*
 * A function type that takes four untyped arguments and returns an object.
 */
package app.functional;

import app.result.BaseFunction;

public interface QuaternaryFunction
        extends BaseFunction {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
