/*
 * Fetches the ad configuration from the server and turns it into an AdConfigResponse. fetch sends
 * the request, load and fail counters as a JSON "extras" parameter, adds flags for waterfall-only
 * and tablet screens, and runs the request through the RequestHandler. It then hands the
 * "ads_config" object, merged with any "config" object, to ResponseUtils for parsing.
 */
package app.ads4;

import app.http.HttpRequest;

import app.adconfig.AdConfigResponse;

import app.ads2.ResponseUtils;

import app.error.NovaException;

import app.network.RequestHandler;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigFetcher {
    public final RequestHandler client;
    public final ResponseUtils converter;
    public final Context context;

    public AdConfigFetcher(Context context, RequestHandler requestHandler, ResponseUtils responseUtils) {
        this.client = requestHandler;
        this.converter = responseUtils;
        // The application context is kept instead of the given one, so the fetcher does not hold
        // on to a shorter-lived context such as an Activity.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
    }

    public final AdConfigResponse fetch(AdCounters counters, boolean onlyWaterfall) throws NovaException {
        String endpoint = "https://api.example/misc/get_ads_config";
        HttpRequest request = new HttpRequest(endpoint);
        request.method = "get";
        JSONObject jSONObject = new JSONObject();
        // If building the counters object fails, the error is only printed and the request still
        // goes out with whatever "extras" held by then, at worst "{}".
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("req", counters.requests);
            jSONObject2.put("load", counters.loads);
            jSONObject2.put("fail", counters.fails);
            jSONObject.put("nat", jSONObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.addParam("extras", jSONObject.toString());

        if (onlyWaterfall) {
            request.addParam("ow", 1);
        }
        // Large and extra-large screen layouts are reported as tablets
        if ((this.context.getResources().getConfiguration().screenLayout & 0xF) >= 3) {
            request.addParam("tablet", "true");
        }

        app.comments3.ApiResponse response = this.client.execute(request);
        this.converter.getClass();
        try {
            JSONObject jSONObject3 = new JSONObject((String) response.body);
            // getJSONObject throws when "ads_config" is missing or not an object, which surfaces
            // as NovaException 3018; "config" is optional and, when present, is attached as
            // "waterfall" before parsing.
            JSONObject jSONObject4 = jSONObject3.getJSONObject("ads_config");
            JSONObject jSONObjectNamed = jSONObject3.optJSONObject("config");
            if (jSONObjectNamed != null) {
                jSONObject4.put("waterfall", jSONObjectNamed);
            }
            return ResponseUtils.parseAdConfig(jSONObject4);
        } catch (JSONException unused) {
            throw new NovaException(3018, null);
        }
    }
}
