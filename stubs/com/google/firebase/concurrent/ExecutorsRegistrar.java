// Stand-in for Firebase (not available here): component factories for Firebase executors; there is no Firebase runtime, so each gives null.
package com.google.firebase.concurrent;

import com.google.firebase.components.ComponentContainer;

public class ExecutorsRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }

    public static Object d(ComponentContainer container) {
        return null;
    }

    public static Object e(ComponentContainer container) {
        return null;
    }

    public static Object g(ComponentContainer container) {
        return null;
    }
}
