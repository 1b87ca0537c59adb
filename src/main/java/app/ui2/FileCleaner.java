package app.ui2;

import java.io.File;

/** Deletes files and directory trees. */
public final class FileCleaner {

    private FileCleaner() {
    }

    /**
     * Deletes file; a directory is emptied first, children before parents. Returns true when
     * everything was deleted (a missing file counts as deleted).
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            // listFiles gives null on an I/O error. The directory delete below then fails if it
            // still has children.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Deletion continues after a failed child, so as much as possible is removed,
                    // while the failure is still reported.
                    ok &= delete(child);
                }
            }
        }
        return file.delete() && ok;
    }
}
