// Stand-in for Firebase (not available here): component factories for Firebase installations; there is no Firebase runtime, so each gives null.
package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

public class FirebaseInstallationsRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }
}
