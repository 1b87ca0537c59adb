package app.binding;

/**
 * Pairs a pending request with the callback that receives its result; the request is submitted
 * again, with the callback attached, each time its view needs fresh data.
 */
public final class RequestBinding {
    public Object request;
    public Object callback;

    public RequestBinding() {
    }

    public RequestBinding(Object request, Object callback) {
        this.request = request;
        this.callback = callback;
    }
}
