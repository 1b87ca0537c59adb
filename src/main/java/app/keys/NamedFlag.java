/*
 * Holds a name with an enabled flag, using identity equality.
 */
package app.keys;

public final class NamedFlag {
    public final String name;
    public final boolean enabled;

    public NamedFlag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

}
