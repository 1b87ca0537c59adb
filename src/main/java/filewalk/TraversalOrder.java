/*
 * The ordinal picks the directory node FileTreeIterator.createNode builds.
 */
package filewalk;

public enum TraversalOrder {
    TOP_DOWN,
    BOTTOM_UP
}
