package flow;

/** A shared producer that always holds a current value, replayed to each new collector. */
public interface StateProducer extends SharedProducer {
}
