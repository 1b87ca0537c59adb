/*
 * Downloads a URI to a local file with HTTP GET. The URL first passes through
 * ApiClientProvider.pointAtServer, and the request tells caches neither to serve nor to store the
 * response. A response code of 300 or above raises FeedDelegate carrying the code and message.
 * Otherwise the body is streamed to the target path in 4 KB chunks.
 */
package net.zendezo;

import net.jalvovia.ThreadLocalFactory;

import feed.FeedDelegate;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Downloader {
  /**
   * Supplies one StringBuilder per thread for building the header value; it is cleared before each
   * use.
   */
  public static final ThreadLocalFactory builderCache = new ThreadLocalFactory(1);

  public static void downloadFile(Uri url, String targetPath) throws IOException, InterruptedException {
    HttpURLConnection connection = (HttpURLConnection) new URL(core.ApiClientProvider.pointAtServer(url.toString())).openConnection();
    // Allows 15 s to connect and 20 s for each blocking read.
    connection.setConnectTimeout(15000);
    connection.setReadTimeout(20000);
    connection.setRequestMethod("GET");
    connection.setUseCaches(true);
    StringBuilder cacheControlBuilder = (StringBuilder) builderCache.get();
    cacheControlBuilder.setLength(0);
    if (cacheControlBuilder.length() > 0) {
      cacheControlBuilder.append(',');
    }
    cacheControlBuilder.append("no-cache").append(',').append("no-store");
    connection.setRequestProperty("Cache-Control", cacheControlBuilder.toString());
    int responseCode = connection.getResponseCode();
    if (responseCode >= 300) {
      connection.disconnect();
      throw new FeedDelegate(responseCode + " " + connection.getResponseMessage());
    }
    connection.getContentLength();
    File targetFile = new File(targetPath);
    InputStream inputStream = null;
    OutputStream outputStream = null;
    connection.getContentLength();
    try {
      inputStream = connection.getInputStream();
      outputStream = new FileOutputStream(targetFile);
      byte[] buffer = new byte[4096];
      int read;
      while ((read = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, read);
        // Interruption is checked after each chunk, so a cancelled download stops within one 4 KB
        // write with InterruptedException. The bytes already written stay in the file.
        if (Thread.currentThread().isInterrupted()) {
          throw new InterruptedException();
        }
      }
    } finally {
      // Runs on success, error and interruption alike. The output is closed before the input,
      // close errors are ignored, and the connection is always disconnected.
      try {
        if (outputStream != null) {
          outputStream.close();
        }
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
      }
      connection.disconnect();
    }
  }
}
