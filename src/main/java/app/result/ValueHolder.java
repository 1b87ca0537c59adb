/*
 * Contract for an object that exposes a single wrapped value through getValue.
 */
package app.result;

public interface ValueHolder {
    Object getValue();
}
