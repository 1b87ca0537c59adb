/*
 * Plays feed videos, one MediaPlayer per MemeVideoView, with two weakly keyed maps shared under
 * their own locks: players holds each view's current player so release can free it, and loads
 * holds each view's latest Request so stale retries stop. into() first frees the view's old
 * player, records itself as the latest load, then attach() waits for the view's surface, builds a
 * player, registers it and prepares it asynchronously. The callback gets onSuccess after the
 * prepared listener ran, or onFailure on a missing url, a surface that never came, a setup
 * exception or a playback error.
 */
package player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import async.ResultCallback;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import views.VideoPreparedListener;

/**
 * Plays feed videos: player.load(url).into(view, callback) streams the video into a
 * MemeVideoView (looping, as the view's settings say) and tells the callback when it is ready
 * (onSuccess) or failed (onFailure); pool.release(view) frees the view's player again when the
 * row is recycled.
 */
public final class PlayerPool {

    /** The players handed out, by view. */
    private final WeakHashMap<MemeVideoView, MediaPlayer> players = new WeakHashMap<>();

    /** The latest load started for each view. */
    private final WeakHashMap<MemeVideoView, Request> loads = new WeakHashMap<>();

    public final Pool pool = new Pool();
    public final Player player = new Player();

    /** Gives players back. */
    public final class Pool {
        /** Stops and frees the player of the view, if it has one. */
        public void release(MemeVideoView view) {
            MediaPlayer mediaPlayer;
            // Removing under the lock means that when two releases race, only one gets the player
            // and releases it; resetPlayer still runs on every call, player or not.
            synchronized (players) {
                mediaPlayer = players.remove(view);
            }
            view.resetPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    /** Starts loads. */
    public final class Player {
        public Request load(String url) {
            return new Request(url);
        }
    }

    /** One video load. */
    public final class Request {
        /** How long into() waits for the view's surface (in 50 ms steps). */
        private static final int MAX_SURFACE_WAITS = 40;

        public final String url;

        Request(String url) {
            this.url = url;
        }

        public void into(final MemeVideoView view, final ResultCallback callback) {
            // Frees whatever an earlier load left on this view (for example a recycled row), so
            // the old video stops before the new one starts.
            pool.release(view);
            synchronized (loads) {
                // Must be recorded before attach: the delayed retries compare against it to know
                // whether they are still wanted.
                loads.put(view, this);
            }
            if (url == null) {
                if (callback != null) {
                    callback.onFailure(new IOException("no video url"));
                }
                return;
            }
            attach(view, callback, 0);
        }

        private void attach(final MemeVideoView view, final ResultCallback callback, final int waits) {
            // The surface is made once, when the texture is available, and kept on the view for
            // later loads.
            if (view.surface == null && view.isAvailable()) {
                view.surface = new Surface(view.getSurfaceTexture());
            }
            if (view.surface == null) {
                // 40 waits of 50 ms each give the view about 2 seconds to get a surface before the
                // load fails.
                if (waits >= MAX_SURFACE_WAITS) {
                    if (callback != null) {
                        callback.onFailure(new IOException("video view has no surface"));
                    }
                    return;
                }
                // The view isn't laid out yet: try again shortly.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean current;
                        synchronized (loads) {
                            // A newer into() on the same view replaced this request; the retry
                            // then stops silently, without calling this callback.
                            current = loads.get(view) == Request.this;
                        }
                        if (current) {
                            attach(view, callback, waits + 1);
                        }
                    }
                }, 50);
                return;
            }
            final MediaPlayer mediaPlayer = new MediaPlayer();
            synchronized (players) {
                // Registered before preparing, so a release during preparation or after an error
                // finds and frees this player.
                players.put(view, mediaPlayer);
            }
            final VideoPreparedListener prepared = new VideoPreparedListener(view, 0);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared.onPrepared(mp);
                    if (callback != null) {
                        callback.onSuccess(view);
                    }
                }
            });
            final WeakReference<MemeVideoView> viewRef = new WeakReference<>(view);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    MemeVideoView target = viewRef.get();
                    if (target != null) {
                        // A view that has been collected has nothing left to release.
                        pool.release(target);
                    }
                    if (callback != null) {
                        callback.onFailure(new IOException("playback error " + what + "/" + extra));
                    }
                    // Returning true marks the error as handled, so MediaPlayer doesn't also call
                    // its completion listener.
                    return true;
                }
            });
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(url);
                mediaPlayer.setSurface(view.surface);
                // Returns at once; onPrepared or onError comes later.
                mediaPlayer.prepareAsync();
            } catch (IOException | IllegalArgumentException | IllegalStateException e) {
                // Setup failed before preparing, so the registered player is removed and freed
                // before reporting.
                pool.release(view);
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        }
    }
}
