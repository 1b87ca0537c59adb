/*
 * Suspend-style sink that receives each value through emit along with a continuation.
 */
package app.flow;

public interface Collector {
    Object emit(Object value, kotlin.coroutines.Continuation continuation);
}
