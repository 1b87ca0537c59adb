/*
 * Contract for loading ads four ways: from a start token and params, with no input, from a server
 * response, or from a client request. Each call reports through success and error callbacks and
 * returns an AdResult handle, which can later be passed to notifyResult.
 */
package com.tappx.ads;

public interface AdRequestHandler {
    AdResult requestAd(final long startToken, final AdRequestParams request, final SuccessCallback success, final ObjectCallback error);
    AdResult loadAd(final SuccessCallback success, final ObjectCallback error);
    AdResult loadAdFromResponse(final ServerResponse response, final SuccessCallback success, final ObjectCallback error);
    AdResult loadAdFromRequest(final ClientRequest request, final SuccessCallback success, final ObjectCallback error);
    void notifyResult(AdResult result);
    enum AdErrorCode {
        NETWORK_ERROR,
        DEVELOPER_ERROR,
        SERVER_ERROR,
        NO_FILL
    }
    abstract class AdResult {}
}
