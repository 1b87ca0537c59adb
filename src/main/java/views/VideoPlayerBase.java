/*
 * Calls that arrive before the player is ready (start, pause, seekTo) change the player only in a
 * playback state; otherwise they record targetState or seekWhenPrepared for later. openVideo
 * replaces any earlier player and requests audio focus before it prepares the new one
 * asynchronously. release frees the player and returns the focus.
 */
package views;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

import java.io.IOException;

/**
 * A video player drawn on a TextureView, run as a small state machine like the platform
 * VideoView: currentState is where the player is, targetState where the caller wants it
 * (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed). The player is
 * opened once both a video URI and the surface exist; the listeners of this package drive the
 * states (they work on the MemeVideoView subclass).
 */
public abstract class VideoPlayerBase extends TextureView {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private static final String TAG = "VideoPlayerBase";

    public int currentState = STATE_IDLE;
    /**
     * Set by start, pause and the error path; it records what the caller asked for, even when the
     * player could not act on it yet.
     */
    public int targetState = STATE_IDLE;
    public Uri uri;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public MediaController mediaController;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * True only when the focus request was granted, so release abandons focus only when it holds
     * it.
     */
    public boolean hasAudioFocus;
    /** Position (ms) to seek to once the player is prepared; 0 for none. */
    public int seekWhenPrepared;

    public VideoPlayerBase(Context context) {
        super(context);
        init();
    }

    public VideoPlayerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Only MemeVideoView gets a surface listener here; in this class nothing else sets
        // surface, so for another subclass openVideo returns early.
        if (this instanceof MemeVideoView) {
            setSurfaceTextureListener(new views.SurfaceTextureListener((MemeVideoView) this));
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new URI drops any seek still pending from the previous video.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setMediaController(MediaController controller) {
        // Hides the old controller before replacing it so that it is not left showing.
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
    }

    /** Opens the player when a URI and the surface are both there; does nothing otherwise. */
    public void openVideo() {
        // When either one is missing this call does nothing; a later call, made once both are
        // present, opens the player.
        if (uri == null || surface == null) {
            return;
        }
        // false keeps targetState, so a start requested before the player opened is still wanted
        // for the new player.
        release(false);
        AudioManager audioManager = (AudioManager) getContext().getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            hasAudioFocus = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        try {
            MediaPlayer player = new MediaPlayer();
            // Stored before the calls that may throw, so after a failure the field still holds
            // this player and a later release frees it.
            mediaPlayer = player;
            if (this instanceof MemeVideoView) {
                MemeVideoView view = (MemeVideoView) this;
                player.setOnPreparedListener(new VideoPreparedListener(view, 1));
                player.setOnVideoSizeChangedListener(new VideoSizeListener(view));
                player.setOnCompletionListener(new CompletionListener(view));
                player.setOnErrorListener(new ErrorListener(view));
                player.setOnInfoListener(new InfoListener(view));
                player.setOnBufferingUpdateListener(new BufferingUpdateListener(view));
            }
            player.setDataSource(getContext(), uri);
            player.setSurface(surface);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            // Returns at once and preparation finishes later; until then the state stays PREPARING
            // and isInPlaybackState is false.
            player.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "Unable to open content: " + uri, e);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
        }
    }

    /** True when the player exists and is past preparing without an error. */
    public boolean isInPlaybackState() {
        // Only states 2 to 5 count; for example, PAUSED (4) gives true and PREPARING (1) gives
        // false.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Set even when the player was not ready, so calling start while the player is still
        // preparing records the wish to play.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // Pausing only while actually playing avoids calling pause on a prepared or completed
        // player; the target still becomes PAUSED.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public void seekTo(int positionMs) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(positionMs);
            seekWhenPrepared = 0;
        } else {
            // Kept until the player is prepared; seekTo(0) before that leaves no seek pending.
            seekWhenPrepared = positionMs;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // -1 stands for an unknown duration while no player is in a playback state.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    /** Stops playback and frees the player; clearTarget also forgets the wanted state. */
    public void release(boolean clearTarget) {
        if (mediaPlayer != null) {
            // Resets the player before releasing it; the state returns to IDLE in either case, and
            // targetState is cleared only on request.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTarget) {
                targetState = STATE_IDLE;
            }
            if (hasAudioFocus) {
                AudioManager audioManager = (AudioManager) getContext().getApplicationContext()
                        .getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(null);
                }
                hasAudioFocus = false;
            }
        }
    }

    public void stopPlayback() {
        // Clears the target too, so nothing that was requested earlier plays again later.
        release(true);
    }
}
