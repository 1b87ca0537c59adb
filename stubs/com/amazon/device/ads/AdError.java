// Stand-in for Amazon APS (not available here): an ad-load error; every request ends in a no-fill one.
package com.amazon.device.ads;

public final class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
