/*
 * The four states a load can report: ready, not ready, done and failed.
 */
package app.state;

public enum LoadState {
    Ready,
    NotReady,
    Done,
    Failed;
}
