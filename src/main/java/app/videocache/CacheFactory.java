package app.videocache;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.concurrent.AppExecutors;
import app.storage.DataStore;
import async.ResultCallback;
import player.PlayerPool;

/**
 * Video playback for the feed list: {@link #player} loads a video into a MemeVideoView (see
 * {@link PlayerPool}), {@link #videoCache} frees a recycled view's player and warms up videos
 * that are about to be shown. It is the app's media cache store (AppComponent.getDataStore(),
 * built as a files.FileStore), so it is also a DataStore with the cache's on-disk storage.
 */
public class CacheFactory extends DataStore {
    /** Bytes read when warming a video up: enough for the player's first buffer. */
    private static final int PREFETCH_BYTES = 256 * 1024;
    private static final int TIMEOUT_MS = 15000;

    public final PlayerPool.Player player;
    public final VideoCache videoCache;

    /** Playback and prefetching over playerPool alone, with no on-disk storage of its own. */
    public CacheFactory(PlayerPool playerPool) {
        // Storage(null) gives the DataStore base no directory of its own.
        this(playerPool, new Storage(null));
    }

    public CacheFactory(PlayerPool playerPool, Storage storage) {
        super(storage);
        // The player and the pool come from the same PlayerPool, so views loaded by one are freed
        // by the other.
        this.player = playerPool.player;
        this.videoCache = new VideoCache(playerPool.pool);
    }

    /** Frees players and prefetches videos. */
    public static final class VideoCache {
        private final PlayerPool.Pool pool;

        VideoCache(PlayerPool.Pool pool) {
            this.pool = pool;
        }

        /** Stops and frees the player of view (e.g. when its row is recycled). */
        public void release(MemeVideoView view) {
            pool.release(view);
        }

        /** A warm-up of url's first bytes; it starts when subscribed to. */
        public Prefetch prefetch(String url) {
            return new Prefetch(url);
        }
    }

    /**
     * Reads the beginning of a video in the background so the connection and any HTTP caches on
     * the way are ready when the video starts. Callbacks that are ResultCallbacks are told the
     * outcome; others are ignored.
     */
    public static final class Prefetch {
        public final String url;

        Prefetch(String url) {
            this.url = url;
        }

        public void subscribe(final Object onDone, final Object onError) {
            // A null url makes no request, and neither callback is ever called.
            if (url == null) {
                return;
            }
            // The callbacks are called on this background thread, not the main thread.
            AppExecutors.executors.executeBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        readHead(url);
                        if (onDone instanceof ResultCallback) {
                            ((ResultCallback) onDone).onSuccess(url);
                        }
                    } catch (IOException e) {
                        // The failure goes to onError when that is a ResultCallback, otherwise to
                        // onDone. Runtime exceptions reach neither.
                        if (onError instanceof ResultCallback) {
                            ((ResultCallback) onError).onFailure(e);
                        } else if (onDone instanceof ResultCallback) {
                            ((ResultCallback) onDone).onFailure(e);
                        }
                    }
                }
            });
        }

        private static void readHead(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Asks for bytes 0 to 262143. A server that ignores Range sends the whole body, but
            // the loop below still stops early.
            connection.setRequestProperty("Range", "bytes=0-" + (PREFETCH_BYTES - 1));
            InputStream in = null;
            try {
                in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                int total = 0;
                int read;
                // The limit is checked before each read, so up to 8191 bytes past it may be read.
                // The bytes are thrown away.
                while (total < PREFETCH_BYTES && (read = in.read(buffer)) != -1) {
                    total += read;
                }
            } finally {
                // in stays null when getInputStream throws, for example on an HTTP error; then
                // only the connection is closed.
                if (in != null) {
                    in.close();
                }
                connection.disconnect();
            }
        }
    }
}
