package app.result;

/**
 * Marker of the function types (UnaryFunction, ContextOperation, ...), whatever their arity.
 */
public interface BaseFunction {
}
