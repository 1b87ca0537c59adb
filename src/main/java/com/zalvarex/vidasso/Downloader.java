/*
 * Contract for fetching a Uri into a local path while reporting progress as a percentage and then
 * completion. It returns a Result holding the resulting Uri and length, and signals failures as
 * IOException, including ResponseException, which carries a status code.
 */
package com.zalvarex.vidasso;

import android.net.Uri;

import java.io.IOException;

public interface Downloader {

    Result download(Uri url, String path, ProgressListener listener) throws IOException, InterruptedException;

    interface ProgressListener {

        void onProgress(int percent);

        void onComplete();
    }

    class Result {
        final Uri uri;
        final long length;

        public Result(Uri uri, long length) {
            // A Result always has a Uri, because null is rejected at construction.
            if (uri == null) {
                throw new IllegalArgumentException("Uri may not be null.");
            }
            this.uri = uri;
            this.length = length;
        }

        public Uri getUri() {
            return uri;
        }


    }

    class ResponseException extends IOException {
        final int statusCode;

        public ResponseException(String message, int statusCode) {
            super(message);
            this.statusCode = statusCode;
        }
    }
}
