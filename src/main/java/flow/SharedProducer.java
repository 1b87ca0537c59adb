package flow;

/** A hot producer whose values are shared by all collectors. */
public interface SharedProducer extends Producer {
}
