/*
 * Bundles many unrelated roles into one class. The kind field picks the role, and the untyped
 * primary and secondary slots hold whatever objects that role needs, so each method casts them and
 * works only on an instance built for its role. Roles include response cacheability, relative time
 * text, share fragments with analytics, and callbacks that release a CountDownLatch or update a
 * PostItem. Others are a fetcher merging a stream source with a file descriptor source, image and
 * video load listeners, sticker drawing, vote display, and a grouped pool (kind 13) read by
 * toString and pollReusable. getInstance keeps one lazily created shared instance.
 */
package app.media;

import app.http.HttpRequest;
import net.client.Request;
import net.client.Response;
import app.http.CacheControl;
import app.network.Callback;
import app.callback2.ItemCallback;
import app.callback.ResultCallback2;
import app.fetch.DataFetcher;
import app.ui4.ViewCallbacks;
import app.ui4.ViewController;
import app.image.ImageLoadListener;
import app.image.ImageLoader;
import app.imageloader.StreamPair;
import app.error.NovaException;
import items.AdTarget;
import items.ImageFeedItem;
import items.BannerTarget;
import app.share.ShareImageFragment;
import app.share.ShareFragment;
import app.base2.ReportTask;
import app.feed5.ImageItemViewHolder;
import app.feed5.VideoItemViewHolder;
import app.gallery3.GalleryFragment;
import app.profile2.PostViewHolder;
import app.pager2.PageSlot;
import app.pager2.PageWindow;
import views.ProfileAdapter;
import crop.MultiListener;
import app.comments4.PostLoader;
import app.comments4.PostItem;
import app.comments3.ApiResponse;
import app.subscriptions.BaseListFragment;
import core.StringResolver;
import core.ActionHandler;
import core.ApiClientProvider;
import app.settings.CallbackRouter;
import app.core.AppCoordinator;
import app.media2.MediaSaver;
import app.media4.MediaItem;
import app.media3.ItemList;
import app.comments.CommentJsonParser;
import app.feed3.ItemParser;
import app.ads2.ResponseUtils;
import app.subscription.ApiSession;
import app.prefs.PrefsEditor;
import app.lists.EmoticonList;
import app.analytics.UserRegisterTracker;
import app.analytics.AnalyticsLogger;
import app.cache.GroupedNode;
import app.cache.NodeKey;
import app.results.ResultCache;
import app.sticker.StickerSpec;
import app.gallery4.ListColors;
import app.notification2.KeywordFilter;
import meme.model.UserInfo;
import sync.SyncScheduler;
import ui.ProgressTaskFragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import com.pelrano.memedroid.R;

public final class MediaTaskHandler implements ItemCallback, Callback, ResultCallback2, DataFetcher, ViewCallbacks, ImageLoadListener {
   /**
    * Created on first getInstance call and reused afterwards. It is a kind 0 instance holding that
    * first caller's application context.
    */
   public static MediaTaskHandler sharedInstance;
   public static int counter;
   /**
    * Read by the switch statements below; any value a switch does not list takes that switch's
    * default branch.
    */
   public int kind;
   public final Object primary;
   public Object secondary;

   public MediaTaskHandler(int kind, Object primary, Object secondary) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Synchronized so concurrent first calls cannot create two instances. After the first call the
    * context argument is ignored.
    */
   public static synchronized MediaTaskHandler getInstance(Context context) {
      if(sharedInstance == null) {
         sharedInstance = new MediaTaskHandler(context, 0);
      }

      return sharedInstance;
   }

