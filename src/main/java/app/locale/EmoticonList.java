package app.locale;

import java.util.ArrayList;
import java.util.List;

/**
 * The content languages an upload can be filed under, in the app's language order (the same order
 * as the lang_* preferences). Each tag's second value is its single-bit flag, 1 to 256, which picks
 * the flag icon.
 */
public final class EmoticonList {
    private static final String[] LANGUAGES = {"en", "es", "pt", "it", "fr", "pl", "ru", "nl", "de"};

    private final List<LanguageTag> items;

    public EmoticonList() {
        items = new ArrayList<>(LANGUAGES.length);
        for (int i = 0; i < LANGUAGES.length; i++) {
            // Bit i belongs to the i-th language: en gets 1 and de gets 1 << 8 = 256. Reordering
            // LANGUAGES changes every flag.
            items.add(new LanguageTag(LANGUAGES[i], 1 << i));
        }
    }

    public List<LanguageTag> getItems() {
        return items;
    }
}
