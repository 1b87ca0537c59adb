package app.flow;

/**
 * Identifies the collector that stopped a flow early. The collector throws an AbortFlowException
 * carrying itself as the token; when the exception reaches it again, it compares the token by
 * identity to tell its own abort from one raised further down the chain.
 */
public interface AbortToken {

    /** True when {@code token} is this collector, i.e. the abort was raised here. */
    default boolean owns(AbortToken token) {
        return token == this;
    }
}
