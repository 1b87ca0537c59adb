/*
 * Wraps a string so that names differing only in letter case count as equal and hash alike. When
 * name is null, equals returns false for every argument and the hash is 0.
 */
package app.keys;

import java.util.Locale;

public final class CaseInsensitiveName {
    
    public final String name;
    
    public CaseInsensitiveName(String name) {
        this.name = name;
    }
    
    @Override
    public final boolean equals(Object other) {
        return other instanceof CaseInsensitiveName &&
                name != null &&
                name.equalsIgnoreCase(((CaseInsensitiveName) other).name);
    }
    
    @Override
    public final int hashCode() {
        return name != null ? name.toLowerCase(Locale.ROOT).hashCode() : 0;
    }
    
}
