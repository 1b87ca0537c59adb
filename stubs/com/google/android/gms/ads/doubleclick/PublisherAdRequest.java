// Stand-in for Google Mobile Ads (not available here): an Ad Manager request; the builder accepts and drops its settings.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    PublisherAdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
