/*
 * Runs one of many small jobs, chosen by the action number, against a target object and an
 * argument. Most actions cast the target to a known owner type and hand the argument to that
 * owner's success or error callback. Action 3 builds a KeywordFilter and posts action 2 to deliver
 * it. Action 18 filters a feed and runs action 19 in place, which groups new items by kind and
 * posts one notification per group, or a single summary notification. Every action relies on the
 * caller passing the right pair of types; a mismatch ends in a ClassCastException at run time.
 */
package app.notification2;

import app.actions.IntAction;

import app.comments3.ApiResponse;

import app.base.DrawerActivity;

import crop.DispatchHandler;

import app.feed2.DetailedItem;
import app.feed2.FeedItem;
import app.feed2.FeedTracker;
import app.feed2.ImageItem;
import app.feed2.ItemBatch;
import app.feed2.LinkItem;
import app.feed2.RankedItem;
import app.feed2.SocialItem;
import app.feed2.VideoItem;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.pelrano.memedroid.MasterActivity;
import com.pelrano.memedroid.NewsFeedActivity;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.UserProfileActivity;
import com.pelrano.memedroid.activities.UsersSubscriptionsActivity;
import com.pelrano.memedroid.services.NewsFeedNotificationService;
import com.pelrano.memedroid.views.crop.CropImageActivity;
import com.pelrano.memedroid.views.widgets.AppDrawerView;
import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;

import app.drawer.DrawerItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import achievements.ActivityAnalytics;
import achievements.AchievementType;

import app.progress.AchievementProgress;

import notification.ChannelConfig;
import notification.NotificationConfig;
import notification.ActionConfig;

import app.ignore2.AppNavigator;
import app.ignore2.IgnoredUser;

import app.ui.fragment.ResourceWrapper;
import app.ui.fragment.ItemListener;

import app.concurrent.AppExecutors;

import app.settings.CallbackRouter;

import app.task2.CacheSaveTask;

import app.query.QueryTask;

import app.error.AppException;
import app.error.RequestException;

import app.search.ResultDispatcher;

import app.emoticon.EmoticonSpanner;

import loading.FeedbackState;
import app.feedback.FeedbackResult;

import app.counters.CounterClient;

import app.background.CounterUpdateTask;
import app.background.EntrySyncTask;

import app.network.FlagMask;

import app.feedback.PlaybackHost;

import app.scheduling.SchedulerTask;
import app.scheduling.TimedValue;

import app.ads2.ResponseUtils;

import app.notify2.NotificationHelper;

import app.display.DisplayModeResolver;
import app.util.LifecycleEvent;

import app.core.AppCoordinator;

import app.settings3.Prefs;

import app.ui2.AlarmScheduler;

import app.lifecycle.LifecycleListener;

import app.tagfeed.TagItemsFetchTask;
import app.tagfeed.TagItemsResult;

import app.items.ItemListFetchTask;
import app.items.ItemListUpdateTask;
import app.media3.ItemList;

import app.task3.BaseTask;

import app.ranking2.RankingResult;

/**
 * Runnable whose action number picks the work: most cases cast target to a known owner type and
 * hand argument to its success or error callback. Any action not listed falls through to the
 * BaseTask success path after the switch, so target must then be a BaseTask and argument a
 * RankingResult.
 */
public final class NotificationTask implements Runnable {

	/**
	 * Owner of the callback to invoke. Its required type depends on the action, and for action 2
	 * it is another NotificationTask.
	 */
	public final Object target;
	/**
	 * Payload handed to the callback, such as a result, an exception, a latch or a filter. Its
	 * type must match the action.
	 */
	public final Object argument;

	/**
	 * Picks the switch case in run(). Any value not listed there, such as 29 or a negative number,
	 * takes the BaseTask success path.
	 */
	public final int action;

