package com.facebook.appevents.internal;

import app.http.Callback;

/**
 * Runnable that the app's code creates by this name (R8 placed it in this package): it delivers a
 * long result to a callback where it is run. Kind 2 hands the id of a chat room to the callback's
 * onResult.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final long value;

    public a_2(Object target, int kind, long value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((Callback) this.target).onResult(Long.valueOf(this.value));
                return;
            default:
                // Any other kind fails fast.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
