package app.di4;

import app.inject.Provider2;

/**
 * A provider that builds a plain instance from the application module (e.g. the app settings).
 */
public interface InstanceProvider extends Provider2 {
}
