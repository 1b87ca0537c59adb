/*
 * Abstract base for file-tree walk nodes that stand for a directory.
 */
package filewalk;

import java.io.File;

public abstract class DirectoryNode extends FileNode {
    public DirectoryNode(File file) {
        super(file);
    }
}
