/*
 * Holds the text and URL assets of a static native ad, filled through the setters and read back by
 * whatever renders the ad. Subclasses decide how clicks are wired through
 * setClickListenerForViews, while clickability, which defaults to CTA_VIEW, records which views
 * should respond. preloadImages gathers the image URLs set so far and passes them to
 * NativeImageHelper for pre-caching, reporting back through the given listener.
 */
package com.mopub.nativeads.common;

import android.content.Context;
import android.view.View;

import com.mopub.nativeads.NativeClickability;
import com.mopub.nativeads.NativeImageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GeckoStaticNativeAd extends GeckoBaseNativeAd {
    private String description;
    private String title;
    private String ctaUrl;
    private String ctaText;
    private String iconUrl;
    private String screenshotUrl;
    private String privacyIconUrl;
    private String privacyLinkUrl;
    private Double rating;
    /**
     * Defaults to the call-to-action view; setClickability replaces it, for example with the value
     * parsed from server extras.
     */
    private NativeClickability clickability = NativeClickability.CTA_VIEW;
    /**
     * Created once and final; getExtras returns this same map, so callers add or read entries in
     * place.
     */
    private final Map<String, Object> extras = new HashMap<>();

    /**
     * Subclasses attach click handling to the views in clickableViews, which sit inside container.
     */
    public abstract void setClickListenerForViews(View container, List<View> clickableViews);


    public NativeClickability getClickability() {
        return clickability;
    }

    public void setClickability(NativeClickability clickability) {
        this.clickability = clickability;
    }


    public String getTitle() {
        return title;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public double getRating() {
        return rating;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public String getCtaText() {
        return ctaText;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }



    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setCtaUrl(String ctaUrl) {
        this.ctaUrl = ctaUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrivacyIconUrl() {
        return privacyIconUrl;
    }

    public void setPrivacyIconUrl(String privacyIconUrl) {
        this.privacyIconUrl = privacyIconUrl;
    }

    public String getPrivacyLinkUrl() {
        return privacyLinkUrl;
    }

    public void setPrivacyLinkUrl(String privacyLinkUrl) {
        this.privacyLinkUrl = privacyLinkUrl;
    }

    /**
     * Adds the screenshot, icon and privacy icon URLs in that order, skipping any that are null;
     * with none set, an empty list is still passed to preCacheImages.
     */
    protected void preloadImages(Context context, NativeImageHelper.ImageListener listener) {
        List<String> imageUrls = new ArrayList<>();

        String mainImageUrl = getScreenshotUrl();
        if (mainImageUrl != null) {
            imageUrls.add(mainImageUrl);
        }

        String iconImageUrl = getIconUrl();
        if (iconImageUrl != null) {
            imageUrls.add(iconImageUrl);
        }

        String privacyImageUrl = getPrivacyIconUrl();
        if (privacyImageUrl != null) {
            imageUrls.add(privacyImageUrl);
        }

        NativeImageHelper.preCacheImages(context, imageUrls, listener);
    }

}