   // Decides whether a response may be stored, based on its status code and cache headers.
   public static boolean isCacheable(Response response, Request request) {
      CacheControl cacheControl;
      boolean cacheable;
      // Listed codes pass straight to the no-store checks, as does 308. 302 and 307 must carry
      // explicit freshness first. Any other code, such as 500, returns false at once.
      switch(response.code) {
      case 200:
      case 203:
      case 204:
      case 300:
      case 301:
      case 404:
      case 405:
      case 410:
      case 414:
      case 501:
         break;
      case 302:
      case 307:
         cacheControl = response.cacheControl();
         // A 302 with "Cache-Control: max-age=60" passes here. A bare 302 with no Expires header,
         // no max-age and neither public nor private is rejected.
         if(response.header("Expires") == null && cacheControl.maxAge == -1 && !cacheControl.isPublic && !cacheControl.isPrivate) {
            return false;
         }
         break;
      case 308:
         break;
      default:
         return false;
      }

      // A no-store on the response decides the result before the request's own directives are
      // read.
      cacheControl = response.cacheControl();
      if(cacheControl.noStore) {
         cacheable = false;
      } else {
         // The request's directives are parsed once and stored on the request, so later calls
         // reuse the parsed object.
         cacheControl = request.cacheControl;
         if(cacheControl == null) {
            cacheControl = CacheControl.parse(request.headers);
            request.cacheControl = cacheControl;
         }

         cacheable = !cacheControl.noStore;
      }

      return cacheable;
   }

   /**
    * Releases the latch held in secondary so a thread waiting on it resumes even when the call
    * fails.
    */
   @Override
   public void onFailure(Object error) {
      ((CountDownLatch)this.secondary).countDown();
   }

   /**
    * Uses primary as the Context for string resources. The result depends only on the difference
    * now minus time, in milliseconds.
    */
   public String formatElapsed(long now, long time) {
      long elapsed = now - time;
      Context context = (Context)this.primary;
      String text;
      // A negative difference (time in the future) also lands in this branch. For example, 150000
      // ms gives 150000/60000 = 2 and the minutes text with 2.
      if(elapsed < 120000L) {
         text = context.getString(R.string.time_just_now);
      } else if(elapsed < 3600000L) {
         long minutes = elapsed / 60000L;
         text = context.getString(minutes == 1L ? R.string.time_one_minute_ago : R.string.time_minutes_ago, Long.valueOf(minutes));
      } else if(elapsed < 86400000L) {
         long hours = elapsed / 3600000L;
         text = context.getString(hours == 1L ? R.string.time_one_hour_ago : R.string.time_hours_ago, Long.valueOf(hours));
      } else if(elapsed < 604800000L) {
         long days = elapsed / 86400000L;
         text = context.getString(days == 1L ? R.string.time_one_day_ago : R.string.time_days_ago, String.valueOf(days));
      } else {
         // From seven days on, an absolute short date and time in the default locale replaces
         // relative text.
         text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(new Date(time));
      }

      return text;
   }

   /**
    * Forwards to both wrapped fetchers; either may be null and is then skipped.
    */
   @Override
   public void cancel() {
      DataFetcher streamFetcher = (DataFetcher)this.primary;
      if(streamFetcher != null) {
         streamFetcher.cancel();
      }

      DataFetcher fileFetcher = (DataFetcher)this.secondary;
      if(fileFetcher != null) {
         fileFetcher.cancel();
      }

   }

   /**
    * Clears the loading flag so a later onRefresh does not insert a slot.
    */
   @Override
   public void onBind(ViewController controller) {
      ((PageWindow)this.secondary).loading = false;
   }

