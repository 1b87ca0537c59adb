/*
 * Contract that writes data to a buffered stream, reports success as a boolean and exposes an id
 * string.
 */
package app.resource;

import java.io.BufferedOutputStream;

public interface Loader {
    boolean encode(Object data, BufferedOutputStream os);
    String getId();
}
