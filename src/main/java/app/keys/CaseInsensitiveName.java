package app.keys;

public final class CaseInsensitiveName {
    
    public final String name;
    
    public CaseInsensitiveName(String name) {
        this.name = name;
    }
    
    /**
     * Matches ignoring case. A null name never equals anything, not even another instance holding
     * null.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof CaseInsensitiveName &&
                name != null &&
                name.equalsIgnoreCase(((CaseInsensitiveName) other).name);
    }
    
    @Override
    public final int hashCode() {
        if (name == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < name.length(); ) {
            int cp = name.codePointAt(i);
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }
    
}
