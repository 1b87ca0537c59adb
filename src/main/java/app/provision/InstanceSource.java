package app.provision;

import app.inject.Provider2;

/**
 * A provider that hands out one cached instance (created on first use).
 */
public interface InstanceSource<T> extends Provider2<T> {
}
