// Stand-in for the Facebook SDK (not available here): result callback of a login attempt.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
