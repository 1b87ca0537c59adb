package A5;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * One call of a request on a client; a() runs it synchronously.
 */
public final class H_2 {
    public final Call call;

    private H_2(Call call) {
        this.call = call;
    }

    public static H_2 c(OkHttpClient client, J_2 request) {
        // The call is created at once, but nothing is sent until a() runs.
        return new H_2(client.newCall(request.request));
    }

    /** Executes the call and returns the response; the caller must close its body. */
    public N a() throws IOException {
        // execute blocks the calling thread, and an OkHttp call runs only once, so a second a()
        // throws.
        return new N(this.call.execute());
    }

    public void cancel() {
        this.call.cancel();
    }
}
