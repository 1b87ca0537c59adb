/*
 * Reports how a push unregistration ended: onSuccess, or onError with a local or backend cause.
 */
package com.zalvarex.gcm.callbacks;

public interface PushUnregistrationCallback {

    public enum PushUnregistrationError {
        LOCAL_ERROR,
        BACKEND_COMMUNICATION_ERROR
    }

    public void onSuccess();

    public void onError(final PushUnregistrationError registrationError);
}
