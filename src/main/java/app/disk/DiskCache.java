package app.disk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A size-bounded cache of files in one directory, with a journal recording every change
 * (DiskLruCache layout). Each key has valueCount files named "key.N"; entries are evicted in
 * least-recently-used order once the total size exceeds maxSize.
 *
 * Journal format: a header of five lines (magic, version, app version, value count, blank), then
 * one line per operation: "CLEAN key size..." (published), "DIRTY key" (being written),
 * "REMOVE key" and "READ key". The journal is compacted (rebuilt) once it holds enough redundant
 * lines.
 */
public final class DiskCache implements Closeable {
    /** Files in the cache directory older than this are deleted by the daily maintenance. */
    public static final long MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(7);

    static final String JOURNAL_FILE = "journal";
    static final String JOURNAL_FILE_TEMP = "journal.tmp";
    static final String JOURNAL_FILE_BACKUP = "journal.bkp";
    static final String MAGIC = "libcore.io.DiskLruCache";
    static final String VERSION_1 = "1";
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    public final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final File journalFileBackup;
    private final int appVersion;
    public final int valueCount;
    public long maxSize;
    private long size;
    /** Null once the cache is closed. */
    public Writer journalWriter;
    /**
     * Access order (third argument true): iteration starts at the least recently used entry, which
     * trimToSize evicts first, and get moves a key to the end.
     */
    public final LinkedHashMap<String, CacheEntry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Journal lines that no longer describe a live entry; compaction is triggered from this count.
     */
    public int redundantOpCount;

    /** One background thread that trims the cache and compacts the journal. */
    public final ThreadPoolExecutor executorService =
            new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Submitted to executorService by get and remove once journalRebuildRequired is true.
     */
    private final Callable<Void> cleanupCallable;

