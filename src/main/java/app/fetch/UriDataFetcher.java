package app.fetch;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Fetches data for a resource, either from an asset path or from a content Uri.
 */
public abstract class UriDataFetcher implements DataFetcher {
  /**
   * The id is the asset path for asset sources and the Uri's string form otherwise, so two
   * fetchers for the same resource report the same id.
   */
  @Override
  public final String getId() {
    switch (sourceType) {
      case 0: return (String) resource;
      default: return ((Uri) resource).toString();
    }
  }

  /**
   * Holds the AssetManager when sourceType is 0 and the application Context when it is 1;
   * sourceType decides how source and resource are cast.
   */
  public final Object source;
  public final int sourceType;
  public final Comparable resource;
  public Object data;

  /**
   * Stores the opened object in data so that cleanup can close it later; an open that throws
   * leaves data unchanged.
   */
  @Override
  public final Object loadData(int priority) throws IOException {
    switch (sourceType) {
      case 0: return data =
          openAsset((AssetManager) source, (String) resource);
      default: return data =
          openUri(((Context) source).getContentResolver(), (Uri) resource);
    }
  }

  /**
   * Only non-null data is closed, and close failures are logged at verbose level instead of being
   * rethrown, so cleanup never throws IOException.
   */
  @Override
  public final void cleanup() {
    switch (sourceType) {
      case 0: if (data != null) {
        try {
          closeData(data);
        } catch (IOException e) {
          if (Log.isLoggable("AssetUriFetcher", 2)) {
            Log.v("AssetUriFetcher", "Failed to close data", e);
          }
        }
      } return;
      default: if (data != null) {
        try {
          closeData(data);
        } catch (IOException e) {
          if (Log.isLoggable("LocalUriFetcher", 2)) {
            Log.v("LocalUriFetcher", "failed to close data", e);
          }
        }
      } return;
    }
  }

  @Override
  public final void cancel() {
    int sourceType = this.sourceType;
  }

  private final void release() {
  }

  private final void reset() {
  }

  /**
   * Opens the asset in the given {@link android.content.res.AssetManager}.
   *
   * @param manager The {@link AssetManager} to use to load the asset.
   * @param path    The path to open the asset at.
   * @return The opened data
   */
  public abstract Object openAsset(AssetManager manager,
      String path) throws IOException;

  /**
   * Opens the data at the given URI.
   *
   * @param reference A content URI pointing to a file
   * @return An Object containing the data from the resource contained at the URI
   */
  public abstract Object openUri(ContentResolver resolver,
      Uri reference) throws FileNotFoundException;

  /**
   * Closes the given data.
   *
   * @param data The object to close.
   */
  public abstract void closeData(Object data) throws IOException;

  public UriDataFetcher(AssetManager assets, String path) {
    this.data = null;
    this.sourceType = 0;
    this.resource = path;
    this.source = assets;
  }

  public UriDataFetcher(Context reference, Uri uri) {
    this.data = null;
    this.sourceType = 1;
    this.resource = uri;
    // The application context is kept instead of the given one, so the fetcher does not hold on to
    // an activity.
    this.source = reference.getApplicationContext();
  }
}
