/*
 * Streams the content behind an Android Uri as an OkHttp request body, read through a
 * ContentResolver only when OkHttp writes the body.
 */
package app.network;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class UriRequestBody extends RequestBody {
    public final ContentResolver contentResolver;
    public final Uri uri;
    public final MediaType contentType;

    public UriRequestBody(MediaType contentType, ContentResolver contentResolver, Uri uri) {
        // A null uri is rejected at construction rather than when the body is written.
        if (uri == null) {
            throw new NullPointerException("uri == null");
        }
        this.contentType = contentType;
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override // okhttp3.RequestBody
    public final MediaType contentType() {
        return this.contentType;
    }

    /**
     * Opens a fresh stream on each call, so the body can be written again, and closes the source
     * even if copying fails.
     */
    @Override // okhttp3.RequestBody
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        Source source = Okio.source(this.contentResolver.openInputStream(this.uri));
        try {
            bufferedSink.writeAll(source);
        } finally {
            source.close();
        }
    }

    /**
     * -1 tells OkHttp the length is unknown; a multipart body holding this part then reports an
     * unknown length too.
     */
    @Override // okhttp3.RequestBody
    public final long contentLength() {
        return -1L;
    }
}
