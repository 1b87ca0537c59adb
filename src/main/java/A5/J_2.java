package A5;

import okhttp3.Request;

/**
 * A built HTTP request.
 */
public final class J_2 {
    /**
     * The wrapped OkHttp request is immutable; H_2.c hands it to a client.
     */
    public final Request request;

    public J_2(Request request) {
        this.request = request;
    }
}
