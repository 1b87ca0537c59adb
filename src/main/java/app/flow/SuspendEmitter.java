package app.flow;

/**
 * A collector whose emit may suspend while holding the value it emits; {@link EmitSuspendContinuation}
 * resumes it.
 */
public interface SuspendEmitter extends Collector {
}
