// Stand-in for the OMID SDK bundled with Tappx (not available here): publishes session state to verification scripts; drops it.
package com.iab.omid.library.tappx.publisher;

public final class AdSessionStatePublisher {
    /** Publishes the state unconditionally: dropped. */
    public void a(String state, long timestamp) {
    }

    /** Publishes a changed state: dropped. */
    public void b(String state, long timestamp) {
    }
}
