/*
 * Reports how a push registration ended: onSuccess, or onError with one of three failure causes.
 */
package com.zalvarex.gcm.callbacks;

public interface PushRegistrationCallback {

    public enum PushRegistrationError {
        PUSH_NOTIFICATIONS_UNAVAILABLE,
        LOCAL_ERROR,
        BACKEND_COMMUNICATION_ERROR
    }

    public void onSuccess();

    public void onError(final PushRegistrationError registrationError);
}
