// Stand-in for a commons-imaging helper missing from the served 1.0-alpha1 (not available here):
// closes streams, optionally rethrowing the first close failure.
package org.apache.commons.imaging.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    /**
     * Closes every non-null closeable. When mayThrow is true the first IOException is rethrown
     * after all have been closed; otherwise close failures are ignored.
     */
    public static void closeQuietly(boolean mayThrow, Closeable... closeables) throws IOException {
        IOException first = null;
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                if (first == null) {
                    first = e;
                }
            }
        }
        if (mayThrow && first != null) {
            throw first;
        }
    }
}