    private DiskCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TEMP);
        this.journalFileBackup = new File(directory, JOURNAL_FILE_BACKUP);
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.cleanupCallable = new JournalCleanupTask(this);
    }

    /**
     * Opens the cache in directory, creating it if needed. A journal that cannot be read makes the
     * directory be wiped and the cache start empty.
     */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        // A backup left by an interrupted rebuild replaces the journal, unless the journal exists.
        File backupFile = new File(directory, JOURNAL_FILE_BACKUP);
        // A backup with no journal beside it is the last complete journal and is restored; when
        // both exist the journal is the newer one.
        if (backupFile.exists()) {
            File journal = new File(directory, JOURNAL_FILE);
            if (journal.exists()) {
                backupFile.delete();
            } else {
                renameTo(backupFile, journal, false);
            }
        }

        DiskCache cache = new DiskCache(directory, appVersion, valueCount, maxSize);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.processJournal();
                return cache;
            } catch (IOException journalIsCorrupt) {
                // A bad header or line wipes the directory, and a fresh cache is built below.
                cache.delete();
            }
        }

        directory.mkdirs();
        // A new instance, because the failed one may hold partly read entries and size.
        cache = new DiskCache(directory, appVersion, valueCount, maxSize);
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), StandardCharsets.US_ASCII));
        try {
            String magic = reader.readLine();
            String version = reader.readLine();
            String appVersionString = reader.readLine();
            String valueCountString = reader.readLine();
            String blank = reader.readLine();
            // A different app version or value count counts as corrupt, so changing either empties
            // the cache on the next open.
            if (!MAGIC.equals(magic) || !VERSION_1.equals(version)
                    || !Integer.toString(appVersion).equals(appVersionString)
                    || !Integer.toString(valueCount).equals(valueCountString) || !"".equals(blank)) {
                throw new IOException("unexpected journal header: [" + magic + ", " + version + ", "
                        + valueCountString + ", " + blank + "]");
            }

            int lineCount = 0;
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                readJournalLine(line);
                lineCount++;
            }
            // Every line beyond one per surviving entry is redundant. E.g. 10 lines for 3 live
            // keys gives 7.
            redundantOpCount = lineCount - lruEntries.size();
        } finally {
            reader.close();
        }
        // Append mode, so new operations follow the lines just read.
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), StandardCharsets.US_ASCII));
    }

    private void readJournalLine(String line) throws IOException {
        int firstSpace = line.indexOf(' ');
        if (firstSpace == -1) {
            throw new IOException("unexpected journal line: " + line);
        }
        int keyBegin = firstSpace + 1;
        int secondSpace = line.indexOf(' ', keyBegin);
        String key;
        if (secondSpace == -1) {
            key = line.substring(keyBegin);
            // REMOVE is handled before the lookup below, so it never creates an entry.
            if (firstSpace == REMOVE.length() && line.startsWith(REMOVE)) {
                lruEntries.remove(key);
                return;
            }
        } else {
            key = line.substring(keyBegin, secondSpace);
        }

        CacheEntry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new CacheEntry(this, key);
            lruEntries.put(key, entry);
        }

        // Checking the first word's length as well as its prefix keeps e.g. "CLEANX key" from
        // matching CLEAN.
        if (secondSpace != -1 && firstSpace == CLEAN.length() && line.startsWith(CLEAN)) {
            String[] parts = line.substring(secondSpace + 1).split(" ");
            // Exactly valueCount sizes must follow, e.g. "CLEAN k 12 30" for valueCount 2.
            if (parts.length != valueCount) {
                throw new IOException("unexpected journal line: " + line);
            }
            // hasError marks an entry as published (readable).
            entry.hasError = true;
            entry.writer = null;
            try {
                for (int i = 0; i < parts.length; i++) {
                    entry.sizes[i] = Long.parseLong(parts[i]);
                }
            } catch (NumberFormatException e) {
                throw new IOException("unexpected journal line: " + line);
            }
        } else if (secondSpace == -1 && firstSpace == DIRTY.length() && line.startsWith(DIRTY)) {
            // An edit that was in progress; a CLEAN or REMOVE line may follow, otherwise
            // processJournal drops the entry. The writer itself cannot be restored from the journal,
            // so the entry is marked unpublished.
            entry.hasError = false;
        } else if (!(secondSpace == -1 && firstSpace == READ.length() && line.startsWith(READ))) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /** Computes the initial size and drops entries whose write never finished. */
    private void processJournal() throws IOException {
        // A leftover temp journal comes from an unfinished rebuild and is never read.
        deleteIfExists(journalFileTmp);
        for (Iterator<CacheEntry> i = lruEntries.values().iterator(); i.hasNext(); ) {
            CacheEntry entry = i.next();
            // Only published entries without a writer count toward size; the rest lose both clean
            // and dirty files.
            if (entry.hasError && entry.writer == null) {
                for (int t = 0; t < valueCount; t++) {
                    size += entry.sizes[t];
                }
            } else {
                entry.writer = null;
                for (int t = 0; t < valueCount; t++) {
                    deleteIfExists(entry.cleanFiles[t]);
                    deleteIfExists(entry.dirtyFiles[t]);
                }
                i.remove();
            }
        }
    }

    /** Writes a compact journal holding one line per live entry, replacing the current one. */
    public synchronized void rebuildJournal() throws IOException {
        // Closed first so no more lines go to the old journal before it is renamed.
        if (journalWriter != null) {
            journalWriter.close();
        }

        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), StandardCharsets.US_ASCII));
        try {
            writer.write(MAGIC);
            writer.write("\n");
            writer.write(VERSION_1);
            writer.write("\n");
            writer.write(Integer.toString(appVersion));
            writer.write("\n");
            writer.write(Integer.toString(valueCount));
            writer.write("\n");
            writer.write("\n");

            for (CacheEntry entry : lruEntries.values()) {
                // An entry being written is recorded as DIRTY, so a reopen before it is finished
                // drops it.
                if (entry.writer != null) {
                    writer.write(DIRTY + ' ' + entry.key + '\n');
                } else {
                    writer.write(CLEAN + ' ' + entry.key + entry.formatSizes() + '\n');
                }
            }
        } finally {
            writer.close();
        }

        // Order matters: old journal to backup, temp to journal, then delete the backup. An
        // interruption at any step leaves a journal or a backup that open can use.
        if (journalFile.exists()) {
            renameTo(journalFile, journalFileBackup, true);
        }
        renameTo(journalFileTmp, journalFile, false);
        journalFileBackup.delete();

        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), StandardCharsets.US_ASCII));
    }

    /**
     * The file holding value index of key, or null if there is no published entry for it. A hit
     * is recorded in the journal and makes the entry the most recently used.
     */
    public synchronized File get(String key, int index) throws IOException {
        checkNotClosed();
        CacheEntry entry = lruEntries.get(key);
        // hasError false means the entry is not published; no file is returned.
        if (entry == null || !entry.hasError) {
            return null;
        }
        File file = entry.cleanFiles[index];
        // A clean file deleted outside the cache is a miss, and no READ line is written.
        if (!file.exists()) {
            return null;
        }
        // Each READ line is redundant, as a rebuild keeps only one line per entry.
        redundantOpCount++;
        journalWriter.append(READ).append(' ').append(key).append('\n');
        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
        return file;
    }

    /** Deletes the entry for key; entries being written cannot be removed. */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        CacheEntry entry = lruEntries.get(key);
        // An entry with an active writer is not removed; false is returned, as for a missing key.
        if (entry == null || entry.writer != null) {
            return false;
        }

        for (int i = 0; i < valueCount; i++) {
            File file = entry.cleanFiles[i];
            // A failed delete throws before the journal records the removal, leaving the entry in
            // place.
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= entry.sizes[i];
            entry.sizes[i] = 0;
        }

        redundantOpCount++;
        journalWriter.append(REMOVE).append(' ').append(key).append('\n');
        lruEntries.remove(key);

        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
        return true;
    }

    /** True once the journal holds at least 2000 redundant lines and more than live entries. */
    public boolean journalRebuildRequired() {
        final int redundantOpCompactThreshold = 2000;
        // E.g. 2500 redundant lines with 3000 entries does not compact; with 2000 entries it does.
        return redundantOpCount >= redundantOpCompactThreshold && redundantOpCount >= lruEntries.size();
    }

    /** Evicts least recently used entries until the total size fits in maxSize. */
    public void trimToSize() throws IOException {
        while (size > maxSize) {
            // The first entry in access order is the least recently used.
            Map.Entry<String, CacheEntry> toEvict = lruEntries.entrySet().iterator().next();
            remove(toEvict.getKey());
        }
    }

    public synchronized long size() {
        return size;
    }

    public synchronized boolean isClosed() {
        return journalWriter == null;
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        // Trims before flushing so REMOVE lines from eviction are flushed too.
        trimToSize();
        journalWriter.flush();
    }

    /** Closes the journal; entries still being written are dropped. */
    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }
        for (CacheEntry entry : new ArrayList<>(lruEntries.values())) {
            if (entry.writer != null) {
                // An unfinished write leaves only its dirty files, which are deleted.
                for (int i = 0; i < valueCount; i++) {
                    deleteIfExists(entry.dirtyFiles[i]);
                }
                // Clearing the writer lets trimToSize below remove this entry.
                entry.writer = null;
            }
        }
        trimToSize();
        journalWriter.close();
        // A null journalWriter marks the cache closed; get, remove and flush then throw
        // IllegalStateException.
        journalWriter = null;
    }

    /** Closes the cache and deletes everything in its directory. */
    public void delete() throws IOException {
        close();
        deleteContents(directory);
    }

    private static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable directory; that is thrown rather than
        // treated as empty.
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            // Subdirectories are emptied first, since File.delete fails on a non-empty directory.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    private static void deleteIfExists(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException();
        }
    }

    private static void renameTo(File from, File to, boolean deleteDestination) throws IOException {
        // File.renameTo can fail when the target exists, so the target is deleted first when
        // asked.
        if (deleteDestination) {
            deleteIfExists(to);
        }
        if (!from.renameTo(to)) {
            throw new IOException();
        }
    }

}
