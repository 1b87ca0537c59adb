package api;

import app.api.RequestParam;

/**
 * A file parameter of an endpoint; its value (a File or a path) is uploaded as a multipart part.
 */
public class FileParam extends RequestParam {
    public FileParam(String name, boolean optional) {
        super(name, optional);
    }

    /**
     * A String value of this parameter is sent as a file path, which switches the whole request to
     * multipart.
     */
    @Override
    public boolean isFile() {
        return true;
    }
}
