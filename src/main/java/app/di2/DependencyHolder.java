/*
 * Exposes the AppComponent that callers pull their dependencies from.
 */
package app.di2;

public interface DependencyHolder {
    AppComponent getDependency();
}
