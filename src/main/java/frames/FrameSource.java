package frames;

import android.graphics.Bitmap;

/** A source of decoded animation frames (e.g. a GIF decoder positioned on its current frame). */
public interface FrameSource {
    /** The current frame, or null when it can't be decoded. */
    Bitmap getFrame();
}
