// Stand-in for Google datatransport (not available here): converts an event payload to its wire form.
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}
