/*
 * Turns JSON ad-source descriptions into ad objects. parseSlot picks a section and a source key,
 * parseAdSource maps the "type" field to a banner-style ViewController, and parseMediationSource
 * maps it to an interstitial LifecycleComponent. A "med" type holds a "srcs" array that is parsed
 * recursively into a pager host of LazyProvider copies. JSONException from a missing field is
 * caught and turned into null, so callers treat null as "no usable source".
 */
package app.ads3;

import ads.dtb.AdMobInterstitial;
import ads.dtb.DtbBannerAd;
import ads.dtb.DtbInterstitialAd;

import app.ads.BannerAdView;
import app.ads.InterstitialProvider;
import app.ads.tappx.TappxBannerAd;
import app.ads.tappx.TappxInterstitialAd;
import app.lifecycle2.LifecycleComponent;
import app.pager.ActivityPagerHost;
import app.pager.AutoSwitchPagerHost;
import app.ui4.ViewController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdSourceParser {

    /**
     * Passed as the first constructor argument to every ad object and pager host built here.
     */
    public final AdSettings builder;

    public AdSourceParser(AdSettings settings) {
        this.builder = settings;
    }

    /**
     * i is the size code given to each unit; parseSlot passes the same value it used to choose
     * between "mrect" (3) and "banner".
     */
    public final ViewController parseAdSource(JSONObject json, int i) {
        // parseSlot hands in optJSONObject results, which are null when the key is absent, so null
        // here is an expected input.
        if (json == null) {
            return null;
        } else {
            try {
                String s = json.getString("type");
                byte byte0 = -1;
                // The hashCode switch followed by equals is the usual string-switch form; byte0
                // stays -1 for any unknown or colliding string, which reaches the default case and
                // returns null.
                switch (s.hashCode()) {
                    case 3116:
                        if (s.equals("am")) {
                            byte0 = 0;
                        }
                        break;

                    case 3129:
                        if (s.equals("az")) {
                            byte0 = 1;
                        }
                        break;

                    case 107980:
                        if (s.equals("med")) {
                            byte0 = 3;
                        }
                        break;

                    case 3010085:
                        if (s.equals("azam")) {
                            byte0 = 2;
                        }
                        break;

                    case 115068:
                        if (s.equals("tpx")) {
                            byte0 = 4;
                        }
                        break;
                }
                switch (byte0) {
                    case 0:
                        // getString throws JSONException when "au" is missing or null, and the
                        // catch below turns that into null.
                        String s3 = json.getString("au");
                        return new BannerAdView(builder, i, s3);

                    case 1:
                    // For banners, "azam" is built exactly like "az", from amz_ai and amz_au only.
                    case 2:
                        String s1 = json.getString("amz_ai");
                        String s2 = json.getString("amz_au");
                        return new DtbBannerAd(builder, i, s1, s2);

                    case 3:
                        // A nested "med" entry recurses back into this method for each of its
                        // sources, so "med" lists may contain further "med" lists.
                        return parseSourceList(json, i);

                    case 4:
                        String s4 = json.getString("ak");
                        return new TappxBannerAd(builder, i, s4);

                    default:
                        return null;
                }
            } catch (JSONException jsonexception) {
                return null;
            }
        }
    }

    /**
     * This is the interstitial counterpart of parseAdSource. The case numbers differ, but each
     * type still maps to its own component, and here "azam" also reads "med_au" to build an
     * AdMobInterstitial.
     */
    public final LifecycleComponent parseMediationSource(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            try {
                String s = json.getString("type");
                byte byte0 = -1;
                switch (s.hashCode()) {
                    case 3116:
                        if (s.equals("am")) {
                            byte0 = 0;
                        }
                        break;

                    case 3129:
                        if (s.equals("az")) {
                            byte0 = 1;
                        }
                        break;

                    case 107980:
                        if (s.equals("med")) {
                            byte0 = 4;
                        }
                        break;

                    case 3010085:
                        if (s.equals("azam")) {
                            byte0 = 2;
                        }
                        break;

                    case 115068:
                        if (s.equals("tpx")) {
                            byte0 = 3;
                        }
                        break;
                }
                switch (byte0) {
                    case 0:
                        String s3 = json.getString("au");
                        return new InterstitialProvider(builder, s3);

                    case 1:
                        String s1 = json.getString("amz_ai");
                        String s2 = json.getString("amz_au");
                        return new DtbInterstitialAd(builder, s1, s2);

                    case 2:
                        String s4 = json.getString("amz_ai");
                        String s5 = json.getString("amz_au");
                        String s6 = json.getString("med_au");
                        return new AdMobInterstitial(builder, s4, s5, s6);

                    case 4:
                        // parseMediationList declares JSONException, which the catch below turns
                        // into null for the whole "med" entry.
                        return parseMediationList(json);

                    case 3:
                        String s7 = json.getString("ak");
                        return new TappxInterstitialAd(builder, s7);

                    default:
                        return null;
                }
            } catch (JSONException jsonexception) {
                return null;
            }
        }
    }

    /**
     * s is the source key and i the size code: 3 selects the "mrect" object and any other value
     * selects "banner". When the key is absent or gives null, "def" is tried. A missing section
     * makes getJSONObject throw, and that yields null.
     */
    public final ViewController parseSlot(JSONObject json, String s, int i) {
        try {
            JSONObject json2 = json.getJSONObject(i == 3 ? "mrect" :
                    "banner");
            ViewController ViewController = parseAdSource(json2.optJSONObject(s), i);
            if (ViewController == null) {
                ViewController = parseAdSource(json2.optJSONObject("def"), i);
            }
            return ViewController;
        } catch (JSONException jsonexception) {
            return null;
        }
    }

    public final AutoSwitchPagerHost parseSourceList(JSONObject json, int i) throws JSONException {
        ArrayList ArrayList = new ArrayList();
        JSONArray jsonarray = json.getJSONArray("srcs");
        // "refresh" is in seconds, defaults to 30 and is clamped to 20–75 s in milliseconds. For
        // example, 10 gives 20000, 30 gives 30000 and 100 gives 75000.
        long l = Math.max(json.optLong("refresh", 30L) * 1000L, 20000L);
        long l1 = Math.min(l, 75000L);
        for (int j = 0; j < jsonarray.length(); j++) {
            // This call sits outside the try, so an element that is not an object throws out of
            // the method, and parseAdSource then returns null for the whole list.
            JSONObject json2 = jsonarray.getJSONObject(j);
            try {
                // Each source is parsed on its own so that one bad entry is only logged. Null
                // results are skipped, so the host can receive an empty list.
                ViewController ViewController = parseAdSource(json2, i);
                if (ViewController != null) {
                    // Kind 0 makes LazyProvider return a copy of this parsed unit from each get,
                    // rather than the unit itself.
                    ArrayList.add(new LazyProvider(ViewController, 0));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // The clamped l1 is the host's switching interval.
        return new AutoSwitchPagerHost(builder, l1, ArrayList);
    }

    /**
     * Walks "srcs" like parseSourceList, but wraps each interstitial in a kind 1 LazyProvider and
     * builds the host from the settings and the list alone.
     */
    public final ActivityPagerHost parseMediationList(JSONObject json) throws JSONException {
        ArrayList ArrayList = new ArrayList();
        JSONArray jsonarray = json.getJSONArray("srcs");
        long l = Math.max(json.optLong("refresh", 30L) * 1000L, 20000L);
        Math.min(l, 75000L);
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject json2 = jsonarray.getJSONObject(i);
            try {
                LifecycleComponent LifecycleComponent = parseMediationSource(json2);
                if (LifecycleComponent != null) {
                    ArrayList.add(new LazyProvider(LifecycleComponent, 1));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return new ActivityPagerHost(builder, ArrayList);
    }
}
