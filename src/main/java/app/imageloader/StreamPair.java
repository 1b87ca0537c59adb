package app.imageloader;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.ImageVideoWrapper;

import java.io.InputStream;

/**
 * The two ways a media item could be opened: as a stream and as a file descriptor; either may be
 * null. Decoders try the stream first and fall back to the descriptor.
 */
public final class StreamPair extends ImageVideoWrapper {

    public final InputStream stream;
    public final ParcelFileDescriptor fileDescriptor;

    public StreamPair(InputStream stream, ParcelFileDescriptor fileDescriptor) {
        // Handed to Glide's wrapper and also kept in public fields, so code here can read them
        // without the wrapper's getters.
        super(stream, fileDescriptor);
        this.stream = stream;
        this.fileDescriptor = fileDescriptor;
    }
}
