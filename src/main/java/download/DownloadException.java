package download;

import java.io.IOException;

/** A download the server refused (status 300 or above); the message holds status and reason. */
public class DownloadException extends IOException {
    /**
     * Still an IOException, so callers that handle I/O errors also catch refusals.
     */
    public DownloadException(String message) {
        super(message);
    }
}
