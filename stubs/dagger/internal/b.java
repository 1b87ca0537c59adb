// Stand-in for the R8-minified name of dagger.internal.Factory in the original build (the served dagger
// jar has no such class): a provider whose b() returns a new instance, as the app's *_Factory enums
// implement it.
package dagger.internal;

public interface b<T> {
    T b();
}
