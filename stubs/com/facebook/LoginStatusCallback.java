// Stand-in for the Facebook SDK (not available here): callback of a login-status query (no query is ever made).
package com.facebook;

public interface LoginStatusCallback {
}
