/*
 * Resume state for a collect on a StateSource. The source, slot holder, collector, job and last
 * value are kept across suspensions. invokeSuspend records the result and sets the sign bit of
 * label before it re-enters collect.
 */
package app.flow;

public final class StateCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final StateSource origin;
    public int label;
    public Object result;

    public StateSource source;
    public AtomicStateHolder holder;

    public Collector collector;

    public kotlinx.coroutines.Job sharedFlow;
    public Object value;

    public StateCollectContinuation(StateSource origin, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.origin = origin;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The value collect returns is ignored, and COROUTINE_SUSPENDED is always reported to the
        // caller.
        this.origin.collect((Collector) null, this);
        return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
