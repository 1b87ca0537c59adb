package app.flow;

/**
 * Continuation for StateSource.collect; holder, collector, sharedFlow and value keep its place.
 */
public final class StateCollectContinuation extends a5.c {
    public final StateSource origin;
    public int label;
    public Object result;

    public StateSource source;
    public AtomicStateHolder holder;

    public Collector collector;

    public q5.S_2 sharedFlow;
    public Object value;

    public StateCollectContinuation(StateSource origin, Y4.f_2 continuation2) {
        super(continuation2);
        this.origin = origin;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Always reports suspended, whatever collect returns.
        this.origin.collect((Collector) null, this);
        return Z4.a_2.COROUTINE_SUSPENDED;
    }
}
