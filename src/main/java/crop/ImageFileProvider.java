package crop;

import java.io.File;
import java.io.IOException;

/** Supplies a new file to write an image into (e.g. a camera capture or a cropped result). */
public interface ImageFileProvider {
    /**
     * Each call supplies a new file; a failure to create one surfaces as IOException.
     */
    File createImageFile() throws IOException;
}