   /**
    * The share URL comes from the CallbackRouter in secondary. recordShare needs primary to be a
    * UserRegisterTracker.
    */
   public ProgressTaskFragment createFragment(AdTarget target) {
      long id = target.id;
      String key = target.source;
      String shareUrl = ((CallbackRouter)this.secondary).buildShareUrl(id, key);
      if(target instanceof ImageFeedItem) {
         ImageFeedItem imageItem = (ImageFeedItem)target;
         this.recordShare(1, imageItem.id);
         String title = imageItem.url;
         String displayTitle = target.getTitle();
         ShareImageFragment fragment = new ShareImageFragment();
         Bundle args = new Bundle();
         args.putString("LLoKIk9j78NxvDgMkd", title);
         args.putString("JkIKuHyb6F-JGs", displayTitle);
         // Both fragment types receive the item url and title under the same two keys; only the
         // key for the share URL differs.
         args.putString("LokU6H6B4gs2-J5sAds", shareUrl);
         fragment.setArguments(args);
         return fragment;
      } else {
         // Targets that are neither image nor banner return null and log no share event.
         if(!(target instanceof BannerTarget)) {
            return null;
         } else {
            BannerTarget bannerItem = (BannerTarget)target;
            this.recordShare(2, bannerItem.id);
            String title = bannerItem.url;
            String displayTitle = target.getTitle();
            ShareFragment fragment = new ShareFragment();
            Bundle args = new Bundle();
            args.putString("LLoKIk9j78NxvDgMkd", title);
            args.putString("JkIKuHyb6F-JGs", displayTitle);
            args.putString("OkiJCbDXbvGHkDklvB", shareUrl);
            fragment.setArguments(args);
            return fragment;
         }
      }
   }

   @Override
   public void onError(NovaException error) {
      // Kind 4 reports to a ReportTask; the default path updates a PostItem through the PostLoader
      // in secondary.
      switch(this.kind) {
      case 4: {
         // The code is stored before the latch is released, so the thread waiting on it reads the
         // value after await returns. onComplete stores 0 on this same path.
         int code = error.code;
         ((ReportTask)this.primary).errorCode = code;
         ((CountDownLatch)this.secondary).countDown();
         return;
      }
      default: {
         // Code 6000 shows a fixed saved-item toast; any other code shows the text the loader's
         // resolver gives for that code.
         boolean hasLimitCode = error.hasCode(6000);
         PostLoader loader = (PostLoader)this.secondary;
         if(hasLimitCode) {
            BaseListFragment host = loader.host;
            HttpRequest views = host.views;
            // A null views means the host has no view. The toast is skipped but the item is still
            // reset below.
            if(views != null) {
               host.showToast(((View)views.view).getContext().getString(R.string.item_saved_toast));
            }
         } else {
            BaseListFragment host = loader.host;
            StringResolver resolver = loader.errorMessages;
            String message = resolver.loadString(error.code);
            if(host.views != null) {
               host.showToast(message);
            }
         }

         // Every error on this path clears upvoted and redraws the item, whichever toast was
         // chosen.
         PostItem item = (PostItem)this.primary;
         item.upvoted = false;
         loader.host.refreshItem(item);
         return;
      }
      }
   }

   @Override
   public void onUnbind(ViewController controller) {
   }

   @Override
   public String getId() {
      DataFetcher streamFetcher = (DataFetcher)this.primary;
      if(streamFetcher != null) {
         return streamFetcher.getId();
      }

      return ((DataFetcher)this.secondary).getId();
   }

   @Override
   public void onRefresh(ViewController controller) {
      PageWindow pageWindow = (PageWindow)this.secondary;
      // Acts only while a load is pending; loading is cleared at the end whether or not a slot was
      // inserted.
      if(pageWindow.loading) {
         MultiListener listener = new MultiListener((ViewController)this.primary, 23);
         int start = pageWindow.findNextLoadIndex();
         double range = pageWindow.config.lookahead;
         // Pick a random slot after the next load index; fall back to the index itself.
         int index = (int)(Math.random() * range) + start;
         ArrayList items = pageWindow.items;
         boolean inserted;
         // With start 5 and lookahead 4, index falls in 5..8. An index equal to start, negative,
         // or at or past the list size is not used. Inserting at size would append, and that is
         // excluded too.
         if(start != index && index >= 0 && index < items.size()) {
            PageSlot slot = new PageSlot();
            slot.item = listener;
            items.add(index, slot);
            inserted = true;
         } else {
            inserted = false;
         }

         // Falls back to the start position. If start is also outside the list, nothing is
         // inserted and the adapter is not notified.
         if(!inserted) {
            if(start >= 0 && start < items.size()) {
               PageSlot slot = new PageSlot();
               slot.item = listener;
               items.add(start, slot);
               inserted = true;
            } else {
               inserted = false;
            }
         }

         if(inserted) {
            ProfileAdapter adapter = pageWindow.adapter;
            if(adapter != null) {
               adapter.notifyDataSetChanged();
            }
         }

         pageWindow.loading = false;
      }

   }

