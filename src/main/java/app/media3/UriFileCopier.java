/*
 * Copies the content behind a Uri into a new temp file in the directory given by
 * ActivityAnalytics.getTempDirectory and returns that file.
 */
package app.media3;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import achievements.ActivityAnalytics;

public final class UriFileCopier {
  public final Context context;

  public UriFileCopier(Context context) {
    this.context = context;
  }

  public final File copyUriToTempFile(Uri uri, String suffix) throws IOException {
    try {
      File directory = ActivityAnalytics.getTempDirectory(context);
      // The suffix gains a leading dot if it lacks one: "jpg" becomes ".jpg" and ".png" stays as
      // it is. A null suffix throws NullPointerException.
      File file = File.createTempFile("file_", !suffix.startsWith(".") ? ".".concat(suffix) : suffix, directory);
      byte[] buffer = new byte[1024];
      InputStream is = null;
      OutputStream fos = null;

      try {
        is = context.getContentResolver().openInputStream(uri);
        fos = new FileOutputStream(file);
        // Copies in 1024-byte chunks until read returns 0 or -1; each write passes only the bytes
        // actually read.
        int has = 0;
        while ((has = is.read(buffer)) > 0) fos.write(Arrays.copyOfRange(buffer, 0, Math.max(0, has)));
      } catch (Throwable e) {
        // On any failure, whichever streams were opened are closed before the same throwable is
        // rethrown.
        if (is != null) {
          is.close();
        }
        if (fos != null) {
          fos.close();
        }
        throw e;
      }
      is.close();
      fos.close();

      return file;
    } catch (IOException e) {
      // Rethrown as it is; callers catch the declared IOException.
      throw sneakyThrow(e);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast is erased at runtime, so the original exception object is thrown
    // unchanged.
    throw (T) thrown;
  }

}
