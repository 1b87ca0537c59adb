/*
 * Checks or shrinks a local media file before upload. It first tries to decode the path as an
 * animated Movie; a positive duration sends the file through validation unchanged, and anything
 * else goes through BaseAdapter2.scaleImage, which returns a scaled file. Error codes from either
 * step are turned into this package's checked exceptions.
 */
package app.upload;

import android.content.Context;
import android.graphics.Movie;

import app.account.AccountHelper;
import app.media3.UriFileCopier;
import app.notify.BaseAdapter2;
import crop.MultiListener;
import image.CompressOptions;
import image.ImageErrorException;
import image.ImageInfo;
import image.ImageStateException;

import java.io.File;
import java.io.IOException;

public final class VideoCompressor {

    public final Context context;
    public final UriFileCopier settings;

    public VideoCompressor(Context context, UriFileCopier settings) {
        this.context = context;
        this.settings = settings;
    }

    public final File compress(String path) throws VideoFormatException, DurationException, VideoResolutionException, FileSizeException, IOException {
        long duration = 0;
        boolean isVideo = false;
        // Any decode failure is swallowed and leaves duration at 0, which sends the file down the
        // scaling path.
        try {
            Movie movie = Movie.decodeFile(path);
            if (movie != null) {
                duration = movie.duration();
            }
        } catch (Exception ignored) {
        }
        isVideo = duration > 0;

        if (isVideo) {
            try {
                ImageInfo options = new ImageInfo();
                // 26214400 bytes is 25 MiB, the size cap for files kept unscaled.
                options.size = 26214400L;
                options.width = 1280;
                options.height = 150;
                options.ratio = 6;
                File file = new File(path);
                // On success the same File is returned, with no copy made.
                AccountHelper.Companion.validateImageFile(file, options);
                return file;
            } catch (ImageErrorException ex) {
                // Codes 3, 4 and 6 map to size, duration and resolution exceptions; any other code
                // becomes VideoFormatException.
                if (ex.errorCode == 3) {
                    throw new FileSizeException();
                }
                if (ex.errorCode == 4) {
                    throw new DurationException();
                }
                if (ex.errorCode == 6) {
                    throw new VideoResolutionException();
                }
                throw new VideoFormatException();
            }
        }

        try {
            CompressOptions options = new CompressOptions();
            // 4194304 bytes is 4 MiB, a tighter cap than the 25 MiB used for the unscaled path.
            options.maxFileSize = 4194304L;
            options.maxWidth = 2048;
            options.maxHeight = 200;
            options.maxRatio = 6;
            options.fileProvider = new MultiListener(this, 6);
            File input = new File(path);
            return BaseAdapter2.scaleImage(input, options);
        } catch (ImageStateException ex) {
            // Same mapping as above, except that code 5 surfaces as a plain IOException.
            int code = ex.errorCode;
            if (code == 3) {
                throw new FileSizeException();
            } else if (code == 4) {
                throw new DurationException();
            } else if (code == 5) {
                throw new IOException();
            } else if (code == 6) {
                throw new VideoResolutionException();
            } else {
                throw new VideoFormatException();
            }
        }
    }
}
