// Stand-in for Firebase (not available here): component factories for the user-agent publisher; there is no Firebase runtime, so each gives null.
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;

public class DefaultUserAgentPublisher {
    public static Object a(ComponentContainer container) {
        return null;
    }
}
