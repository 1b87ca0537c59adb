package image;

import java.io.File;
import java.io.IOException;

/**
 * A interface providing tmp files.
 * 
 */
public interface TempFileProvider {

	File createFile() throws IOException;

}
