package app.flow;

/**
 * Something that can be collected into a Collector.
 */
public interface Collectable {
    Object collect(Collector collector, Y4.f_2 continuation);
}
