package app.flow;

/**
 * Receives each value a flow emits.
 */
public interface Collector {
    Object emit(Object value, Y4.f_2 continuation);
}