	/**
	 * Stores the three values unchecked, so a wrong type only shows when run() casts it.
	 */
	public NotificationTask(int action, Object target, Object argument)
	{
		this.action = action;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run()
	{
		Object param = argument;
		Object owner = target;

		// Each listed case returns, so the BaseTask success call after the switch runs only for
		// unlisted action numbers.
		switch(action) {
		case 0:
			((PageLoadTask)owner).listener.onFailure((AppException)param);
			return;
		case 1:
			((FollowUserTask)((CallbackRouter)owner).target).result.onError((AppException)param);
			return;
		case 2:
			((ItemListener) ((NotificationTask) owner).argument).onEvent((KeywordFilter) param);
			return;
		// Builds the blocked-name set from the ignored users known to AppNavigator and posts it to
		// the listener held in this task's argument.
		case 3: {
			ApiResponse response = ((ResourceWrapper) owner).source;

			KeywordFilter filter = new KeywordFilter();

			filter.blockedWords = new HashSet();

			for (IgnoredUser ignoredUser : (Set<IgnoredUser>) AppNavigator.getInstance(((Context) response.context).getApplicationContext()).getRalbeRa()) {
				// Names are lowercased with Locale.US, the same locale KeywordFilter uses for its
				// lookup, so a check there is case-insensitive. For example, "Bob" is stored and
				// found as "bob".
				filter.blockedWords.add(ignoredUser.username.toLowerCase(Locale.US));
			}

			// Passes this task as the new task's target, so action 2 reads this task's argument as
			// the ItemListener. The argument of an action-3 task must therefore be an
			// ItemListener.
			AppExecutors.executors.postToHandler(new NotificationTask(2, this, filter));
			return;
		}
		case 4:
			((app.task2.PageLoadTask)owner).listener.onSuccess((ItemList)param);
			return;
		case 5:
			((app.task2.PageLoadTask)owner).listener.onError((RequestException)param);
			return;
		case 6:
			((CacheSaveTask)owner).cache.onFailure((RequestException)param);
			return;
		case 7:
			((QueryTask)owner).cache.onSuccess((ItemList)param);
			return;
		case 8:
			((QueryTask)owner).cache.onFailure((RequestException)param);
			return;
		// Centers the crop view only when its scale is exactly 1.0, then always counts the latch
		// down so a waiting thread is released. If getScale or center throws, the latch is never
		// counted down.
		case 9: {
			IntAction intAction = (IntAction)owner;
			if (((CropImageActivity) intAction.target).cropView.getScale() == 1.0f) ((CropImageActivity) intAction.target).cropView.center();
			((CountDownLatch)param).countDown();
			return;
		}
		case 10:
			((DispatchHandler)owner).onDispatch((ResultDispatcher)param);
			return;
		case 11:
			((DrawerActivity)((AppDrawerView) owner).menuItemsListener).selectMenuItem((DrawerItem)param);
			return;
		case 12: {
			EmoticonSpanner store = ((EmoticonKeyboard)owner).emoticonStore;

			((EmoticonKeyboard)owner).getContext().getApplicationContext();

			store.recordUsage((HashSet) param);
			return;
		}
		case 13:
			// Actions 13 and 14 use the same deliver call, with true for a result and false for an
			// exception.
			FeedbackState.deliver(((FeedbackState)owner).callback, true, (FeedbackResult)param);
			return;
		case 14:
			FeedbackState.deliver(((FeedbackState)owner).callback, false, (AppException)param);
			return;
		case 15:
			((CounterClient)((CounterUpdateTask)owner).client).applyFlags((FlagMask)param);
			return;
		case 16:
			((EntrySyncTask)((PlaybackHost)owner).target).entryCallback.onEntriesLoaded((FeedTracker)param);
			return;
		case 17:
			((EntrySyncTask)((PlaybackHost)owner).target).entryCallback.onError((AppException)param);
			return;
		// Keeps only the items of the fetched feed that are flagged seen, are newer than the
		// stored time and whose type passes the pending action's flag check. It then hands them to
		// action 19.
		case 18: {
			SchedulerTask scheduler = (SchedulerTask)((PlaybackHost)owner).target;

			// Defaults to 0 when nothing is stored, so on a first run every seen item with a
			// positive timestamp passes the time test.
			long seenTimestamp = scheduler.queue.preferences.getLong("nfnp_Kr1Cax7qKiOpOM2", 0);

			FeedTracker followedPosts = (FeedTracker) param;

			long createdAt = followedPosts.createdAt;

			TimedValue value = new TimedValue();

			value.value = new ArrayList();
			// The feed's createdAt becomes the timestamp that action 19 passes to the delete and
			// redirect intents.
			value.timestamp = createdAt;

			for (Object trendingPosts : followedPosts.items) {

				for (FeedItem feedItem : ((ItemBatch) trendingPosts).entries) {

					if (feedItem.seen) {

						if (feedItem.timestamp > seenTimestamp && scheduler.pendingAction.matchesFlags(feedItem.type)) {
							((ArrayList) value.value).add(feedItem);
						}
					}
				}
			}

			// Runs action 19 at once on the current thread instead of posting it.
			new NotificationTask(19, scheduler, value).run();
			return;
		}
		// Splits the new items by kind, builds one notification config per non-empty kind, clears
		// the three earlier notifications and shows either the single config or a summary. Video
		// items are shown one by one afterwards. Finally it records the time.
		case 19: {
			AppCoordinator coordinator = (AppCoordinator)((SchedulerTask)owner).callback.target;
			ArrayList<DetailedItem> detailedItems = new ArrayList<>();
			ArrayList<LinkItem> linkItems = new ArrayList<>();
			ArrayList<ImageItem> imageItems = new ArrayList<>();
			ArrayList<SocialItem> socialItems = new ArrayList<>();
			ArrayList<RankedItem> rankedItems = new ArrayList<>();
			TimedValue value = (TimedValue) param;
			ArrayList<FeedItem> postsToSave = new ArrayList<>();

			// Items at or before this stored time are skipped. The default 0 lets every item with
			// a positive timestamp through.
			long lastNotificationTime = ((Prefs)coordinator.primary).preferences.getLong("lno_uaZAi2JWvrixVe_2", 0);

			for (FeedItem feedItem : (ArrayList<FeedItem>) value.value) {

				if (lastNotificationTime >= feedItem.timestamp) {
					continue;
				}

				// The else-if chain puts each item in at most one list, and VideoItem is tested
				// first. An item of none of these kinds is dropped.
				if (feedItem instanceof VideoItem) {
					postsToSave.add(feedItem);
				}
				else if (feedItem instanceof DetailedItem) {
					detailedItems.add((DetailedItem) feedItem);
				}
				else if (feedItem instanceof LinkItem) {
					linkItems.add((LinkItem) feedItem);
				}
				else if(feedItem instanceof ImageItem) {
					imageItems.add((ImageItem) feedItem);
				}
				else if(feedItem instanceof SocialItem) {
					socialItems.add((SocialItem) feedItem);
				}
				else if(feedItem instanceof RankedItem) {
					rankedItems.add((RankedItem) feedItem);
				}
			}

			// Video items are not counted, so a batch holding only videos builds no grouped
			// notification and still reaches the video loop below.
			int totalCount = detailedItems.size() + linkItems.size() + imageItems.size() + socialItems.size() + rankedItems.size();

			long timestamp = value.timestamp;

			if (totalCount != 0) {
				ActionConfig actionConfig = new ActionConfig();

				ArrayList<NotificationConfig> notificationConfigs = new ArrayList<>();

				// Each non-empty kind adds one title to actionConfig.actions and one config to
				// notificationConfigs, so the two lists always grow together.
				if (!imageItems.isEmpty()) {
					int uploadCount = 0;
					boolean sameBoard = false;
					String board = null;

					// The board keeps the first thumbnail, updated only by case-insensitive equal
					// ones. Any differing thumbnail sets sameBoard. For example, "a", "A", "b"
					// leaves board "A" and sets sameBoard true, which selects the multiple-board
					// title. uploadCount sums the positions of all items.
					for(ImageItem imageItem : imageItems) {

						uploadCount += imageItem.position;

						if(board != null && !board.equalsIgnoreCase(imageItem.thumbnail)) {
							sameBoard = true;
						}
						else {
							board = imageItem.thumbnail;
						}
					}

					Spanned title;

					if(sameBoard) {
						title = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getResources().getString(R.string.fmnt_multiple, uploadCount));
					}
					else {
						title = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getResources().getQuantityString(R.plurals.fmnt_single, uploadCount, uploadCount, AppCoordinator.boldText(board)));
					}

					long timeMs = System.currentTimeMillis();

					// The current time modulo 5 picks one of five reminder texts, giving 0 to 4
					// for a non-negative clock value.
					int variant = (int)(timeMs % 5);

					int textRes;

					switch (variant) {
						case 0:
							textRes = R.string.reminder_text_1;
							break;
						case 1:
							textRes = R.string.reminder_text_2;
							break;
						case 2:
							textRes = R.string.reminder_text_3;
							break;
						case 3:
							textRes = R.string.reminder_text_4;
							break;
						default:
							textRes = R.string.reminder_text_5;
							break;
					}

					String text = ((NewsFeedNotificationService)coordinator.secondary).getString(textRes);

					actionConfig.actions.add(title);

					NotificationConfig config = new NotificationConfig();

					// With exactly one image item, its title becomes the channel id. With several
					// images, the channel id is left unset.
					if(imageItems.size() == 1) {
						config.channelId = imageItems.get(0).title;
					}

					config.icon = 1;
					config.count = 2;
					config.ongoing = false;
					config.title = title;
					config.text = text;
					config.deleteIntent = coordinator.buildPendingIntent(timestamp);

					if(imageItems.size() == 1) {
						long targetId = imageItems.get(0).sizeBytes;
					}

					TaskStackBuilder stack = TaskStackBuilder.create(((NewsFeedNotificationService)coordinator.secondary));
					stack.addNextIntent(MasterActivity.createTabIntent(((NewsFeedNotificationService)coordinator.secondary), 8));

					ResponseUtils.addRedirectIntent(((NewsFeedNotificationService)coordinator.secondary), timestamp, stack);

					// Request code 2 keeps this PendingIntent apart from those of the other kinds,
					// which use 1, 3 and 4.
					config.contentIntent = stack.getPendingIntent(2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

					notificationConfigs.add(config);
				}

				if (!detailedItems.isEmpty()) {
					int postCount = 0;
					boolean differentUsers = false;
					String userName = null;
					String subject = null;
					long lastTargetId = 0;

					for(DetailedItem detailedItem : detailedItems) {

						postCount += detailedItem.position;

						// lastTargetId 0 means none yet; the loop goes on past any item with a
						// different target, so postCount counts every item.
						if(lastTargetId == 0 || lastTargetId == detailedItem.sizeBytes) {
							lastTargetId = detailedItem.sizeBytes;
							userName = detailedItem.description;
							subject = detailedItem.label;
						}
						else {
							differentUsers = true;
							continue;
						}
					}

					NotificationConfig config = new NotificationConfig();

					Spanned title;
					Spanned text;

					// With one target, the title names the subject and the text names the user,
					// both taken from the items of the first target seen. With several targets,
					// generic texts count the posts.
					if(differentUsers) {
						title = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getResources().getString(R.string.fmnt_new_subscriptions, postCount));
						text = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getResources().getString(R.string.fmnt_ready));
					}
					else {
						title = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getResources().getQuantityString(R.plurals.fmnt_new_subscriptions, postCount, postCount, AppCoordinator.boldText(subject)));
						text = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getResources().getQuantityString(R.plurals.fmnt_new_subscription, postCount, postCount, AppCoordinator.boldText(userName)));
						config.channelId = detailedItems.get(0).title;
					}

					actionConfig.actions.add(title);

					config.icon = 1;
					config.count = 2;
					config.ongoing = false;
					config.title = title;
					config.text = text;
					config.deleteIntent = coordinator.buildPendingIntent(timestamp);

					// Passes 0 as the target when the items point at different targets, and the
					// shared target id otherwise.
					config.contentIntent = ResponseUtils.buildNotificationIntent(((NewsFeedNotificationService) coordinator.secondary), differentUsers ? 0 : lastTargetId, timestamp);

					notificationConfigs.add(config);
				}

