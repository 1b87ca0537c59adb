/*
 * Empty interface with no methods; it can serve only as a type.
 */
package views;

public interface ViewStateCallback {
}
