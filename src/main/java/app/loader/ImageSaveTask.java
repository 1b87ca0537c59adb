/*
 * Renders a bitmap for a SortKey on a background thread and saves it, either as a JPEG file or
 * through the media saver. The resulting Uri, or an error, is reported to an ImageLoadListener via
 * the handler. configure must be called first to set the source, flag and listener, and it then
 * schedules run itself.
 */
package app.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.concurrent.AppExecutors;
import app.core.AppCoordinator;
import app.imagepicker.MediaScanner;
import app.media2.MediaSaver;
import app.forms.Builder;
import app.storage.FileFactory;
import app.util2.AppHelper;
import app.vote.AgreementCallback;
import crop.MultiListener;
import viewitems.SortKey;

import java.io.File;
import java.io.IOException;

public final class ImageSaveTask implements Runnable {
    public final Builder context;
    public final AgreementCallback timeoutCallback = new AgreementCallback(this, 26);
    public ImageLoadListener listener;
    public boolean saveToGallery;
    public SortKey source;

    public ImageSaveTask(Builder context, CommentJsonParser parser, CommentJsonParser secondParser) {
        this.context = context;
    }

    public final void configure(SortKey source, boolean saveToGallery, ImageLoadListener listener) {
        // A null source is rejected before any field changes, so a failed call leaves the previous
        // configuration intact.
        if (source == null) throw new IllegalArgumentException("UseCase params cannot be null!!!");
        this.saveToGallery = saveToGallery;
        this.source = source;
        this.listener = listener;
        AppExecutors.executors.executeBackground(this);
    }

    @Override
    public final void run() {
        SortKey sortKey = this.source;
        boolean saveToGallery = this.saveToGallery;
        Builder builder = this.context;
        Bitmap renderBitmap = ((AppCoordinator) builder.coordinator).renderBitmap(sortKey, null, false);
        // The listener is read from the task stored in timeoutCallback, not from this. Every
        // outcome below is reported through that listener.
        ImageSaveTask imageSaveTask = (ImageSaveTask) this.timeoutCallback.target;
        if (renderBitmap != null) {
            // The display name is the key, an underscore and the current time in milliseconds; for
            // example, key 42 at 1500 gives 42_1500.
            String format = String.valueOf(sortKey.key) + "_" + System.currentTimeMillis();
            try {
                // The file route is taken when saveToGallery is set or the API level is below 29;
                // otherwise the bitmap goes through MediaSaver. If compression at quality 80
                // returns false, it is turned into an IOException so it reaches the error branch.
                if (saveToGallery || Build.VERSION.SDK_INT < 29) {
                    MultiListener multiListener = (MultiListener) builder.multiListener;
                    File createFile = ((FileFactory) multiListener.target).createFile();
                    if (!AppHelper.saveBitmap(renderBitmap, createFile, Bitmap.CompressFormat.JPEG, 80)) {
                        throw new IOException();
                    }
                    // This is reached only below API 29 without saveToGallery, where the new file
                    // is handed to MediaScanner.
                    if (!saveToGallery) {
                        new MediaScanner((Context) builder.context, createFile);
                    }
                    ApiResponse apiResponse = new ApiResponse(Uri.fromFile(createFile), 19, format, false);
                    imageSaveTask.getClass();
                    Runnable successTask = () -> imageSaveTask.listener.onResult2(apiResponse);
                    AppExecutors.executors.postToHandler(successTask);
                } else {
                    Uri saveBitmapToGallery = ((MediaSaver) builder.mediaSaver).saveBitmapToGallery(renderBitmap, format);
                    ApiResponse apiResponse2 = new ApiResponse(saveBitmapToGallery, 19, format, false);
                    imageSaveTask.getClass();
                    Runnable successTask2 = () -> imageSaveTask.listener.onResult2(apiResponse2);
                    AppExecutors.executors.postToHandler(successTask2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                imageSaveTask.getClass();
                Runnable errorTask = () -> imageSaveTask.listener.onError();
                AppExecutors.executors.postToHandler(errorTask);
            }
        } else {
            imageSaveTask.getClass();
            Runnable errorTask2 = () -> imageSaveTask.listener.onError();
            AppExecutors.executors.postToHandler(errorTask2);
        }
    }
}