   @Override
   public void onComplete() {
      Object target = this.primary;
      switch(this.kind) {
      // Error code 0 marks success for the thread waiting on the latch.
      case 4:
         ((ReportTask)target).errorCode = 0;
         ((CountDownLatch)this.secondary).countDown();
         return;
      default:
         // Marks the post's user hidden and clears upvoted, then redraws the item before the
         // toast. The toast is shown only when the host still has views.
         PostItem item = (PostItem)target;
         UserInfo user = item.post;
         user.isHidden = true;
         item.upvoted = false;
         PostLoader loader = (PostLoader)this.secondary;
         loader.host.refreshItem(item);
         BaseListFragment host = loader.host;
         HttpRequest views = host.views;
         if(views != null) {
            host.showToast(((View)views.view).getContext().getString(R.string.user_blocked_toast, user.name));
         }
      }

   }

   @Override
   public void onFailure(HttpRequest request, NovaException error) {
      // Kind 6 passes the error to another MediaTaskHandler's notifyError; other kinds pass it to
      // an ApiResponse.
      switch(this.kind) {
      case 6:
         ((MediaTaskHandler)this.primary).notifyError(error);
         return;
      default:
         ((ApiResponse)this.primary).onError(error);
      }

   }

   @Override
   public void onSuccess2(HttpRequest request, ApiResponse response) {
      switch(this.kind) {
      case 6:
         MediaTaskHandler handler = (MediaTaskHandler)this.primary;

         // A parse failure is reported through the error path instead of the success callback.
         try {
            handler.notifySuccess(CommentJsonParser.parseUsers(response));
         } catch (NovaException error) {
            handler.notifyError(error);
         }
         return;
      default:
         ApiResponse callback = (ApiResponse)this.primary;

         try {
            callback.onSuccess(CommentJsonParser.parseUsers(response));
         } catch (NovaException error) {
            callback.onError(error);
         }
      }

   }

   // Tries the stream fetcher first and the file descriptor fetcher second; fails only if both fail.
   @Override
   public Object loadData(int priority) throws IOException {
      // Either fetcher may be null; with both null the result is a pair of two nulls.
      DataFetcher fileFetcher = (DataFetcher)this.secondary;
      ParcelFileDescriptor descriptor = null;
      DataFetcher streamFetcher = (DataFetcher)this.primary;
      InputStream stream;
      if(streamFetcher != null) {
         try {
            stream = (InputStream)streamFetcher.loadData(priority);
         } catch (Exception e) {
            if(Log.isLoggable("IVML", 2)) {
               Log.v("IVML", "Exception fetching input stream, trying ParcelFileDescriptor", e);
            }

            // A stream failure is rethrown only when there is no file fetcher to try instead.
            if(fileFetcher == null) {
               throw e;
            }

            stream = null;
         }
      } else {
         stream = null;
      }

      if(fileFetcher != null) {
         try {
            descriptor = (ParcelFileDescriptor)fileFetcher.loadData(priority);
         } catch (Exception e) {
            if(Log.isLoggable("IVML", 2)) {
               Log.v("IVML", "Exception fetching ParcelFileDescriptor", e);
            }

            // The file fetcher's failure is rethrown only when no stream was obtained. With a
            // stream in hand, the pair carries a null descriptor.
            if(stream == null) {
               throw e;
            }
         }
      }

      // At least one side is non-null unless both fetchers were absent.
      return new StreamPair(stream, descriptor);
   }

   @Override
   public void onSelect(ViewController controller) {
   }

