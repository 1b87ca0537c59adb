/*
 * Empty abstract class with no members.
 */
package app.flow2;

public abstract class ContinuationMarker {
}