				if (!linkItems.isEmpty()) {
					// The title's quantity and the single-item channel check below both use this
					// sum, not the list size.
					int mentionCount = AppCoordinator.sumCounts(linkItems);

					long timeMs = System.currentTimeMillis();

					// The current time modulo 3 picks one of three texts. The default label shares
					// case 2's branch, so any other value also gets the third text.
					int variant = (int)(timeMs % 3);

					Spanned text;

					switch (variant) {
						case 0:
							text = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getString(R.string.feed_notification_text_1));
							break;
						case 1:
							text = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getString(R.string.feed_notification_text_2));
							break;
						default:
						case 2:
							text = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getString(R.string.feed_notification_text_3));
							break;
					}

					// The title names only the first item's link, whatever the number of items.
					Spanned title = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getResources().getQuantityString(R.plurals.fmnt_mention, mentionCount, mentionCount, AppCoordinator.boldText(linkItems.get(0).link)));

					NotificationConfig config = new NotificationConfig();

					actionConfig.actions.add(title);

					config.icon = 1;
					config.count = 2;
					config.ongoing = false;
					config.title = title;
					config.text = text;

					TaskStackBuilder stack = TaskStackBuilder.create(((NewsFeedNotificationService)coordinator.secondary));
					stack.addNextIntent(AppNavigator.getMainIntent(((NewsFeedNotificationService)coordinator.secondary)));
					stack.addNextIntent(new Intent(((NewsFeedNotificationService)coordinator.secondary), NewsFeedActivity.class));

					// A single item with position 1 opens that user's profile on top of the main
					// and feed screens. Anything else opens the subscriptions list.
					if(linkItems.size() == 1 && linkItems.get(0).position == 1) {
						stack.addNextIntent(UserProfileActivity.createIntent(((NewsFeedNotificationService)coordinator.secondary), linkItems.get(0).link));
					}
					else {
						stack.addNextIntent(UsersSubscriptionsActivity.createIntent(((NewsFeedNotificationService)coordinator.secondary), null, 1));
					}

					ResponseUtils.addRedirectIntent(((NewsFeedNotificationService)coordinator.secondary), timestamp, stack);

					config.contentIntent = stack.getPendingIntent(3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

					config.deleteIntent = coordinator.buildPendingIntent(timestamp);

					if(mentionCount == 1) {
						config.channelId = linkItems.get(0).title;
					}

					notificationConfigs.add(config);
				}

				if(!socialItems.isEmpty()) {
					boolean differentUsers = false;
					String author = null;
					long lastTargetId = 0;

					// Stops at the first item whose target differs from the first item's target,
					// so the author comes from the first item.
					for(SocialItem socialItem : socialItems) {

						int position = socialItem.position;

						if(lastTargetId == 0 || lastTargetId == socialItem.sizeBytes) {
							lastTargetId = socialItem.sizeBytes;
							author = socialItem.author;
						}
						else {
							differentUsers = true;
							break;
						}
					}

					// The title's count comes from the sum over all social items, even when
					// differentUsers ends the loop early.
					int sum = AppCoordinator.sumCounts(socialItems);

					Spanned title = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getResources().getQuantityString(R.plurals.fmnt_follower, sum, sum, AppCoordinator.boldText(author)));

					Spanned text = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getString(R.string.follower_notification_text));

					NotificationConfig config = new NotificationConfig();

					actionConfig.actions.add(title);

					config.icon = 1;
					config.count = 2;
					config.ongoing = false;
					config.title = title;
					config.text = text;

					config.deleteIntent = coordinator.buildPendingIntent(timestamp);

					config.contentIntent = ResponseUtils.buildNotificationIntent(((NewsFeedNotificationService)coordinator.secondary), differentUsers ? 0 : lastTargetId, timestamp);

					notificationConfigs.add(config);
				}

				if(!rankedItems.isEmpty()) {
					int sum = AppCoordinator.sumCounts(rankedItems);

					String text = ((NewsFeedNotificationService)coordinator.secondary).getString(R.string.ranking_notification_text);

					Resources resources = ((NewsFeedNotificationService)coordinator.secondary).getResources();

					String rankedTitle = AppCoordinator.boldText(rankedItems.get(0).label);

					// Ordinal 0 picks the first-rank name, 1 the second, 2 the third and any other
					// value the generic name.
					int rankIndex = DisplayModeResolver.ordinal(rankedItems.get(0).rank);

					String rankName;

					if (rankIndex != 0) {
						rankName = rankIndex != 1 ? rankIndex != 2 ? ((NewsFeedNotificationService)coordinator.secondary).getString(R.string.rank_other) : ((NewsFeedNotificationService)coordinator.secondary).getString(R.string.rank_third)
								: ((NewsFeedNotificationService)coordinator.secondary).getString(R.string.rank_second);
					}
					else {
						rankName = ((NewsFeedNotificationService)coordinator.secondary).getString(R.string.rank_first);
					}

					Spanned title = Html.fromHtml(resources.getQuantityString(R.plurals.fmnt_ranked, sum, sum, rankedTitle, AppCoordinator.boldText(rankName)));

					actionConfig.actions.add(title);

					ChannelConfig channelConfig;

					// A single ranked item gets the image-based group key and channel id. With
					// several items the ChannelConfig is left bare.
					if(rankedItems.size() == 1) {
						FeedItem rankedItem = rankedItems.get(0);
						channelConfig = new ChannelConfig();
						String thumbnailUrl = rankedItem.title;
						// full-size image: drop the thumbnail suffixes
						channelConfig.groupKey = thumbnailUrl == null ? null : thumbnailUrl.replace("_thumb_s", "").replace("_thumb_f", "");
						channelConfig.channelId = rankedItem.title;
					}
					else {
						channelConfig = new ChannelConfig();
					}

					channelConfig.icon = 1;
					channelConfig.count = 2;
					channelConfig.ongoing = false;
					channelConfig.title = title;
					channelConfig.text = text;

					channelConfig.deleteIntent = coordinator.buildPendingIntent(timestamp);

					TaskStackBuilder stack = TaskStackBuilder.create(((NewsFeedNotificationService)coordinator.secondary));
					stack.addNextIntent(AppNavigator.getMainIntent(((NewsFeedNotificationService)coordinator.secondary)));
					stack.addNextIntent(new Intent(((NewsFeedNotificationService)coordinator.secondary), NewsFeedActivity.class));

					ResponseUtils.addRedirectIntent(((NewsFeedNotificationService)coordinator.secondary), timestamp, stack);

					channelConfig.contentIntent = stack.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

					// A ChannelConfig goes into the list of NotificationConfig, so it takes part
					// in the single-notification or summary choice like the other kinds.
					notificationConfigs.add(channelConfig);
				}

				// Clears ids 1 to 3 before any new notification is posted. A mode outside 1 to 3
				// reaches throw null, which raises a NullPointerException.
				for(int mode : DisplayModeResolver.values(3)) {
					int notificationId;

					switch (mode) {
						case 1:
							notificationId = 1;
							break;
						case 2:
							notificationId = 2;
							break;
						case 3:
							notificationId = 3;
							break;
						default:
							throw null;
					}

					NotificationManagerCompat.from(((NewsFeedNotificationService)coordinator.secondary)).cancel(notificationId);
				}

				// One config is shown on its own, marked ongoing. With two or more, the summary
				// below is shown instead and the per-kind configs are not shown. Because each kind
				// adds one title and one config, this else branch covers every remaining case.
				if(notificationConfigs.size() == 1) {
					NotificationConfig config = notificationConfigs.get(0);

					config.ongoing = true;

					NotificationHelper.showNotification(((NewsFeedNotificationService)coordinator.secondary), config, true);
				}
				else if(actionConfig.actions.size() > 1) {
					actionConfig.count = 2;
					actionConfig.ongoing = true;
					actionConfig.icon = 1;
					actionConfig.title = ((NewsFeedNotificationService) coordinator.secondary).getString(R.string.fmnt_feed);

					// The summary text counts items across all five lists, for example 2 images
					// plus 3 links gives 5. Videos are not included.
					int size = detailedItems.size() + linkItems.size() + imageItems.size() + socialItems.size() + rankedItems.size();

					actionConfig.text = ((NewsFeedNotificationService) coordinator.secondary).getString(R.string.fmnt_many_posts, size);

					TaskStackBuilder stack = TaskStackBuilder.create(((NewsFeedNotificationService)coordinator.secondary));
					stack.addNextIntent(new Intent(((NewsFeedNotificationService)coordinator.secondary), NewsFeedActivity.class));

					ResponseUtils.addRedirectIntent(((NewsFeedNotificationService)coordinator.secondary), timestamp, stack);

					actionConfig.contentIntent = stack.getPendingIntent(4, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					actionConfig.deleteIntent = coordinator.buildPendingIntent(timestamp);

					NotificationHelper.showNotification(((NewsFeedNotificationService) coordinator.secondary), actionConfig, true);
				}
			}

			// Every video gets its own notification, shown even when no other kind produced one.
			for(FeedItem postItem : postsToSave) {

				if(postItem instanceof VideoItem) {

					Spanned title = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getString(R.string.video_notification_title));
					Spanned text = Html.fromHtml(((NewsFeedNotificationService)coordinator.secondary).getString(R.string.fmnt_video, AppCoordinator.boldText(((VideoItem) postItem).label)));

					ChannelConfig channelConfig = new ChannelConfig();

					channelConfig.title = title;
					channelConfig.text = text;
					// Sets the priority field to a drawable resource id.
					channelConfig.priority = R.drawable.ic_notification_small;

					String thumbnailUrl = postItem.title;
					// full-size image: drop the thumbnail suffixes
					channelConfig.groupKey = thumbnailUrl == null ? null : thumbnailUrl.replace("_thumb_s", "").replace("_thumb_f", "");
					channelConfig.channelId = postItem.title;

					TaskStackBuilder stack = TaskStackBuilder.create(((NewsFeedNotificationService)coordinator.secondary));
					stack.addNextIntent(new Intent(((NewsFeedNotificationService)coordinator.secondary), NewsFeedActivity.class));

					ResponseUtils.addRedirectIntent(((NewsFeedNotificationService)coordinator.secondary), timestamp, stack);

					// Uses the same request code 4 as the summary. With FLAG_UPDATE_CURRENT,
					// requests whose intents compare equal share one PendingIntent, and the newest
					// extras replace the older ones.
					channelConfig.contentIntent = stack.getPendingIntent(4, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

					// Narrows the long sizeBytes to an int for the icon field.
					channelConfig.icon = (int) ((VideoItem) postItem).sizeBytes;
					channelConfig.count = 1;
					channelConfig.ongoing = false;

					NotificationHelper.showNotification(((NewsFeedNotificationService)coordinator.secondary), channelConfig, true);
				}
			}

			AlarmScheduler scheduler = ((NewsFeedNotificationService)coordinator.secondary).notificationHelper;

			// Stores the current time whenever the helper exists, even if no notification was
			// shown in this run.
			if(scheduler != null) {
				PreferenceManager.getDefaultSharedPreferences(scheduler.context).edit().putLong("nfncs_ksOimjffkESc0B", System.currentTimeMillis()).apply();
			}
			return;
		}
		case 20:
			((LifecycleListener)param).onLifecycleEvent((LifecycleEvent)owner);
			return;
		case 21:
			((AppCoordinator)owner).dispatchEvent((ResultDispatcher)param);
			return;
		// Shows a long, top-aligned custom toast for the achievement. The icon and level images
		// are set only when currentSteps is non-zero, and then currentSteps is used as the level
		// drawable's resource id.
		case 22: {
			Context context = ((ActivityAnalytics)owner).context;

			View view = LayoutInflater.from(context).inflate(R.layout.achievement_notification_view, null);

			TextView textView = view.findViewById(R.id.achievement_title);

			AchievementProgress achievementProgress = (AchievementProgress) param;

			int type = achievementProgress.currentSteps;

			if (type != 0) {
				ImageView iconView = view.findViewById(R.id.achievement_icon);
				iconView.setImageDrawable(AchievementType.iconFor(context.getResources(), achievementProgress));

				ImageView levelView = view.findViewById(R.id.achievement_level);
				levelView.setImageResource(type);
			}

			textView.setText(achievementProgress.stepsLow);

			TextView textView2 = view.findViewById(R.id.achievement_unlocked_components);
			// Appends the unlocked count with the lowercased label. For example, unlockedCount 3
			// gives " (+3 " plus the label plus ")".
			textView2.setText(" (+" + achievementProgress.unlockedCount + " " + context.getString(R.string.ach_unlocked).toLowerCase(Locale.US) + ")");

			Toast toast = new Toast(context);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.show();
			return;
		}
		case 23:
			((TagItemsFetchTask)owner).callback.onSuccess((TagItemsResult)param);
			return;
		case 24:
			((TagItemsFetchTask)owner).callback.onFailure((AppException)param);
			return;
		case 25:
			((ItemListFetchTask)owner).callback.onSuccess((ItemList)param);
			return;
		case 26:
			((ItemListFetchTask)owner).callback.onError((AppException)param);
			return;
		case 27:
			((ItemListUpdateTask)owner).callback.onError((AppException)param);
			return;
		case 28:
			((BaseTask)owner).callback.onError((AppException)param);
			return;
		}

		((BaseTask)owner).callback.onSuccess((RankingResult)param);
	}
}
