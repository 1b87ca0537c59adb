/*
 * Reads IronSource AdData string params by fixed key names. getTappxKey returns the raw value
 * under its key without checks.
 */
package com.tappx.ads;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.tappx.sdk.android.AdRequest;

/**
 * Maps IronSource server params from {@link AdData} onto an {@link AdRequest}.
 */
public class IronSourceConfigMapper {
    public void applyParams(AdData data, AdRequest request) {
        // Set before the try, so the SDK type and mediator stay on the request even if reading
        // params throws.
        request.sdkType(ADAPTER_TYPE).mediator(MEDIATOR_NAME);
        try {
            String useTestAds = data.getString(TEST_MODE_KEY);
            // The match is case-sensitive: "1" or "true" enable test ads, while "TRUE" or "yes" do
            // not, and nothing here turns them off.
            if ("1".equals(useTestAds) || "true".equals(useTestAds)) {
                request.useTestAds(true);
            }
            String endpoint = data.getString(ENDPOINT_KEY);
            // Null endpoints and endpoints of three characters or fewer, e.g. "abc", are ignored.
            if (endpoint != null && endpoint.length() > 3) {
                request.setEndpoint(endpoint);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public String getTappxKey(AdData data) {
        return data.getString(TAPPX_KEY);
    }

    private static final String TAPPX_KEY = "tappxkey";
    private static final String ENDPOINT_KEY = "endpoint";
    private static final String TEST_MODE_KEY = "test";
    private static final String MEDIATOR_NAME = "ironsource";
    private static final String ADAPTER_TYPE = "native";
}
