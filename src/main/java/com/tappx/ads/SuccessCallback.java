/*
 * Receives a successful response as an untyped Object.
 */
package com.tappx.ads;

public interface SuccessCallback {
    void onSuccess(Object response);
}
