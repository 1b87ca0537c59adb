/*
 * Opens an app asset for UriDataFetcher, as a ParcelFileDescriptor when mode is 0 and as an
 * InputStream for any other mode. closeData casts by the same mode, so both methods rely on the
 * one value fixed in the constructor.
 */
package app.fetch;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/** Fetches type-specific data for a path from an AssetManager. */
public final class AssetFetcher extends UriDataFetcher {
  public final int mode;

  @Override
  public final Object openAsset(AssetManager manager, String path) throws IOException {
    switch (mode) {
      // openFd works only for assets stored uncompressed in the package. A compressed asset makes
      // it throw FileNotFoundException.
      case 0: return manager.openFd(path).getParcelFileDescriptor();
      default: return manager.open(path);
    }
  }

  // Only asset paths are loaded by this fetcher.
  @Override
  public final Object openUri(ContentResolver resolver, Uri reference) {
    return null;
  }

  @Override
  public final void closeData(Object data) throws IOException {
    switch (mode) {
      case 0: ((ParcelFileDescriptor) data).close(); break;
      default: ((InputStream) data).close();
    }
  }

  public AssetFetcher(AssetManager assets, String path, int mode) {
    super(assets, path);
    this.mode = mode;
  }
}
