package filewalk;

import java.io.File;

/** A directory visited before its contents: yields the directory, then each child, then null. */
public final class TopDownNode extends DirectoryNode {
    public final FileTreeIterator iterator;
    private boolean rootVisited;
    private File[] children;
    private int index;

    public TopDownNode(FileTreeIterator iterator, File dir) {
        super(dir);
        this.iterator = iterator;
    }

    @Override
    public File nextFile() {
        if (!rootVisited) {
            rootVisited = true;
            // The directory is returned before it is listed, so a caller can act on it before its
            // contents.
            return file;
        }
        if (children == null) {
            // Listed only after the directory was returned; later calls reuse this array.
            children = file.listFiles();
            // An unreadable directory counts as empty.
            if (children == null) {
                children = new File[0];
            }
        }
        if (index < children.length) {
            return children[index++];
        }
        return null;
    }
}
