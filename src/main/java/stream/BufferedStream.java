package stream;

import android.os.ParcelFileDescriptor;

import app.stream.StreamWrapper;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * The source handed to the GIF/bitmap decoders: the raw stream wrapped in a buffer (the
 * decoders mark and reset it while sniffing the type), plus an optional file descriptor.
 */
public class BufferedStream extends StreamWrapper {

    public BufferedStream(InputStream stream, ParcelFileDescriptor descriptor) {
        // An already buffered stream is kept as it is, so mark and reset work on a single buffer.
        // Any other stream gets a 16 KB (16384-byte) buffer.
        super(stream instanceof BufferedInputStream ? stream : new BufferedInputStream(stream, 16 * 1024),
                descriptor);
    }
}
