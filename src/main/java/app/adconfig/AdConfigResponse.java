package app.adconfig;

import org.json.JSONObject;

/**
 * The ads configuration: native ads of the gallery (network), banner refresh (banner),
 * interstitial placements (interstitials), user location for targeting (userInfo) and the
 * mediation waterfall of the ad units (waterfall, may be null).
 *
 * Callers read the interstitial placements also as appCoordinator and the waterfall also as
 * data or payload; those fields hold the same objects.
 */
public final class AdConfigResponse {
    public final Object network;
    public final Object banner;
    public final Object interstitials;
    public final Object appCoordinator;
    public final Object userInfo;
    public final Object waterfall;
    public final Object data;
    public final Object payload;

    /**
     * Only waterfall is typed JSONObject; the other parts accept any object.
     */
    public AdConfigResponse(Object network, Object banner, Object interstitials, Object userInfo,
            JSONObject waterfall) {
        this.network = network;
        this.banner = banner;
        this.interstitials = interstitials;
        // appCoordinator is the same reference as interstitials, not a copy.
        this.appCoordinator = interstitials;
        this.userInfo = userInfo;
        this.waterfall = waterfall;
        // data and payload are the same object as waterfall, so all three are null when waterfall
        // is null.
        this.data = waterfall;
        this.payload = waterfall;
    }
}
