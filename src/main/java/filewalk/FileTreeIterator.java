/*
 * Lazily yields the files under FileTreeWalk's start path, depth first, using a stack of FileNode
 * levels. hasNext does the work: it peeks the top node, pops it when exhausted, pushes a new node
 * from createNode for each subdirectory it meets, and stops at the first entry to report, caching
 * it in current with state Ready. next hands out that cached file and resets state to NotReady, so
 * the following hasNext advances again. The iterator is read-only, and remove always throws.
 */
package filewalk;

import app.iter.ReadOnlyIterator;
import app.state.LoadState;
import slim.layout.UnknownOrderException;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FileTreeIterator implements Iterator, ReadOnlyIterator {
    public File current;
    /**
     * NotReady means the next file is not yet computed, Ready means current holds it, Done means
     * the walk is exhausted, and Failed marks an advance that did not finish.
     */
    public LoadState state = LoadState.NotReady;
    public final ArrayDeque stack = new ArrayDeque();
    public final FileTreeWalk walk;

    public FileTreeIterator(FileTreeWalk fileTreeWalk) {
        this.walk = fileTreeWalk;
        boolean directory = ((File) fileTreeWalk.start).isDirectory();
        File start = (File) fileTreeWalk.start;
        if (directory) {
            this.stack.push(createNode(start));
        } else if (start.isFile()) {
            this.stack.push(new SingleFileNode(start));
        } else {
            // A start path that is neither a directory nor a regular file, such as a missing one,
            // gives an empty iteration from the outset.
            this.state = LoadState.Done;
        }
    }

    /**
     * The walk's TraversalOrder ordinal selects the node type: 0 (TOP_DOWN) builds a TopDownNode
     * and 1 (BOTTOM_UP) builds a BottomUpNode. Any other ordinal throws UnknownOrderException.
     */
    public final DirectoryNode createNode(File file) {
        int ordinal = ((TraversalOrder) this.walk.order).ordinal();
        if (ordinal == 0) {
            return new TopDownNode(this, file);
        }
        if (ordinal == 1) {
            return new BottomUpNode(this, file);
        }
        throw new UnknownOrderException();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state != LoadState.Failed) {
            LoadState loadState = this.state;
            // Calling hasNext repeatedly without next returns true each time and keeps the same
            // cached file.
            if (loadState == LoadState.Ready) {
                return true;
            }
            if (loadState != LoadState.Done) {
                LoadState loadState2 = LoadState.Failed;
                // The state is set to Failed before advancing. If nextFile or createNode throws,
                // it stays Failed, and every later hasNext throws IllegalArgumentException.
                this.state = loadState2;
                File file;
                // Depth-first: descend into directories until a file to report is found
                while (true) {
                    ArrayDeque arrayDeque = this.stack;
                    FileNode fileNode = (FileNode) arrayDeque.peek();
                    if (fileNode == null) {
                        file = null;
                        break;
                    }
                    file = fileNode.nextFile();
                    if (file == null) {
                        arrayDeque.pop();
                    } else if (file.equals(fileNode.file) || !file.isDirectory() || arrayDeque.size() >= Integer.MAX_VALUE) {
                        break;
                    } else {
                        arrayDeque.push(createNode(file));
                    }
                }
                LoadState loadState3 = LoadState.Ready;
                // A null here means the stack emptied. For example, a plain-file start yields its
                // SingleFileNode's file once, then null, so the node is popped and the state
                // becomes Done.
                if (file != null) {
                    this.current = file;
                    this.state = loadState3;
                } else {
                    this.state = LoadState.Done;
                }
                if (this.state == loadState3) {
                    return true;
                }
            }
            return false;
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            this.state = LoadState.NotReady;
            return this.current;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
