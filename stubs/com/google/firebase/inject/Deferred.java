// Stand-in for Firebase (not available here): a dependency that may become available later (never, here).
package com.google.firebase.inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
