package app.configsource;

import app.inject.Provider2;

/**
 * Provider of a ConfigSource (the endpoint base of a service).
 */
public interface ConfigSourceProvider extends Provider2 {
}
