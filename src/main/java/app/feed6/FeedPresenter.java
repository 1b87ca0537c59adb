/*
 * Specialises the gallery presenter for the main feed. It pins both loading and the title to one
 * fixed key, and after each load it queues its LoaderHolder on the event queue. Each cached page
 * is then handled according to its age. In one mode the page's cached entry is dropped. In
 * another, the header view is shown with an animation and its auto-hide timer is restarted.
 */
package app.feed6;

import app.ads2.ResponseUtils;
import app.analytics.AdAnalytics;
import app.cache.LoaderHolder;
import app.inject.Provider2;
import app.display.DisplayConfig;
import app.pages.CachedPage;
import app.feed4.AutoHideTimer;
import app.gallery4.BaseGalleryPresenter;
import app.gallery4.MemCache;
import app.gallery4.PlayerHolder;
import app.listeners.ListenerRegistry;
import app.display.DisplayModeResolver;
import app.ui3.PageViewHolder;
import app.prefs.PreferenceCache;
import app.queue.EventQueueHolder;
import app.results.ResultCache;
import app.settings.PagedListLoader;
import core.StringResolver;
import sync.SyncScheduler;
import app.tabs.TaskRunnable;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public final class FeedPresenter extends BaseGalleryPresenter {
    public final LoaderHolder hideRunnable = new LoaderHolder(this, 1);
    public final EventQueueHolder queueHolder;
    public final PreferenceCache timeFormatter;

    public FeedPresenter(PagedListLoader modelFacade, ResponseUtils itemsManager, StringResolver feedbackRepository, Provider2 tokenRepository, PlayerHolder mediaCacheRepository, MemCache imageUploadNotificationApi, SyncScheduler jobQueueManagerHolder, ListenerRegistry uploadJobManagerHolder, ResultCache drawableJobManagerHolder, Provider2 countryCastRepository, AdAnalytics countryQueueManagerHolder, EventQueueHolder childJobQueueManagerHolder, DisplayConfig tagSuggestionCheckerJobQueueManagerHolder, PreferenceCache prefsCastRepository) {
        super(modelFacade, itemsManager, feedbackRepository, tokenRepository, mediaCacheRepository, imageUploadNotificationApi, jobQueueManagerHolder, uploadJobManagerHolder, drawableJobManagerHolder, countryCastRepository, countryQueueManagerHolder, tagSuggestionCheckerJobQueueManagerHolder);
        this.queueHolder = childJobQueueManagerHolder;
        this.timeFormatter = prefsCastRepository;
    }

    @Override
    public final String getDefaultTitle() {
        return "mgs_YezRzj1tzW07KakWYSQW";
    }

    @Override
    public final void load(String key) {
        // The key argument is ignored. Every load uses the fixed key, the same one getDefaultTitle
        // returns and case 1 of applyPage removes from memCache.
        super.load("mgs_YezRzj1tzW07KakWYSQW");
        LoaderHolder hideRunnable = this.hideRunnable;
        EventQueueHolder queue = this.queueHolder;
        // pendingItems is a plain ArrayList, so the add locks on the list itself. Any other code
        // touching the list has to lock the same object.
        synchronized (queue.pendingItems) {
            queue.pendingItems.add(hideRunnable);
        }
    }

    @Override
    public final void applyPage(CachedPage event) {
        // clock is only null-checked; the time itself comes from System.currentTimeMillis.
        clock.getClass();
        // This is the page's age in milliseconds. Math.abs keeps it positive for a timestamp in
        // the future: now 10000 and timestamp 12000 give 2000.
        long currentTimeMillis = System.currentTimeMillis() - event.timestamp;
        long diff = Math.abs(currentTimeMillis);

        int mode = DisplayModeResolver.resolve(this.timeFormatter.format(diff));
        switch (mode) {
            case 1:
                // Mode 1 drops the cached entry and returns early, so super.applyPage never sees
                // this page.
                this.memCache.entries.remove("mgs_YezRzj1tzW07KakWYSQW");

                return;
            case 2:
                PageViewHolder headerHolder = this.view.pageHolder;
                // A missing holder or view skips the animation but still falls through to
                // super.applyPage.
                if (headerHolder == null) break;

                AutoHideTimer autoHideTimer = (AutoHideTimer) headerHolder.listView;

                View contentView = autoHideTimer.viewRef.get();
                if (contentView == null) break;

                TaskRunnable hideRunnable = autoHideTimer.hideRunnable;
                // Any hide already pending is cancelled so it cannot fire during the new
                // animation. It is posted again below after the full timeout.
                contentView.removeCallbacks(hideRunnable);

                int visibility = contentView.getVisibility();
                // 0 is View.VISIBLE. A hidden view slides up from one of its own heights below
                // over 300 ms, while a view already shown only fades in over 400 ms.
                if (visibility != 0) {
                    contentView.setVisibility(0);

                    TranslateAnimation slideUp = new TranslateAnimation
                            (Animation.RELATIVE_TO_SELF, 0.0f,
                             Animation.RELATIVE_TO_SELF, 0.0f,
                             Animation.RELATIVE_TO_SELF, 1.0f,
                             Animation.RELATIVE_TO_SELF, 0.0f);
                    slideUp.setDuration(300L);

                    contentView.startAnimation(slideUp);
                } else {
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(400L);

                    DecelerateInterpolator interpolator = new DecelerateInterpolator(1.0f);
                    fadeIn.setInterpolator(interpolator);

                    contentView.startAnimation(fadeIn);
                }

                contentView.postDelayed(hideRunnable, AutoHideTimer.TIMEOUT_MILLIS);

                break;
            default:
                break;
        }

        super.applyPage(event);
    }
}
