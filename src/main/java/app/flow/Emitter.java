package app.flow;

/**
 * A collector whose emit may suspend; {@link EmitContinuation} resumes it.
 */
public interface Emitter extends Collector {
}
