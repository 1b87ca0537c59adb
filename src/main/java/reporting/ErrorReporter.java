package reporting;

import android.content.Context;

import achievements.ActivityAnalytics;

import app.ads2.ResponseUtils;
import app.analytics.AnalyticsTracker;
import app.dispatch.ProviderFactory2;
import app.errors.UploadDependencies;
import app.upload.UploadItemSubmitter;

/**
 * The dependencies of an upload as the upload provider builds them (sync.ProviderFactory, default
 * kind): the submitter, the analytics and achievements trackers, the application context, the
 * provider of the video preparer and the title and tags checks. Upload tasks read it as
 * {@link UploadDependencies}.
 */
public final class ErrorReporter extends UploadDependencies {

    public ErrorReporter(UploadItemSubmitter uploader, AnalyticsTracker analytics, ActivityAnalytics achievements,
            Context context, ProviderFactory2 preparerProvider, ResponseUtils nameValidator,
            ResponseUtils tagsValidator) {
        // The parent constructor takes the achievements tracker before the analytics one, so these
        // two arguments are passed in the reverse of this constructor's parameter order.
        super(uploader, achievements, analytics, context, preparerProvider, nameValidator, tagsValidator);
    }
}
