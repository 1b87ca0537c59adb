/*
 * A function type that takes no arguments and returns an object.
 */
package app.functional;

import app.result.BaseFunction;

public interface Initializer
        extends BaseFunction {
    Object invoke();
}
