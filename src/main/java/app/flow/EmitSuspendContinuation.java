/*
 * Resume state for a suspended emit on a SuspendEmitter. label and result drive resumption, and
 * holder and value keep the emitter and the pending value across suspension. invokeSuspend records
 * the result, sets the sign bit of label and re-enters emit with this continuation.
 */
package app.flow;

public final class EmitSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SuspendEmitter emitter;
    public int label;
    public Object result;

    public SuspendEmitter holder;
    public Object value;

    public EmitSuspendContinuation(SuspendEmitter emitter, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit((Object) null, this);
    }
}
