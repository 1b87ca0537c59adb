package app.di4;

import app.inject.Provider2;

/**
 * A provider that hands out what another binding supplies (e.g. a message writer or settings
 * store built around a shared dependency).
 */
public interface DelegateProvider extends Provider2 {
}
