package com.tappx.ads;

/**
 * Presenter with volume control and progress callbacks.
 */
public interface VolumeControl extends com.tappx.ads.AdPresenter {

    /**
     * Sets the volume.
     *
     * @param volume the volume to set.
     */
    void setVolume(float volume);

    /**
     * Sets the listener.
     *
     * @param listener the listener to set.
     */
    void setListener(VideoProgress listener);

}
