// Stand-in for Amazon APS (not available here): an APS analytics event; never sent.
package com.amazon.aps.shared.analytics;

public final class APSEvent {
}
