// Stand-in for the Facebook SDK (not available here): bolts task completion source (its tasks are never started here).
package com.facebook.bolts;

public final class TaskCompletionSource {
}
