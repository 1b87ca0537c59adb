/*
 * Immutable pair of a language code and an integer priority.
 */
package app.locale;

public final class LanguageTag {
    public final String language;
    public final int priority;

    public LanguageTag(String language, int priority) {
        this.language = language;
        this.priority = priority;
    }
}
