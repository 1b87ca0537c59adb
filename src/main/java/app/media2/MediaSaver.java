package app.media2;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import app.util.CommonUtils;
import achievements.ActivityAnalytics;
import crop.ImageFileProvider;

import com.pelrano.memedroid.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Creates image files, saves bitmaps to the shared image collection, and instantiates Glide
 * modules named in the app's manifest metadata. getInstance shares one instance that holds the
 * application context. createImageFile makes a uniquely named JPEG temp file in the image
 * directory. saveBitmapToGallery inserts a MediaStore entry, then writes the JPEG through its
 * output stream.
 */
public final class MediaSaver implements ImageFileProvider {

    /**
     * Created on the first getInstance call; the context passed on that call is the one kept.
     */
    public static MediaSaver instance;

    public final Context context;

    /**
     * Keeps the context as given, whereas the other two constructors store the application
     * context.
     */
    public MediaSaver(Context context, boolean flag) {
        this.context = context;
    }

    public MediaSaver(Context context) {
        this.context = context.getApplicationContext();
    }

    public MediaSaver(FragmentActivity activity) {
        this.context = activity.getApplicationContext();
    }

    public static MediaSaver getInstance(Context context) {
        var temp = instance;
        if (temp == null) {
            synchronized (MediaSaver.class) {
                temp = instance;
                // Checking again under the lock keeps two threads racing on the first call from
                // making two instances.
                if (temp == null) {
                    temp = new MediaSaver(context);
                    instance = temp;
                }
            }
        }
        return temp;
    }

    /**
     * Discards the created module, so the call only checks that the class loads, instantiates and
     * is a GlideModule.
     */
    public static void instantiateGlideModule(String className) {
        createGlideModule(className);
    }

    /**
     * A missing class gives IllegalArgumentException. A class without an accessible no-argument
     * constructor, or one that isn't a GlideModule, gives RuntimeException.
     */
    private static Object createGlideModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object module;
        try {
            module = clazz.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
        }
        if (!(module instanceof com.bumptech.glide.module.GlideModule)) {
            throw new RuntimeException(CommonUtils.concatObject(module, "Expected instanceof GlideModule, but found: "));
        }
        return module;
    }

    @Override
    public File createImageFile() throws IOException {
        var ctx = this.context;
        File imageDir = ActivityAnalytics.getImageDirectory(ctx);
        // When the directory is null, createTempFile falls back to the system temp directory.
        if (imageDir != null && !imageDir.exists()) {
            imageDir.mkdirs();
        }
        String prefix = ctx.getString(R.string.full_name);
        String fileName = prefix + "_";
        // createTempFile puts generated characters between the prefix and ".jpg", so each call
        // gets a new file. The prefix must be at least three characters long.
        return File.createTempFile(fileName, ".jpg", imageDir);
    }

    public ArrayList parseGlideModules() {
        var ctx = this.context;
        ArrayList list = new ArrayList();
        ApplicationInfo ai = null;
        try {
            String pkg = ctx.getPackageName();
            var pm = ctx.getPackageManager();
            ai = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            if (ai.metaData == null) {
                return list;
            }
            var meta = ai.metaData;
            for (String key : meta.keySet()) {
                Object val = ai.metaData.get(key);
                // Entries are matched on their value; the key holds the module's class name.
                if ("GlideModule".equals(val)) {
                    String moduleClassName = key;
                    list.add(createGlideModule(moduleClassName));
                }
            }
            // The list holds one instance per module entry.
            return list;
        } catch (PackageManager.NameNotFoundException e) {
            // Lookup of the app's own package failed; it is wrapped as unchecked.
            throw new RuntimeException("Unable to find metadata to parse GlideModules", e);
        }
    }

    public Uri saveBitmapToGallery(android.graphics.Bitmap bitmap, String fileName) throws IOException {
        var contentResolver = this.context.getContentResolver();
        var values = new ContentValues();

        values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".jpg");
        values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        // From API 29 the entry is placed in a subfolder of Pictures; below that the column isn't
        // set.
        if (sdkInt >= 29) {
            var dirPath = android.os.Environment.DIRECTORY_PICTURES + "/" + "Memedroid Images";
            values.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, dirPath);
        }
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A failed insert returns null and ends here with NullPointerException.
        Objects.requireNonNull(uri);
        var output = contentResolver.openOutputStream(uri);
        // Quality 85 on the 0 to 100 JPEG scale.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, output);
        Objects.requireNonNull(output);
        output.close();
        return uri;
    }


}
