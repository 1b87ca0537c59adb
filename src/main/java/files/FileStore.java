package files;

import android.content.Context;

import java.io.File;

/** The app's private file storage (the application's files directory). */
public final class FileStore {
    public final Context context;
    public final File directory;

    public FileStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.directory = this.context.getFilesDir();
    }

    /** The file called name inside the store (not created). */
    public File getFile(String name) {
        return new File(directory, name);
    }
}
