// Stand-in for the Facebook SDK (not available here): login event logger; events dropped.
package com.facebook.login;

public final class LoginLogger {
}
