/*
 * Pulls the exception out of a Failure object; any other input, including null, yields null
 * because instanceof fails.
 */
package app.result;

import java.io.Serializable;

public abstract class ResultUtil implements Serializable {

    public static final Throwable extractThrowable(Object obj) {
        return obj instanceof Failure ? ((Failure) obj).exception : null;
    }
}
