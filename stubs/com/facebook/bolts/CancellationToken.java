// Stand-in for the Facebook SDK (not available here): bolts cancellation token.
package com.facebook.bolts;

public final class CancellationToken {
}
