package feed;

import java.io.IOException;

/**
 * A download answered with an HTTP status of 300 or above; the message holds the status code and
 * the server's reason phrase.
 */
public class FeedDelegate extends IOException {
    /**
     * An IOException, so it goes through the ordinary I/O error handling.
     */
    public FeedDelegate(String message) {
        super(message);
    }
}
