/*
 * Deletes a file or a whole directory tree by walking it with FileTreeIterator and calling delete
 * on each entry in the order the walk yields them.
 */
package filewalk;

import app.config.VersionCodeProvider;

import java.io.File;

public abstract class FileDeleter extends VersionCodeProvider {
    public static void deleteRecursively(File file) {
        FileTreeIterator itIterator = new FileTreeIterator(new FileTreeWalk(file));
        boolean allDeleted = true;
        while (itIterator.hasNext()) {
            File file2 = (File) itIterator.next();
            // An entry counts as handled if delete succeeds or the entry is already gone; the &&
            // keeps allDeleted false once any entry fails.
            allDeleted = (file2.delete() || !file2.exists()) && allDeleted;
        }
    }
}
