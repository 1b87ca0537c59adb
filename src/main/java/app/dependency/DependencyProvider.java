package app.dependency;

import app.inject.Provider2;

/**
 * Provider of a feature's bundle of dependencies (e.g. the chat dependencies used by push
 * registration).
 */
public interface DependencyProvider extends Provider2 {
}
