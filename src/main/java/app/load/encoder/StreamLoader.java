package app.load.encoder;

import android.util.Log;

import app.resource.Loader;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes source data that arrives as an InputStream to the disk cache: the stream is copied to the
 * cache file's output as is. Its id is empty, because the bytes are stored unchanged.
 */
public final class StreamLoader implements Loader {

    private static final String TAG = "StreamEncoder";

    public final int kind;

    public StreamLoader(int kind) {
        this.kind = kind;
    }

    /** Returns false (nothing usable was stored) when reading the stream or writing fails. */
    @Override
    public boolean encode(Object data, BufferedOutputStream os) {
        InputStream stream = (InputStream) data;
        // 64 KiB per copy step; the stream is read until -1.
        byte[] buffer = new byte[64 * 1024];
        try {
            int read;
            // Neither stream is closed or flushed here; the caller owns both.
            while ((read = stream.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to encode data onto the OutputStream", e);
            }
            return false;
        }
    }

    @Override
    public String getId() {
        return "";
    }
}
