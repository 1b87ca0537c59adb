package app.download;

import android.net.Uri;

import java.io.IOException;

/**
 * Downloads a URL into a local file (see net.zendezo.Downloader, which does the transfer).
 */
public final class Downloader {
    private Downloader() {
    }

    /**
     * Blocks until the file at url is stored at targetPath; fails with an IOException on a network
     * error or an HTTP status of 300 and above.
     */
    public static void download(Uri url, String targetPath) throws IOException, InterruptedException {
        // Blocks the calling thread, so it must not run on the main thread. An interrupt while
        // waiting throws InterruptedException.
        net.zendezo.Downloader.downloadFile(url, targetPath);
    }
}
