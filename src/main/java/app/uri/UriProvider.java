package app.uri;

import android.net.Uri;

/** Maps a remote media URL to the Uri it can be read from (a local cached copy when there is one). */
public interface UriProvider {
    Uri toUri(String url);
}
