package app.flow;

/**
 * Continuation for the collect of a flow; label and result hold the resume state.
 */
public final class CollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final Collectable source;
    public int label;
    public Object result;

    public kotlinx.coroutines.flow.internal.SafeCollector holder;

    public CollectContinuation(Collectable source, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so collect continues from label and does not start over.
        this.label |= Integer.MIN_VALUE;
        return this.source.collect((Collector) null, this);
    }
}
