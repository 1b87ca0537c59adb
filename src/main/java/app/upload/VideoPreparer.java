/*
 * Prepares a picked media URI for upload and keeps the result in item for later cleanup. The URI's
 * FlagMask goes through DisplayModeResolver; unless that yields 1, the content is copied to a temp
 * file and run through VideoCompressor, with failures written as codes into the PreparationError
 * and null returned. When it yields 1, the original URI is checked in place for byte size, MIME
 * type and duration and is returned unchanged. cleanup deletes the file behind item only when item
 * is flagged temporary, which is how compressed copies are stored.
 */
package app.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.common.Item;
import app.error.NovaJsonException;
import app.media3.UriFileCopier;
import app.network.FlagMask;
import app.display.DisplayModeResolver;

import java.io.File;
import java.io.IOException;

public final class VideoPreparer {

    public final MediaTypeResolver typeResolver;
    public final VideoCompressor compressor;
    public final ProcessingConfig config;

    /**
     * Set by each prepare that completes without throwing; null after a compression failure.
     */
    public Item item;

    public VideoPreparer(MediaTypeResolver typeResolver, VideoCompressor compressor, ProcessingConfig config) {
        this.typeResolver = typeResolver;
        this.compressor = compressor;
        this.config = config;
    }

    public final void cleanup() {
        Item currentItem = item;
        // Only items flagged temporary are deleted; a null item skips cleanup.
        boolean needsCleanup = currentItem != null && currentItem.temporary;
        if (needsCleanup) {
            // Every exception, including a failed cast of item's uri, is swallowed so cleanup does
            // not propagate errors.
            try {
                Uri uri = (Uri) currentItem.uri;
                String path = uri.getPath();
                if (path == null) return;

                File file = new File(path);
                file.delete();
                // If the plain delete left the file behind, a second attempt targets the canonical
                // path.
                if (!file.exists()) return;

                File canonical = file.getCanonicalFile();
                canonical.delete();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the URI to upload, or null when compression fails with the reason left in
     * error.errorCode; hard rejections throw NovaJsonException instead.
     */
    public final Uri prepare(Uri uri, PreparationError error) throws NovaJsonException {
        MediaTypeResolver typeResolver = this.typeResolver;
        FlagMask flags = typeResolver.resolveMediaType(uri);
        // A DisplayModeResolver result of 1 picks the in-place branch; any other value goes
        // through the copy-and-compress branch.
        boolean isVideo = DisplayModeResolver.resolve(flags.flags) == 1;

        if (true != isVideo) {
            File tmpFile;
            try {
                UriFileCopier fileCopier = compressor.settings;
                tmpFile = fileCopier.copyUriToTempFile(uri, "tmp");
                // The temp copy is also removed when the JVM exits, even if cleanup is never
                // called.
                tmpFile.deleteOnExit();
            } catch (Exception ex) {
                // Any copy failure becomes a thrown 8008 instead of a code recorded in error.
                throw new NovaJsonException(8008, null);
            }

            String tmpPath = tmpFile.getAbsolutePath();
            Item compressedItem;
            try {
                File compressed = compressor.compress(tmpPath);
                Uri compressedUri = Uri.fromFile(compressed);
                compressedItem = new Item(compressedUri, true);
            } catch (VideoFormatException e) {
                error.errorCode = 9011;
                compressedItem = null;
            } catch (VideoResolutionException e) {
                error.errorCode = 9015;
                compressedItem = null;
            } catch (DurationException e) {
                error.errorCode = 9007;
                compressedItem = null;
            } catch (FileSizeException e) {
                error.errorCode = 9014;
                compressedItem = null;
            } catch (IOException e) {
                error.errorCode = 9011;
                compressedItem = null;
            }

            // On failure item becomes null, so a later cleanup has nothing to delete.
            item = compressedItem;
            return compressedItem == null ? null : (Uri) compressedItem.uri;
        }

        // video path (non-compressed branch)
        ProcessingConfig config = this.config;
        Context context = config.context;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // A null cursor skips the size checks entirely.
        if (cursor != null) {
            try {
                // The variable first holds the _size column index and is then reused for the size
                // read from the first row.
                long sizeBytes = cursor.getColumnIndex("_size");
                cursor.moveToFirst();
                sizeBytes = cursor.getLong((int) sizeBytes);
                // Accepted sizes run from 102400 to 26214400 bytes inclusive (100 KiB to 25 MiB);
                // e.g. 50000 bytes fails the lower bound, and both bounds throw 90015.
                long maxVideoSize = 26214400;
                if (sizeBytes > maxVideoSize) {
                    throw new NovaJsonException(90015, null);
                }
                long minIndexSize = 102400;
                if (sizeBytes < minIndexSize) {
                    throw new NovaJsonException(90015, null);
                }
            } finally {
                // Runs on every exit, including the size exceptions thrown above.
                cursor.close();
            }
        }

        ContentResolver resolver2 = context.getContentResolver();
        String mimeType = resolver2.getType(uri);
        // A missing MIME type is rejected with the same 90001 code as an unsupported one.
        if (mimeType == null) {
            throw new NovaJsonException(90001, null);
        }

        // Only mp4, QuickTime and WebM pass; any other type throws 90001.
        switch (mimeType) {
            case "video/mp4":
            case "video/quicktime":
            case "video/webm":
                // Starts at the 5-second default, so when metadata can't be read the check below
                // sees 5000 ms and passes.
                long maxDuration = config.DEFAULT_DURATION_MS;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(context, uri);
                    String durationStr = retriever.extractMetadata(9);
                    // A null or non-numeric result makes parseLong throw, which leaves the default
                    // in place.
                    long duration = Long.parseLong(durationStr);
                    retriever.release();
                    maxDuration = duration;
                } catch (Exception ignored) {
                }
                long maxVideoDuration = config.MAX_DURATION_MS;
                // The comparison is strict: exactly 60000 ms is accepted, while 60001 ms throws
                // 90002.
                if (maxDuration > maxVideoDuration) {
                    throw new NovaJsonException(90002, null);
                }
                // Stored with the flag false, unlike compressed copies, so cleanup leaves the
                // input URI's file alone.
                item = new Item(uri, false);
                return uri;
            default:
                throw new NovaJsonException(90001, null);
        }
    }
}
