/*
 * Screen that shows one user's uploads. onCreate wires its dependencies by hand, taking services
 * from the app component and a ScreenModule. It builds a QueryTask around the uploads fetcher, a
 * GalleryViewModel around that task, and a UserUploadsPresenter around the model, then links
 * presenter and fragment both ways. Next it copies the username, a cache key and a last-load time
 * from the fragment arguments into the presenter and its model. onResume puts the username into
 * the screen title.
 */
package app.gallery;

import app.ads2.ResponseUtils;
import app.analytics.AdAnalytics;
import app.notify.ChannelRegistry;
import app.checks.NullChecks;
import app.comments.CommentJsonParser;
import app.concurrent.MainThreadExecutor;
import app.feed.FeedRepository;
import app.feed4.PlaybackSession;
import app.gallery4.MemCache;
import app.gallery4.PlayerHolder;
import app.listeners.ListenerRegistry;
import app.screen.ScreenModule;
import app.threading.PostingExecutor;
import app.inject.Provider2;
import app.query.QueryTask;
import core.StringResolver;
import app.results.ResultCache;
import sync.SyncScheduler;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import com.pelrano.memedroid.R;

public class UserUploadsFragment extends PlaybackSession
{
	/**
	 * Same object as the parent's presenter field, kept here with its concrete type.
	 */
	public app.gallery.UserUploadsPresenter presenter;
	public String username;

	@Override
	public final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		final app.di2.AppComponent appComponent = this.getAppComponent();
		// ScreenModule supplies the navigator, dialog factory, settings, analytics and the two
		// Provider2 factories; the component supplies the rest.
		final ScreenModule key = new ScreenModule(this.getNavigator(), new CommentJsonParser(), appComponent);
		this.agreement = key.provideNavigator();
		this.dialogFactory = key.provideDialogFactory();
		this.settings = key.provideSettings();
		this.analytics = key.provideAnalytics();
		final ChannelRegistry channelRegistry = appComponent.getSessionCache();
		// Every component result passes through NullChecks.checkComponentResult before it is used.
		NullChecks.checkComponentResult(channelRegistry, "Cannot return null from a non-@Nullable component method");
		this.channelRegistry = channelRegistry;
		final MainThreadExecutor getDatabaseProvider = appComponent.getDatabaseProvider();
		NullChecks.checkComponentResult(getDatabaseProvider, "Cannot return null from a non-@Nullable component method");
		final PostingExecutor getSqlCache = appComponent.getSqlCache();
		NullChecks.checkComponentResult(getSqlCache, "Cannot return null from a non-@Nullable component method");
		final Object value = appComponent.badgeRepository.get();
		NullChecks.checkComponentResult(value, "Cannot return null from a non-@Nullable component method");
		// badgeRepository's value is cast to UserUploadsFetcher; any other type throws
		// ClassCastException here.
		final QueryTask queryTask = new QueryTask(getDatabaseProvider, getSqlCache, (UserUploadsFetcher)value);
		final Object value2 = appComponent.cameraProvider.get();
		NullChecks.checkComponentResult(value2, "Cannot return null from a non-@Nullable component method");
		// This model is both the loader given to the presenter and, below, its uploadsModel.
		final GalleryViewModel galleryViewModel = new GalleryViewModel(queryTask, (MemCache)value2);
		final ResponseUtils converter = new ResponseUtils(0);
		final StringResolver getBluetoothProvider = appComponent.getBluetoothProvider();
		NullChecks.checkComponentResult(getBluetoothProvider, "Cannot return null from a non-@Nullable component method");
		final Provider2 provider = key.componentFactory;
		final PlayerHolder getJobScheduler = appComponent.getJobScheduler();
		NullChecks.checkComponentResult(getJobScheduler, "Cannot return null from a non-@Nullable component method");
		final MemCache getWifiProvider = appComponent.getWifiProvider();
		NullChecks.checkComponentResult(getWifiProvider, "Cannot return null from a non-@Nullable component method");
		final SyncScheduler getAnalyticsEngine = appComponent.getAnalyticsEngine();
		NullChecks.checkComponentResult(getAnalyticsEngine, "Cannot return null from a non-@Nullable component method");
		final ListenerRegistry getCaptchaProvider = appComponent.getCaptchaProvider();
		NullChecks.checkComponentResult(getCaptchaProvider, "Cannot return null from a non-@Nullable component method");
		final ResultCache getAnalyticsTracker = appComponent.getAnalyticsTracker();
		NullChecks.checkComponentResult(getAnalyticsTracker, "Cannot return null from a non-@Nullable component method");
		final Provider2 d = key.providerFactory;
		final AdAnalytics getSettingsRepository = appComponent.getSettingsRepository();
		NullChecks.checkComponentResult(getSettingsRepository, "Cannot return null from a non-@Nullable component method");
		final FeedRepository getRawDataProvider = appComponent.getRawDataProvider();
		NullChecks.checkComponentResult(getRawDataProvider, "Cannot return null from a non-@Nullable component method");
		final app.gallery.UserUploadsPresenter presenter2 = new app.gallery.UserUploadsPresenter(galleryViewModel, converter, getBluetoothProvider, provider, getJobScheduler, getWifiProvider, getAnalyticsEngine, getCaptchaProvider, getAnalyticsTracker, d, getSettingsRepository, getRawDataProvider);
		// Set after construction, since the presenter constructor only forwards its arguments to
		// the parent.
		presenter2.uploadsModel = galleryViewModel;
		this.presenter = presenter2;
		presenter2.view = this;
		// The parent keeps its own presenter field, so both fields must point to the same
		// presenter.
		super.presenter = presenter2;
		// getArguments() must be non-null here; the username goes to this fragment for the title
		// and to the model's ownerId.
		final String username = this.username = this.getArguments().getString("Oki(j7H&h98JgCbG");
		final app.gallery.UserUploadsPresenter presenter3 = this.presenter;
		final String string = this.getArguments().getString("Mtmug0m4i8nJsqDz2TW5G");
		// Bundle.getLong returns 0 when the key is absent.
		presenter3.lastLoadTime = this.getArguments().getLong("irmAxljVafqrv6fIl24u");
		final app.gallery.GalleryViewModel uploadsModel = presenter3.uploadsModel;
		// Model fields are set only after the presenter exists, because the model is reached
		// through it.
		uploadsModel.ownerId = username;
		uploadsModel.cacheKey = string;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Built on each resume from the stored username.
		final String string = this.getString(R.string.user_uploads_title, new Object[] { this.username });
		final Activity activity = this.getActivity();
		// The title is skipped when no activity is attached, and the action bar is set only if the
		// activity has one.
		if (activity != null) {
			final ActionBar actionBar = activity.getActionBar();
			if (actionBar != null) {
				actionBar.setTitle((CharSequence)string);
			}
			activity.setTitle((CharSequence)string);
		}
	}
}
