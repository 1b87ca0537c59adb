/*
 * Two-outcome callback; failure and success each receive an untyped payload.
 */
package app.callback;

public interface ResultCallback2 {
    void onFailure(Object data);

    void onSuccess(Object data);
}
