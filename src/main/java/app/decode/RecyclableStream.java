package app.decode;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

/**
 * Buffered stream over an image source whose buffer comes from the shared byte-array pool; it can
 * be marked far ahead so the header and bounds passes can rewind before the real decode.
 */
public final class RecyclableStream extends RecyclableBufferedInputStream {
    /**
     * buffer is handed to the superclass for all reads, so it must not serve another open stream.
     */
    public RecyclableStream(InputStream in, byte[] buffer) {
        super(in, buffer);
    }
}
