package tee;

import app.disk.CacheEntry;
import app.disk.DiskCache;

import java.io.File;
import java.io.IOException;

/**
 * The open edit of one disk-cache entry. While it exists the entry's writer is this object (so
 * the entry can't be removed or read as complete); values are written to the entry's dirty
 * files, then {@link #commit()} publishes them (dirty files become the clean ones and a CLEAN
 * journal line is written) or {@link #abort()} drops them.
 */
public final class JournalWriter {
    public final CacheEntry entry;
    public final DiskCache cache;
    /** Which values were written in this edit; a new entry must get all of them. */
    public final boolean[] written;
    public boolean done;

    public JournalWriter(CacheEntry entry) throws IOException {
        this.entry = entry;
        this.cache = entry.cache;
        // written stays null when the entry already has hasError set (as commit leaves it), so
        // such an edit may leave values unwritten.
        this.written = entry.hasError ? null : new boolean[cache.valueCount];
        synchronized (cache) {
            // Only one edit per entry at a time; a second one fails before anything is written to
            // the journal.
            if (entry.writer != null) {
                throw new IllegalStateException("entry " + entry.key + " is already being edited");
            }
            entry.writer = this;
            // The DIRTY line is flushed first, so a crash leaves a journal that drops the entry.
            cache.journalWriter.append("DIRTY ").append(entry.key).append('\n');
            cache.journalWriter.flush();
        }
    }

    /** The file to write value index to. */
    public File getFile(int index) {
        synchronized (cache) {
            if (entry.writer != this) {
                throw new IllegalStateException("edit is no longer open");
            }
            if (written != null) {
                // Marked when the file is handed out, not when it is written; commit also checks
                // that the dirty file exists.
                written[index] = true;
            }
            return entry.dirtyFiles[index];
        }
    }

    /** Publishes the written values. */
    public void commit() throws IOException {
        synchronized (cache) {
            checkOpen();
            if (written != null) {
                for (int i = 0; i < cache.valueCount; i++) {
                    // A new entry missing any value is aborted (dirty files deleted, REMOVE
                    // written) before the exception is thrown.
                    if (!written[i] || !entry.dirtyFiles[i].exists()) {
                        abort();
                        throw new IllegalStateException("Newly created entry didn't create value for index " + i);
                    }
                }
            }
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = entry.dirtyFiles[i];
                if (dirty.exists()) {
                    File clean = entry.cleanFiles[i];
                    // The old clean file is deleted first, since File.renameTo onto an existing
                    // file isn't guaranteed to succeed on every platform.
                    if (clean.exists() && !clean.delete()) {
                        throw new IOException("failed to delete " + clean);
                    }
                    if (!dirty.renameTo(clean)) {
                        throw new IOException("failed to rename " + dirty);
                    }
                    // Sizes are read after the rename, so they describe the published files.
                    entry.sizes[i] = clean.length();
                }
            }
            // From here on, a later edit of this entry no longer has to write every value.
            entry.hasError = true;
            entry.writer = null;
            done = true;
            // Counted as a redundant journal operation, like abort.
            cache.redundantOpCount++;
            cache.journalWriter.append("CLEAN ").append(entry.key).append(entry.formatSizes()).append('\n');
            cache.journalWriter.flush();
        }
    }

    /** Drops the written values; a never-published entry is forgotten. */
    public void abort() throws IOException {
        synchronized (cache) {
            checkOpen();
            // Values never written have no dirty file, so only the existing ones are deleted.
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = entry.dirtyFiles[i];
                if (dirty.exists() && !dirty.delete()) {
                    throw new IOException("failed to delete " + dirty);
                }
            }
            entry.writer = null;
            done = true;
            cache.redundantOpCount++;
            // An entry never published is dropped from the map and the journal; a published one
            // keeps its clean files.
            if (!entry.hasError) {
                cache.lruEntries.remove(entry.key);
                cache.journalWriter.append("REMOVE ").append(entry.key).append('\n');
            }
            cache.journalWriter.flush();
        }
    }

    private void checkOpen() {
        if (done || entry.writer != this) {
            throw new IllegalStateException("edit is no longer open");
        }
    }
}
