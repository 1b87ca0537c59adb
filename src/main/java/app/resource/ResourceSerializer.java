/*
 * Subtype of Loader that adds no methods of its own.
 */
package app.resource;

public interface ResourceSerializer extends Loader {

}
