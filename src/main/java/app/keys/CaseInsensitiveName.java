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
    
}
