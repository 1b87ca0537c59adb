/*
 * Carries an ad slot's fixed width, height and density, plus a fullscreen flag that stays false
 * until setFullscreen is called.
 */
package com.tappx.ads;

public class AdDimensions {
    private final int width;
    private final int height;
    private final float density;
    private boolean fullscreen;

    public AdDimensions(final int width, final int height, final float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public float getDensity() {
        return density;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Returns this so the flag can be chained straight off the constructor.
     */
    public AdDimensions setFullscreen(final boolean fullscreenEnabled) {
        this.fullscreen = fullscreenEnabled;

        return this;
    }
}
