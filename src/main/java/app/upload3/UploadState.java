package app.upload3;

import android.net.Uri;

import app.locale.LanguageTag;

/**
 * What the upload screen keeps across recreation: the picked image, its permissions and category,
 * the chosen language, and whether an upload is running.
 */
public final class UploadState {
    public Uri uri;
    /**
     * These are the picked image's permissions, so they belong with uri and are kept together with
     * it across recreation.
     */
    public String[] permissions;
    public String category;
    /** The language picked in the spinner; null until the user picks one. */
    public LanguageTag languageTag;
    /** True while an upload runs; the upload action is hidden and ignored meanwhile. */
    public boolean busy;
}