   @Override
   public void onLoadSucceeded() {
      switch(this.kind) {
      case 18:
         // The holder is reached through a weak reference. It is skipped if it was collected or if
         // isOtherItem reports it now shows a different id. 0 is View.VISIBLE.
         ImageItemViewHolder imageHolder = (ImageItemViewHolder)((WeakReference)this.primary).get();
         if(imageHolder != null && !imageHolder.isOtherItem(((ImageFeedItem)this.secondary).id)) {
            imageHolder.isReady = true;
            imageHolder.expandButton.setVisibility(0);
            imageHolder.feedbackView.hideAll();
         }
         return;
      default:
         VideoItemViewHolder videoHolder = (VideoItemViewHolder)((WeakReference)this.primary).get();
         // The BannerTarget's state is set to 3 here and to 1 in onLoadFailed. Both writes happen
         // only while the holder still exists.
         if(videoHolder != null) {
            videoHolder.touchArea.setClickable(true);
            videoHolder.resumePending = true;
            ((BannerTarget)this.secondary).state = 3;
            videoHolder.feedbackView.hideAll();
            videoHolder.enableTouch();
         }
      }

   }

   @Override
   public void onLoadFailed() {
      switch(this.kind) {
      case 18:
         ImageItemViewHolder imageHolder = (ImageItemViewHolder)((WeakReference)this.primary).get();
         if(imageHolder != null && !imageHolder.isOtherItem(((ImageFeedItem)this.secondary).id)) {
            imageHolder.feedbackView.showMessageResource(R.string.error_image_load, true);
            // 8 is View.GONE, hiding the expand button for the failed image.
            imageHolder.expandButton.setVisibility(8);
         }
         return;
      default:
         VideoItemViewHolder videoHolder = (VideoItemViewHolder)((WeakReference)this.primary).get();
         if(videoHolder != null) {
            ((BannerTarget)this.secondary).state = 1;
            videoHolder.feedbackView.showMessageResource(R.string.error_video_load, true);
         }
      }

   }

   @Override
   public void onSuccess(Object result) {
      Iterator iterator = ((ItemList)result).iterator();
      // Only the first item becomes the listener's target. An empty list leaves the target
      // unchanged, but the latch is released either way.
      if(iterator.hasNext()) {
         MediaItem item = (MediaItem)iterator.next();
         ((MultiListener)this.primary).target = item;
      }

      ((CountDownLatch)this.secondary).countDown();
   }

   /**
    * Expects secondary to hold the KeywordFilter that the Context-and-kind constructor creates for
    * kinds other than 12.
    */
   public AppCoordinator newPresenterFactory() {
      ActionHandler actionHandler = new ActionHandler(this, 19);
      CallbackRouter router = new CallbackRouter(this, 20);
      AppCoordinator coordinator = new AppCoordinator(actionHandler, router, (KeywordFilter)this.secondary);
      return coordinator;
   }

   /**
    * Forwards cleanup to whichever of the two fetchers is non-null.
    */
   @Override
   public void cleanup() {
      DataFetcher streamFetcher = (DataFetcher)this.primary;
      if(streamFetcher != null) {
         streamFetcher.cleanup();
      }

      DataFetcher fileFetcher = (DataFetcher)this.secondary;
      if(fileFetcher != null) {
         fileFetcher.cleanup();
      }

   }

   public PrefsEditor createPipeline() {
      ApiSession session = new ApiSession(ApiClientProvider.createRequestContext((Context)this.primary), new CommentJsonParser(), new ItemParser(new ResponseUtils(0), null));
      // The CacheKeySupplier with kind 0 reads this handler's primary as a Context whenever a
      // cache key is needed.
      return new PrefsEditor(5, new CacheKeySupplier(this, 0), session);
   }

