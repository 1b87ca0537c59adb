/*
 * Immutable holder of a base path string, used as the upload URL prefix.
 */
package app.upload;

public final class FileSource {

    public final String path;

    public FileSource(String path) {
        this.path = path;
    }
}
