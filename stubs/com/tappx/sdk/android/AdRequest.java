// Stand-in for the Tappx SDK (not available here): ad request options (chainable).
package com.tappx.sdk.android;

/**
 * These options are kept but reach no ad server in this stub, unlike Tappx, which sends them with
 * the request.
 */
public class AdRequest {
    private String mediator;
    private String sdkType;
    private String endpoint;
    private boolean useTestAds;

    public AdRequest mediator(String mediator) {
        this.mediator = mediator;
        return this;
    }

    public AdRequest sdkType(String sdkType) {
        this.sdkType = sdkType;
        return this;
    }

    public AdRequest useTestAds(boolean useTestAds) {
        this.useTestAds = useTestAds;
        return this;
    }

    public AdRequest setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }
}