   public void recordShare(int type, long id) {
      UserRegisterTracker tracker = (UserRegisterTracker)this.primary;
      String contentType;
      // Only type 1 (logged as Image) and type 2 (logged as Video) are accepted; any other type
      // throws before anything is logged.
      if(type != 1) {
         if(type != 2) {
            throw null;
         }

         contentType = "Video";
      } else {
         contentType = "Image";
      }

      AnalyticsLogger logger = tracker.logger;
      Bundle bundle = new Bundle();
      bundle.putString("content_type", contentType);
      // The id is logged as a decimal string under item_id, with event name share.
      bundle.putString("item_id", String.valueOf(id));
      logger.logEventBundle(bundle, "share");
   }

   @Override
   public String toString() {
      switch(this.kind) {
      case 13: {
         StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
         GroupedNode head = (GroupedNode)this.primary;
         GroupedNode node = head.next;
         boolean hasEntries = false;
         // Walks the circular list from head.next back round to the sentinel head, writing each
         // key with its value count. Two groups could print as "GroupedLinkedMap( {a:2}, {b:0} )".
         while(!node.equals(head)) {
            builder.append('{');
            builder.append(node.key);
            builder.append(':');
            ArrayList values = node.values;
            builder.append(values != null ? values.size() : 0);
            builder.append("}, ");
            node = node.next;
            hasEntries = true;
         }

         // Drops the trailing ", " after the last entry. An empty list prints the two brackets
         // separated by two spaces.
         if(hasEntries) {
            builder.delete(builder.length() - 2, builder.length());
         }

         return builder.append(" )").toString();
      }
      default:
         return super.toString();
      }
   }

   public void notifyError(NovaException error) {
      ((app.http.Callback)this.primary).onError(error);
   }

   /**
    * Binds the list into the PrefsEditor in secondary before the callback in primary receives it.
    */
   public void notifySuccess(EmoticonList list) {
      PrefsEditor.bindList((PrefsEditor)this.secondary, list);
      ((app.http.Callback)this.primary).onSuccess(list);
   }

   // Removes and returns a pooled value starting from the least recently used group, dropping emptied groups.
   public Object pollReusable() {
      // Scanning starts at head.prev and moves backwards. Reaching the sentinel head means no
      // value is left and null is returned.
      GroupedNode head = (GroupedNode)this.primary;
      GroupedNode node = head.prev;

      while(true) {
         Object value = null;
         if(node.equals(head)) {
            return null;
         }

         ArrayList values = node.values;
         int size;
         if(values != null) {
            size = values.size();
         } else {
            size = 0;
         }

         if(size > 0) {
            // Takes the last element, so values within one group come back in reverse order of
            // their position.
            value = node.values.remove(size - 1);
         }

         if(value != null) {
            return value;
         }

         // Unlinks the empty group and removes its key from the map in secondary, then releases
         // the key. node.prev is still valid after unlinking, so the scan continues from it.
         GroupedNode previous = node.prev;
         previous.next = node.next;
         node.next.prev = previous;
         NodeKey key = node.key;
         ((HashMap)this.secondary).remove(key);
         key.release();
         node = node.prev;
      }
   }

   public void drawSticker(StickerSpec sticker, Canvas canvas) throws IOException {
      String imageUrl = sticker.imageUrl;
      CallbackRouter router = (CallbackRouter)this.primary;
      Bitmap bitmap;
      // A remote URL is loaded through ImageLoader with the MediaSaver's context. Otherwise the
      // local URI is decoded by the router; a sticker with neither throws IOException.
      if(imageUrl != null) {
         bitmap = ImageLoader.with(((MediaSaver)router.target).context).load(imageUrl).getBitmap();
      } else {
         String imageUri = sticker.imageUri;
         if(imageUri == null) {
            throw new IOException();
         }

         bitmap = router.decodeSampledBitmap(Uri.parse(imageUri));
      }

      if(bitmap == null) {
         throw new IOException();
      } else {
         Rect source = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
         int width = canvas.getWidth();
         int height = canvas.getHeight();
         // Sticker edges are fractions of the canvas size. On a 1000x500 canvas, left 0.1, top
         // 0.2, right 0.5, bottom 0.6 give Rect(100, 100, 500, 300), drawn with the Paint in
         // secondary.
         float left = sticker.left;
         float canvasWidth = (float)width;
         float top = sticker.top;
         float canvasHeight = (float)height;
         int right = (int)(sticker.right * canvasWidth);
         int bottom = (int)(sticker.bottom * canvasHeight);
         canvas.drawBitmap(bitmap, source, new Rect((int)(left * canvasWidth), (int)(top * canvasHeight), right, bottom), (Paint)this.secondary);
      }
   }

