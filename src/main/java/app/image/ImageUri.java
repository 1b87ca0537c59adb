package app.image;

import android.net.Uri;

/**
 * Where an image comes from: its URI and the kind of source (1 for a network URL).
 */
public final class ImageUri {

    public static final int TYPE_NETWORK = 1;

    public final Uri uri;
    public final int type;

    public ImageUri(Uri uri, int type) {
        this.uri = uri;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ImageUri)) {
            return false;
        }
        ImageUri that = (ImageUri) other;
        // Both type and uri must match. hashCode mixes the same two fields to stay consistent with
        // this.
        return this.type == that.type && this.uri.equals(that.uri);
    }

    @Override
    public int hashCode() {
        return 31 * this.uri.hashCode() + this.type;
    }

    @Override
    public String toString() {
        // Prints only the URI, so two types of the same URI print alike.
        return this.uri.toString();
    }
}
