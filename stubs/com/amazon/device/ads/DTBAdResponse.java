// Stand-in for Amazon APS (not available here): a bid response (never produced: every request ends in no fill).
package com.amazon.device.ads;

public final class DTBAdResponse {
}
