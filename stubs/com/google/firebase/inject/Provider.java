// Stand-in for Firebase (not available here): supplies a component instance (none exist here).
package com.google.firebase.inject;

public interface Provider<T> {
}
