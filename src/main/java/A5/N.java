package A5;

import okhttp3.Response;

/**
 * An HTTP response: c the status code, d the status message, g the body.
 */
public final class N {
    public final Response response;
    public final int c;
    public final String d;
    public final P g;

    public N(Response response) {
        this.response = response;
        this.c = response.code();
        this.d = response.message();
        // Code and message are read eagerly; g is null when the response has no body, so check it
        // before reading or closing.
        this.g = response.body() != null ? new P(response.body()) : null;
    }
}
