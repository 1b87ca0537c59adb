package app.prefs;

/**
 * Holds the {@link PreferenceStore} a feed presenter reads its stored feed settings from.
 */
public final class PreferenceCache {
    public final PreferenceStore store;

    public PreferenceCache(PreferenceStore store) {
        this.store = store;
    }
}
