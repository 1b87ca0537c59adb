package com.pelrano.memedroid.views.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

import core.ActionHandler;
import views.PlaybackState;
import views.VideoPlayerBase;
import views.VideoReadyCallback;

/**
 * The video view of feed items: a looping video that starts muted or with sound (see
 * {@link #setMuteSound}), is played, paused or disposed through a wanted {@link PlaybackState}
 * (applied as soon as the player is prepared), and reports its playback progress to the listeners
 * set on it.
 */
public class MemeVideoView extends VideoPlayerBase {
    /** Kind of the ActionHandler that serves as this view's control handle. */
    private static final int CONTROL_KIND = 30;
    /**
     * Progress is reported five times a second while playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;

    /** Receives playback progress while the video plays. */
    public interface ProgressCallback {
        void onProgress(MemeVideoView view, int positionMs, int durationMs);
    }

    public final String tag = "MemeVideoView";

    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnInfoListener onInfoListener;
    public MediaPlayer.OnPreparedListener onPreparedListener;
    public int bufferPercentage;
    public int videoWidth;
    public int videoHeight;
    public boolean canPause;
    public boolean canSeekBack;
    public boolean canSeekForward;

    /** True once the looping player is prepared (see VideoPreparedListener mode 0). */
    public boolean prepared;
    /**
     * Weak, so this view does not keep the player alive. Once it is gone, the calls fall back to
     * the base player.
     */
    public WeakReference<MediaPlayer> playerRef;
    public VideoReadyCallback readyCallback;

    /** The state the video should be in; applied when the player is ready. */
    public PlaybackState playbackState = PlaybackState.PAUSED;
    public boolean muted = true;
    public boolean soundOn;
    /** Progress listeners of the feed adapters (notified when they are ProgressCallbacks). */
    public Object playbackListener;
    public Object progressListener;

    private ActionHandler control;
    /**
     * A single instance, so removeCallbacks can cancel it. Removing it before each post keeps only
     * one tick chain running.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            reportProgress();
        }
    };

    public MemeVideoView(Context context) {
        super(context);
    }

    public MemeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The handle the view holders keep to reach this view (its target is this view). */
    public ActionHandler getMemeVideoViewControl() {
        // Created on first use; every later call returns the same handle.
        if (control == null) {
            control = new ActionHandler(this, CONTROL_KIND);
        }
        return control;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setProgressListener(Object listener) {
        this.progressListener = listener;
    }

    /** Mutes or unmutes the video, also on a player that is already prepared. */
    public void setMuteSound(boolean mute) {
        this.muted = mute;
        // soundOn is always the opposite of muted.
        this.soundOn = !mute;
        MediaPlayer player = currentPlayer();
        if (player != null) {
            applyPlayerSettings(this, player);
        }
    }

    /** Applies the view's sound setting to player. */
    public static void applyPlayerSettings(MemeVideoView view, MediaPlayer player) {
        float volume = view.muted ? 0f : 1f;
        try {
            // Volume is either 0 or full on both channels.
            player.setVolume(volume, volume);
        } catch (IllegalStateException e) {
            // the player was released meanwhile
        }
    }

    public static void setPlaybackState(MemeVideoView view, PlaybackState state) {
        applyPlaybackState(view, state);
    }

    public static void setState(MemeVideoView view, PlaybackState state) {
        applyPlaybackState(view, state);
    }

    /** Sets the wanted state and applies it at once when the player is ready. */
    public static void applyPlaybackState(MemeVideoView view, PlaybackState state) {
        view.playbackState = state;
        view.refreshPlaybackState();
    }

    /**
     * Brings the player in line with the wanted state. A pooled looping player (see
     * VideoPreparedListener mode 0) is driven directly once prepared; otherwise the state goes to
     * this view's own player, which applies it when ready.
     */
    public void refreshPlaybackState() {
        // DISPOSED only releases; no play or pause is attempted.
        if (playbackState == PlaybackState.DISPOSED) {
            releasePlayer();
            return;
        }
        MediaPlayer player = currentPlayer();
        // Without a pooled player, the base player does the playing and pausing.
        if (player == null) {
            if (playbackState == PlaybackState.PLAYING) {
                start();
                removeCallbacks(progressTicker);
                post(progressTicker);
            } else {
                pause();
                removeCallbacks(progressTicker);
            }
            return;
        }
        // Until prepared, nothing is called on the pooled player and the wanted state stays in
        // playbackState.
        if (!prepared) {
            return;
        }
        try {
            if (playbackState == PlaybackState.PLAYING) {
                if (!player.isPlaying()) {
                    player.start();
                }
                removeCallbacks(progressTicker);
                post(progressTicker);
            } else if (player.isPlaying()) {
                player.pause();
                removeCallbacks(progressTicker);
            }
        } catch (IllegalStateException e) {
            // The pooled player is then left alone until it is marked prepared again.
            prepared = false;
        }
    }

    @Override
    public boolean isPlaying() {
        MediaPlayer player = currentPlayer();
        if (player == null) {
            return super.isPlaying();
        }
        if (!prepared) {
            return false;
        }
        try {
            return player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public int getCurrentPosition() {
        MediaPlayer player = currentPlayer();
        if (player == null) {
            return super.getCurrentPosition();
        }
        if (!prepared) {
            return 0;
        }
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        MediaPlayer player = currentPlayer();
        if (player == null) {
            return super.getDuration();
        }
        if (!prepared) {
            // -1 means the duration is unknown; getCurrentPosition reports 0 in the same case.
            return -1;
        }
        try {
            return player.getDuration();
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    /** Stops and resets the player so it can take another video; it stays allocated. */
    public void resetPlayer() {
        removeCallbacks(progressTicker);
        prepared = false;
        MediaPlayer player = currentPlayer();
        if (player != null) {
            try {
                player.reset();
            } catch (IllegalStateException e) {
                // already released
            }
        }
        // Dropping the reference sends later calls to the base player.
        playerRef = null;
        // This view's own player is stopped too; the wanted state is kept.
        release(false);
    }

    /** Frees the player. */
    public void releasePlayer() {
        removeCallbacks(progressTicker);
        prepared = false;
        MediaPlayer player = currentPlayer();
        // The reference is cleared before release, so nothing reaches the released player through
        // it.
        playerRef = null;
        if (player != null) {
            player.release();
        }
        stopPlayback();
    }

    private MediaPlayer currentPlayer() {
        WeakReference<MediaPlayer> ref = playerRef;
        return ref != null ? ref.get() : null;
    }

    private void reportProgress() {
        // The tick chain ends when playback stops and PLAYING is no longer wanted.
        if (!isPlaying()) {
            if (playbackState == PlaybackState.PLAYING) {
                // the player may still be preparing; check again shortly
                postDelayed(progressTicker, PROGRESS_INTERVAL_MS);
            }
            return;
        }
        int position = getCurrentPosition();
        int duration = getDuration();
        // Listeners that are not ProgressCallbacks are skipped.
        notifyProgress(playbackListener, position, duration);
        notifyProgress(progressListener, position, duration);
        postDelayed(progressTicker, PROGRESS_INTERVAL_MS);
    }

    private void notifyProgress(Object listener, int position, int duration) {
        if (listener instanceof ProgressCallback) {
            ((ProgressCallback) listener).onProgress(this, position, duration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticking once the view leaves the window.
        removeCallbacks(progressTicker);
        super.onDetachedFromWindow();
    }

    /** Keeps the video's aspect ratio inside the space given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares aspect ratios by cross-multiplying. A 1920x1080 video in a 1000x1000 space
            // gets a height of 562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
