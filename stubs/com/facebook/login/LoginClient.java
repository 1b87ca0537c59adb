// Stand-in for the Facebook SDK (not available here): login client types (no login can complete here).
package com.facebook.login;

public final class LoginClient {
    public static final class Request {
    }

    public static final class Result {
    }

    public interface OnCompletedListener {
        void onCompleted(Result result);
    }
}
