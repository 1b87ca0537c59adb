// Stand-in for the Facebook SDK (not available here): a batch of Graph requests that is never sent.
package com.facebook;

public class GraphRequestBatch {
    public interface OnProgressCallback {
    }
}
