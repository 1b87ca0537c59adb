/*
 * Holds either a success value with its response listener or a RequestError, and isSuccess tells
 * the two apart.
 */
package com.tappx.ads;

public class Outcome {

    private Outcome(Object data, Response.ResponseListener listener) {
        this.data = data;
        this.listener = listener;
        this.error = null;
    }

    private Outcome(RequestError error) {
        this.data = null;
        this.listener = null;
        this.error = error;
    }

    public final Object data;
    public final Response.ResponseListener listener;
    public final RequestError error;
    /**
     * Mutable and starts false; nothing in this class changes it.
     */
    public boolean consumed = false;

    public static Outcome success(Object data, Response.ResponseListener listener) {
        return new Outcome(data, listener);
    }

    public static Outcome failure(RequestError error) {
        return new Outcome(error);
    }

    public boolean isSuccess() {
        // Checks only error, so a success with null data still counts as a success.
        return error == null;
    }

    public interface ErrorListener {
        void onError(RequestError error);
    }
}
