// Stand-in for the Fyber Marketplace (Inneractive) SDK (not available here): an ad request for one spot id.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    private final String spotId;
    private InneractiveUserConfig userParams;
    private String keywords;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }

    public void setUserParams(InneractiveUserConfig userParams) {
        this.userParams = userParams;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
