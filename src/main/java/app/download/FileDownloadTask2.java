/*
 * Builds a short ASCII download name from fileName and timestamp, asks the AppCoordinator to
 * create the saved target in directory, and posts either the result or an error through the
 * inherited post. Callers set fileName, directory and timestamp before run; a null fileName throws
 * NullPointerException.
 */
package app.download;

import app.comments.CommentJsonParser;
import app.concurrent.MainThreadExecutor;
import app.core.AppCoordinator;
import app.dispatch.DispatchRunnable;
import app.dispatch.ErrorRunnable;
import app.http.Callback;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;
import app.util.CommonUtils;

import java.io.IOException;
import java.text.Normalizer;
import java.util.Locale;

public final class FileDownloadTask2 extends DispatchedTask {

    public final AppCoordinator progressTracker;

    public String directory;
    public Callback listener;
    public long timestamp;
    public String fileName;

    public FileDownloadTask2(MainThreadExecutor uiHandler, PostingExecutor postingExecutor, CommentJsonParser parser, AppCoordinator progressTracker) {
        super(uiHandler, postingExecutor);
        this.progressTracker = progressTracker;
    }

    @Override
    public final void run() {
        long stamp = timestamp;

        // Reduce the name to lowercase ASCII letters, digits and underscores
        String sanitized = Normalizer.normalize(fileName.replaceAll(" ", "_"), Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}_]", "")
                .replaceAll("[^a-zA-Z0-9_]", "")
                .toLowerCase(Locale.US);

        // Example: "Café Noir!" loses its accent after NFD and its "!", becoming "cafe_noir",
        // which is 9 characters and kept. A name reduced to fewer than 3 characters becomes
        // "download".
        if (sanitized.length() < 3) {
            sanitized = "download";
        } else if (sanitized.length() > 20) {
            // Names longer than 20 characters keep only their first 20.
            sanitized = sanitized.substring(0, 20);
        }

        // Adds "_" and the stamp in base 36; stamp 1000 gives "cafe_noir_rs".
        String downloadName = CommonUtils.plainConcat(CommonUtils.plainConcat(sanitized, "_"), Long.toString(stamp, 36));

        try {
            DownloadTarget spec = progressTracker.saveVideo(directory, downloadName);
            post(new DispatchRunnable(17, this, spec));
        } catch (IOException e) {
            post(new ErrorRunnable(this, 5));
        }
    }
}
