/*
 * Turns a raw ad response into a video AdResponse. selectAd takes the response from the request
 * result, and buildAd walks its linear creatives in order, using the first one with a playable
 * media file: MP4 or 3GPP with a URL and a positive size. For that creative it fills ad id,
 * duration, video URL, up to three decorators per orientation, the extracted creative and the
 * generic creatives, then lets the base class apply the remaining response fields.
 */
package com.tappx.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class VideoAdSelector extends AdSelector {

    /**
     * Any media type outside this list removes the file from consideration.
     */
    private static final List SUPPORTED_VIDEO_TYPES = Arrays.asList("video/mp4", "video/3gpp");

    public VideoAdSelector(Context context, UrlTracker urlTracker) {
        super(context, urlTracker);
    }

    private String pickBestVideoUrl(List videoCreatives) {
        // The lowest size factor wins, so the search starts at infinity and any finite factor
        // beats it.
        double bestFactor = Double.POSITIVE_INFINITY;
        String bestUrl = null;
        // Copy needed because we edit the list. Empty list returns immediately
        List filteredCreatives = new ArrayList(videoCreatives);
        for (Iterator itt = filteredCreatives.iterator(); itt.hasNext(); ) {
            MediaFile crea = (MediaFile) itt.next();
            String type = crea.getType();
            String url = crea.getUrl();
            if (!SUPPORTED_VIDEO_TYPES.contains(type) || url == null) {
                itt.remove();
                continue;
            }
            Integer width = crea.getWidth();
            Integer height = crea.getHeight();
            // Files without a positive width and height are skipped and can never be chosen, so a
            // list made only of such files yields null.
            if (width == null || width <= 0 || height == null || height <= 0) continue;

            double factor = getSizeFactor(width, height);
            // Strict less-than keeps the earliest file when two factors tie.
            if (factor < bestFactor) {
                bestFactor = factor;
                bestUrl = url;
            }
        }
        // Null when no file qualifies.
        return bestUrl;
    }

    public AdResponse selectAd(List genericCreatives, AdRequestResult history) {
        RawAdResponse badResponse = history.getResponse();
        // Without a raw response there is nothing to build, so the result is null.
        if (badResponse == null) return null;
        return buildAd(badResponse, genericCreatives);
    }

    private AdResponse buildAd(RawAdResponse response, List genericCreatives) {

        for (LinearCreative ads : (List<LinearCreative>) response.getLinearCreatives()) {

            String url = pickBestVideoUrl(ads.getMediaFiles());
            // A creative with no playable file is skipped; if none qualifies, buildAd returns
            // null.
            if (url == null) {
                continue;
            }

            AdResponse ad = new AdResponse();
            ad.setAdId(response.getAdId());
            applyLinearCreative(ads, ad);
            ad.setDuration(ads.getDuration());
            ad.setVideoUrl(url);

            // Adds all available decorators for that response by orientation (limited to 3)
            List creatives = response.getResources();
            setOrientationCreatives(ad, creatives);

            // look for creatives inside data array
            ad.setCreative(extractCreative(creatives));

            // Include the Generic creatives returned from the Ad mapping
            genericCreatives.addAll(response.getGenericCreatives());
            // genericCreatives was just extended in place with the response's entries, so the
            // caller's list changes too.
            ad.setGenericCreatives(genericCreatives);
            // The base-class step runs last, after the video-specific fields are set.
            applyResponse(response, ad);
            return ad;
        }
        return null;
    }

    private void setOrientationCreatives(AdResponse ad, List res) {
        addCreativesFor(ad, res, AdSelector.Orientation.LANDSCAPE);
        addCreativesFor(ad, res, AdSelector.Orientation.PORTRAIT);
    }

    private void addCreativesFor(AdResponse ad, List res, AdSelector.Orientation orientation) {
        // Each orientation works on its own copy, so res is the same input for LANDSCAPE and
        // PORTRAIT.
        List resources = new ArrayList(res);
        List creatives = new ArrayList(res.size());
        // At most three picks: with 5 resources the loop runs 3 times, with 2 resources twice, and
        // it stops early once the copy is empty.
        int maxAvailable = Math.min(resources.size(), 3);
        for (int i = maxAvailable; i > 0 && !resources.isEmpty(); i--)  {
            Decorator decorator = pickDecorator(resources, orientation, true);
            // A null pick still uses up one attempt, so fewer than three decorators may be added.
            if (decorator != null) {
                creatives.add(decorator);
            }
        }
        // Any other orientation value builds the list but sets nothing on the ad.
        if (orientation == AdSelector.Orientation.LANDSCAPE) {
            ad.setLandscapeCreatives(creatives);
        } else if (orientation == AdSelector.Orientation.PORTRAIT) {
            ad.setPortraitCreatives(creatives);
        }
    }

}
