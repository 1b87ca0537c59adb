/*
 * Marker subtype of Collectable with no members of its own.
 */
package app.flow;

public interface Flow extends Collectable {
}
