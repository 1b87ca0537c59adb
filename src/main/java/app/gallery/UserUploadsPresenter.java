/*
 * Gallery presenter for a user's uploads that adds one thing to BaseGalleryPresenter: a reference
 * to its GalleryViewModel. The constructor forwards all twelve dependencies to the parent
 * unchanged. uploadsModel stays null until the creator sets it, as UserUploadsFragment does right
 * after construction with the same model it passed in as the loader.
 */
package app.gallery;

import app.ads2.ResponseUtils;
import app.analytics.AdAnalytics;
import app.feed.FeedRepository;
import app.gallery4.BaseGalleryPresenter;
import app.gallery.GalleryLoader;
import app.gallery4.MemCache;
import app.gallery4.PlayerHolder;
import app.inject.Provider2;
import app.listeners.ListenerRegistry;
import core.StringResolver;
import app.results.ResultCache;
import sync.SyncScheduler;

public final class UserUploadsPresenter extends BaseGalleryPresenter
{
	public app.gallery.GalleryViewModel uploadsModel;

	public UserUploadsPresenter(final GalleryLoader pagedLoader, final ResponseUtils responseUtils, final StringResolver stringResolver, final Provider2 provider2, final PlayerHolder playerHolder, final MemCache memCache, final SyncScheduler syncScheduler, final ListenerRegistry listenerRegistry, final ResultCache resultCache, final Provider2 provider3, final AdAnalytics adAnalytics, final FeedRepository feedRepository) {
		super(pagedLoader, responseUtils, stringResolver, provider2, playerHolder, memCache, syncScheduler, listenerRegistry, resultCache, provider3, adAnalytics, feedRepository);
	}
}
