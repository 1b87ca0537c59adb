package app.flow;

import app.vote.AgreementCallback;

/**
 * Continuation for AgreementCallback.collect; label and result hold the resume state.
 */
public final class CollectContinuation extends a5.c {
    public final AgreementCallback source;
    public int label;
    public Object result;

    public u5.h_2 holder;

    public CollectContinuation(AgreementCallback source, Y4.f_2 completion) {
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
