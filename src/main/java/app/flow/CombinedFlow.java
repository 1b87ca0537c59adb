/*
 * Marker type that is a flow, a collectable and a collector at once.
 */
package app.flow;

public interface CombinedFlow extends Flow, Collectable, Collector {
}