   public void bindProgress(AdTarget target, GalleryFragment fragment) {
      float progress = target.getProgress();
      int count = target.voteCount;
      int color = -1;
      // Color stays -1 (white) with no votes or with progress in (0.4, 0.6]. Above 0.6 it is
      // green; at or below 0.4 it is red, so 0.3 gives red.
      if(count != 0) {
         if(progress > 0.6F) {
            color = ListColors.COLOR_GREEN;
         } else if(!(progress > 0.4F)) {
            color = ListColors.COLOR_RED;
         }
      }

      PostViewHolder holder = fragment.postHolder;
      if(holder != null) {
         holder.subtitleView.setTextColor(color);
      }

      String countText = String.valueOf(target.voteCount);
      // postHolder is read again before each use, and each update is skipped while it is null.
      holder = fragment.postHolder;
      if(holder != null) {
         holder.titleView.setText(countText);
      }

      // The percentage is truncated, so progress 0.666 shows as 66%.
      String percentText = String.format("%d%%", Integer.valueOf((int)(target.getProgress() * 100.0F)));
      PostViewHolder percentHolder = fragment.postHolder;
      if(percentHolder != null) {
         percentHolder.subtitleView.setText(percentText);
      }

   }

   /**
    * Takes secondary before primary, unlike the three-argument constructor; kind is whatever the
    * caller passes.
    */
   public MediaTaskHandler(Object secondary, int kind, Object primary, boolean unused) {
      this.kind = kind;
      this.secondary = secondary;
      this.primary = primary;
   }

   /**
    * Kind 13 pool: primary is the sentinel head of a circular list of groups and secondary maps
    * each group's key to its node. pollReusable removes empty groups from both.
    */
   public MediaTaskHandler() {
      this.kind = 13;
      this.primary = new GroupedNode(null);
      this.secondary = new HashMap<>();
   }

   /**
    * Kind 9 keeps a fixed-pattern formatter in the US locale in primary and another handler in
    * secondary.
    */
   public MediaTaskHandler(MediaTaskHandler delegate) {
      this.kind = 9;
      this.primary = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      this.secondary = delegate;
   }

   public MediaTaskHandler(Context context, ResultCache cache) {
      this.kind = 12;
      // Keeps the application context rather than the given one, so this object does not hold a
      // shorter-lived context such as an Activity.
      this.primary = context.getApplicationContext();
      this.secondary = cache;
   }

   public MediaTaskHandler(paging.ItemStateHolder colors, SyncScheduler scheduler) {
      this.kind = 15;
      this.primary = scheduler;
   }

   public MediaTaskHandler(CallbackRouter router) {
      this.kind = 1;
      // Paint flags 3 combine ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, smoothing scaled sticker
      // bitmaps in drawSticker.
      this.secondary = new Paint(3);
      this.primary = router;
   }

   public MediaTaskHandler(Context context, int kind) {
      this.kind = kind;
      // Kind 12 gets a fresh ResultCache; every other kind gets a KeywordFilter with an empty
      // blocked-word set. Both store the application context.
      if(kind != 12) {
         KeywordFilter filter = new KeywordFilter();
         filter.blockedWords = new HashSet<>();
         this.secondary = filter;
         this.primary = context.getApplicationContext();
      } else {
         this.secondary = new ResultCache();
         this.primary = context.getApplicationContext();
      }
   }
}
