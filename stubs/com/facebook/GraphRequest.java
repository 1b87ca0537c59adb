// Stand-in for the Facebook SDK (not available here): a Graph API request object that is never sent (no network).
package com.facebook;

import java.util.ArrayList;

import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final JSONObject graphObject;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.graphObject = graphObject;
        this.callback = callback;
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface OnProgressCallback extends Callback {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Minified batch-callback helper: nothing is ever sent, so there is nothing to report. */
        public static void b(ArrayList callbacks, GraphRequestBatch batch) {
        }
    }
}
