/*
 * Decides from how long the app has been in use whether the gallery should reload, prompt the
 * user, or do nothing, reading a threshold and flags from the injected reload settings.
 */
package com.zalvarex.memedroid.gallery.autoreload;

import java.util.concurrent.TimeUnit;

public class CheckGalleryAutoReloadUseCase {

    /**
     * Fixed 30-minute floor; usage below it returns NO_ACTION without reading the settings.
     */
    private final static long reloadIntervalMillis = TimeUnit.MINUTES.toMillis(30);

    public enum GalleryAutoReloadResult {
        NO_ACTION, RELOAD, PROMPT
    }

    private final AutoReloadSettings settings;

    public CheckGalleryAutoReloadUseCase(AutoReloadSettings settings) {
        this.settings = settings;
    }

    /** Checks whether the gallery should be reloaded or the user prompted to reload */
    public GalleryAutoReloadResult checkAutoReload(long appUsageMillis) {
        return evaluateAutoReload(appUsageMillis);
    }

    private GalleryAutoReloadResult evaluateAutoReload(long appUsageMillis) {
        if (appUsageMillis < reloadIntervalMillis) {
            return GalleryAutoReloadResult.NO_ACTION;
        } else {
            AutoReloadSettings.AutoReloadState state = settings.getState();
            // Reload needs both usage at or above the stored threshold and permission from the
            // state; e.g. at 40 minutes with a 60-minute threshold this is false, and the prompt
            // flag decides.
            boolean shouldReload = appUsageMillis >= state.getThreshold() && state.canReload();
            if (shouldReload) {
                return GalleryAutoReloadResult.RELOAD;
            } else if (state.shouldPrompt()) {
                return GalleryAutoReloadResult.PROMPT;
            } else {
                return GalleryAutoReloadResult.NO_ACTION;
            }
        }
    }

}
