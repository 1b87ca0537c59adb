/*
 * Walk node for a start path that is a plain file: it yields that file once, and every later call
 * returns null so the iterator pops the node.
 */
package filewalk;

import java.io.File;

public final class SingleFileNode extends FileNode {
    public boolean visited;

    public SingleFileNode(File file) {
        super(file);
    }

    @Override // filewalk.FileNode
    public final File nextFile() {
        if (this.visited) {
            return null;
        }
        this.visited = true;
        return this.file;
    }
}
