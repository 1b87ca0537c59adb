/*
 * Opens a content Uri through a ContentResolver for UriDataFetcher. Mode 0 yields a
 * ParcelFileDescriptor taken from a read-only asset file descriptor, and any other mode yields an
 * InputStream. closeData closes the same type chosen by the same mode, and openAsset returns null.
 */
package app.fetch;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Fetches type-specific data for a uri from a {@link android.content.Context}. */
public final class LocalUriFetcher extends UriDataFetcher {
  public final int mode;

  @Override
  public final Object openUri(ContentResolver resolver,
      Uri reference) throws FileNotFoundException {
    switch (mode) {
      case 0: return resolver.openAssetFileDescriptor(reference, "r").getParcelFileDescriptor();
      default: return resolver.openInputStream(reference);
    }
  }

  // Only content Uris are loaded by this fetcher.
  @Override
  public final Object openAsset(AssetManager manager, String path) {
    return null;
  }

  @Override
  public final void closeData(Object data) throws IOException {
    switch (mode) {
      case 0: ((ParcelFileDescriptor) data).close(); break;
      default: ((InputStream) data).close();
    }
  }

  /**
   * The super constructor stores only the application context, so this fetcher does not hold on to
   * an activity passed as reference.
   */
  public LocalUriFetcher(Context reference, Uri uri, int mode) {
    super(reference, uri);
    this.mode = mode;
  }
}
