package app.flow;

/**
 * A flow of state values whose collect suspends between changes; {@link StateCollectContinuation}
 * resumes it.
 */
public interface StateSource extends Flow {
}
