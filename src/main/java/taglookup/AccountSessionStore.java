package taglookup;

/** Result of looking up a tag typed in the search: the tag's name and whether it exists. */
public final class AccountSessionStore {
    /**
     * The tag name the lookup was done for.
     */
    public final String name;
    /** True when the tag exists (its gallery can be opened). */
    public final boolean enabled;

    public AccountSessionStore(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
