/*
 * Declares two hooks: one to close, one to receive an Intent.
 */
package com.tappx.ads;

import android.content.Intent;

public interface ActivityCallback {
    void close();
    void handleIntent(Intent i);
}
