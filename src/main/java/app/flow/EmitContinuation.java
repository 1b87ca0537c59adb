/*
 * Resume state for a suspended emit on an Emitter: the label and result fields carry the state
 * machine, and flowHolder keeps the emitter across suspension.
 */
package app.flow;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final Emitter emitter;
    public int label;
    public Object result;

    public Emitter flowHolder;

    public EmitContinuation(Emitter emitter, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters emit with a null value and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit((Object) null, this);
    }
}
