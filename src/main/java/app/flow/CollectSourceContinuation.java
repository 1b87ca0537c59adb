package app.flow;

/**
 * Continuation for the collect of a flow; collector and source are kept across suspension.
 */
public final class CollectSourceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final Collectable sourceFlow;
    public int label;
    public Object result;

    public Collector collector;
    public Collectable source;

    public CollectSourceContinuation(Collectable sourceFlow, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.sourceFlow = sourceFlow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume for collect; the null collector is not used on that path.
        this.label |= Integer.MIN_VALUE;
        return this.sourceFlow.collect((Collector) null, this);
    }
}
