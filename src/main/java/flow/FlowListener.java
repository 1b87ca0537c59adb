package flow;

/** Marks a producer that forwards another producer's values (an operator in a flow chain). */
public interface FlowListener {
}
