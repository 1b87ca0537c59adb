/*
 * One level of a file-tree walk, which hands out files through nextFile until it returns null.
 */
package filewalk;

import java.io.File;

public abstract class FileNode {
    public final File file;

    public FileNode(File file) {
        this.file = file;
    }

    public abstract File nextFile();
}
