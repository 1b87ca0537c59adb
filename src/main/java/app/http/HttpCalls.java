package app.http;

import app.dispatch4.Builder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One synchronous HTTP call as the dispatcher ({@link Builder}) tracks it: the call is registered
 * as running while it executes and removed when it ends, whatever the outcome.
 */
public final class HttpCalls {

    public final Builder dispatcher;
    public final Call call;

    public HttpCalls(Builder dispatcher, Call call) {
        this.dispatcher = dispatcher;
        this.call = call;
    }

    public Response execute() throws IOException {
        // The call is registered before it runs so the dispatcher counts it as running. The
        // finally ensures it is removed even when execute throws.
        this.dispatcher.executed(this);
        try {
            return this.call.execute();
        } finally {
            this.dispatcher.finished(this);
        }
    }

    public void cancel() {
        // Only the underlying call is cancelled. Removal from the dispatcher still happens in
        // execute's finally.
        this.call.cancel();
    }

    public boolean isCanceled() {
        return this.call.isCanceled();
    }
}
