/*
 * Callback for ImageSaveTask: onResult2 receives the saved image's response, and onError signals
 * any failure.
 */
package app.loader;

import app.comments3.ApiResponse;

public interface ImageLoadListener {
    void onResult2(ApiResponse response);

    void onError();
}
