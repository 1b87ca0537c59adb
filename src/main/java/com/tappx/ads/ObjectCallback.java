/*
 * Receives one result as an untyped Object.
 */
package com.tappx.ads;

public interface ObjectCallback {
    void onResult(Object result);
}
