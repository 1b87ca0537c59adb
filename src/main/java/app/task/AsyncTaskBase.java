package app.task;

/**
 * Background task of the feature screens (entries, uploads, follow toggles); same contract as
 * {@link BaseAsyncTask}.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> {
}
