package app.storage;

import java.io.File;
import java.io.IOException;

/**
 * Creates the file a rendered or downloaded image is written to.
 */
public interface FileFactory {

    /**
     * Each call yields a new target file; throws IOException when it cannot be created.
     */
    File createFile() throws IOException;
}
