/*
 * Suspend-style source: collect takes a collector and a continuation and returns Object.
 */
package app.flow;

public interface Collectable {
    Object collect(Collector collector, kotlin.coroutines.Continuation continuation);
}
