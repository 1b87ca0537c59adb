/*
 * An empty subtype of BaseFunction that declares no methods of its own.
 */
package app.functional;

import app.result.BaseFunction;

public interface FunctionMarker
        extends BaseFunction {
}
