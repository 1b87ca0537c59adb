// Stand-in for the Facebook SDK (not available here): one instrumentation report (never written).
package com.facebook.internal.instrument;

public final class InstrumentData {
}
