// Stand-in for Firebase (not available here): library-version entries for the user-agent.
package com.google.firebase.platforminfo;

public class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T source);
    }
}
