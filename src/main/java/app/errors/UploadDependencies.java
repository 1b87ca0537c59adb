package app.errors;

import android.content.Context;
import android.net.Uri;

import achievements.ActivityAnalytics;

import app.analytics.AnalyticsTracker;
import app.inject.Provider2;
import app.upload.UploadItemSubmitter;

import java.util.List;

/**
 * What an upload task needs: the checks for title and tags, a provider of the video preparer,
 * the uploader that posts the item, achievements and analytics to record the upload, and the
 * application context.
 */
public class UploadDependencies {
    /** Posts one item: the prepared file, its language, title, comma-joined tags, image texts and template id. */
    public interface Uploader {
        void upload(Uri item, String language, String title, String tags, List<String> imageTexts, String templateId);
    }

    public final Uploader uploader;
    public final ActivityAnalytics achievements;
    public final AnalyticsTracker analytics;
    public final Context context;
    /** Gives a VideoPreparer for each upload. */
    public final Provider2 preparerProvider;
    /**
     * Both validators are kept exactly as given; this class never calls them itself.
     */
    public final Object nameValidator;
    public final Object tagsValidator;

    public UploadDependencies(final UploadItemSubmitter submitter, ActivityAnalytics achievements, AnalyticsTracker analytics,
                              Context context, Provider2 preparerProvider, Object nameValidator, Object tagsValidator) {
        // Upload tasks call upload without seeing UploadItemSubmitter. Every argument, including a
        // null one, is passed to submitItem unchanged and in the same order.
        this.uploader = new Uploader() {
            @Override
            public void upload(Uri item, String language, String title, String tags, List<String> imageTexts, String templateId) {
                submitter.submitItem(item, language, title, tags, imageTexts, templateId);
            }
        };
        this.achievements = achievements;
        this.analytics = analytics;
        this.context = context;
        this.preparerProvider = preparerProvider;
        this.nameValidator = nameValidator;
        this.tagsValidator = tagsValidator;
    }
}
