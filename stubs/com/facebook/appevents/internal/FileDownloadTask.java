// Stand-in for the Facebook SDK (not available here): model-file download task; nothing is downloaded.
package com.facebook.appevents.internal;

import java.io.File;

public final class FileDownloadTask {
    public interface Callback {
        void onComplete(File file);
    }
}
