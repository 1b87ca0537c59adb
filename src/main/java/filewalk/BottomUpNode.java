package filewalk;

import java.io.File;

/** A directory visited after its contents: yields each child, then the directory, then null. */
public final class BottomUpNode extends DirectoryNode {
    public final FileTreeIterator iterator;
    private boolean rootVisited;
    private File[] children;
    private int index;

    public BottomUpNode(FileTreeIterator iterator, File dir) {
        super(dir);
        this.iterator = iterator;
    }

    @Override
    public File nextFile() {
        if (children == null) {
            // Listed lazily on the first call, so the directory is read only when the walk reaches
            // it.
            children = file.listFiles();
            // An unreadable directory counts as empty.
            if (children == null) {
                children = new File[0];
            }
        }
        if (index < children.length) {
            return children[index++];
        }
        if (!rootVisited) {
            rootVisited = true;
            // The directory comes after all its direct children, so it is already empty when
            // returned for deletion.
            return file;
        }
        return null;
    }
}
