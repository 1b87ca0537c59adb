/*
 * Mutable, serializable holder of one ad's settings: its AdType, media URLs, VAST data, end card,
 * tracker, listener, renderer and bid response. The constructor fixes only the type, and
 * everything else is filled in through setters and read back through getters. isVastVideo combines
 * adType with vastType to decide whether the ad plays as VAST video.
 */
package com.tappx.ads;

import java.io.Serializable;

public class AdConfig implements Serializable {
    public enum VastType {
        VAST
    }
    public enum AdType {
        VIDEO, DISPLAY, ENDCARD, STORE_LINK
    }
    private AdType adType;
    private FrequencyConfig tracker;
    private AdListener listener;
    private EndCard endCard;
    /**
     * Playback defaults are full volume (1f), autoplay on and skippable on, and they stay that way
     * until a setter changes them.
     */
    private float volume = 1f;
    private String clickUrl;
    private VastType vastType;
    private String videoUrl;
    /**
     * Stays null until setVastAd is called, so readers of getVastAd must handle null.
     */
    private VastAd vastAd = null;
    private boolean autoPlay = true;
    private boolean skippable = true;
    private Renderer renderer;
    private BidResponse bidResponse;
    public BidResponse getBidResponse() {
        return bidResponse;
    }
    public FrequencyConfig getTracker() {
        return tracker;
    }
    public Renderer getRenderer() {
        return renderer;
    }
    public EndCard getEndCard() {
        return endCard;
    }
    public float getVolume() {
        return volume;
    }
    public VastAd getVastAd() {
        return vastAd;
    }
    public AdListener getListener() {
        return listener;
    }
    public String getVideoUrl() {
        return videoUrl;
    }
    public AdType getAdType(){
        return adType;
    }
    public boolean isSkippable() {
        return skippable;
    }

    /**
     * Only adType is set here; every reference field other than vastAd's explicit null starts
     * null.
     */
    public AdConfig(AdType adType) {
        this.adType = adType;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * VIDEO always counts, and DISPLAY counts only after setVastType(VAST). For example, a DISPLAY
     * ad whose vastType was never set gives false, and ENDCARD or STORE_LINK always give false.
     */
    public boolean isVastVideo(){
        return adType == AdType.VIDEO || (adType == AdType.DISPLAY && vastType == VastType.VAST);
    }

    public void setBidResponse(BidResponse bidResponse) {
        this.bidResponse = bidResponse;
    }
    public void setListener(AdListener adListener){
        this.listener = adListener;
    }
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    public void setVolume(float volume) {
        this.volume = volume;
    }
    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }
    public void setEndCard(EndCard endCard) {
        this.endCard = endCard;
    }

    public void setVastAd(VastAd vastAd){
        this.vastAd = vastAd;
    }

    public String getClickUrl() {
        return clickUrl;
    }
    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
    /**
     * Read only by isVastVideo, and it matters there only for DISPLAY ads.
     */
    public void setVastType(VastType vastType) {
        this.vastType = vastType;
    }
    public void setTracker(FrequencyConfig tracker) {
        this.tracker = tracker;
    }
}
