package app.flow;

import app.comments3.ApiResponse;

/**
 * Continuation for ApiResponse.collect; collector and source are kept across suspension.
 */
public final class CollectSourceContinuation extends a5.c {
    public final ApiResponse sourceFlow;
    public int label;
    public Object result;

    public Collector collector;
    public ApiResponse source;

    public CollectSourceContinuation(ApiResponse sourceFlow, Y4.f_2 completion) {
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
