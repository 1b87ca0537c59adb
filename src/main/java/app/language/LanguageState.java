package app.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The user's content settings kept in the default shared preferences: the languages whose items
 * the feeds show (a bit mask, see {@link #getLanguageMask()}) and the "only new items" switch.
 * The mask is what the API expects as its "language" parameter.
 */
public final class LanguageState {

    /** Written by the language settings screen. */
    public static final String KEY_LANGUAGES = "desired_languages";
    /** Check box of the settings screen; only offered while signed in. */
    public static final String KEY_ONLY_NEW = "onlynew";

    /**
     * Powers of two so several languages fit in one mask; English and French together give 17.
     */
    public static final int ENGLISH = 1;
    public static final int SPANISH = 2;
    public static final int PORTUGUESE = 4;
    public static final int ITALIAN = 8;
    public static final int FRENCH = 16;

    public final SharedPreferences prefs;

    public LanguageState(Context context) {
        // The application context keeps this holder from holding on to an activity.
        this(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
    }

    public LanguageState(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * One bit per language (1 English, 2 Spanish, 4 Portuguese, 8 Italian, 16 French). Until the
     * user picks languages, the device language is used, falling back to English.
     */
    public int getLanguageMask() {
        int mask = this.prefs.getInt(KEY_LANGUAGES, 0);
        // 0 (never set) or a negative stored value counts as no choice, and the device language
        // decides.
        return mask > 0 ? mask : defaultMask(Locale.getDefault());
    }

    /** The mask as sent in the "language" request parameter. */
    public int getLanguage() {
        // Same value as getLanguageId and getId; each call reads the preference again, so a change
        // applies at once.
        return getLanguageMask();
    }

    public int getLanguageId() {
        return getLanguageMask();
    }

    public int getId() {
        return getLanguageMask();
    }

    /** Whether feeds should leave out items the user has already seen. */
    public boolean isOnlyNew() {
        return this.prefs.getBoolean(KEY_ONLY_NEW, false);
    }

    static int defaultMask(Locale locale) {
        // Only the language part is looked at, so pt_BR and pt_PT both give Portuguese; a null
        // locale gives English.
        String language = locale == null ? "" : locale.getLanguage();
        switch (language) {
            case "es":
                return SPANISH;
            case "pt":
                return PORTUGUESE;
            case "it":
                return ITALIAN;
            case "fr":
                return FRENCH;
            default:
                return ENGLISH;
        }
    }
}
