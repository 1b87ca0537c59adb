/*
 * Converts server JSON into ad, interstitial, native and user-info settings, and writes those
 * settings back to JSON with the same keys. Stored times are milliseconds and become seconds in
 * JSON. It turns numeric API errors into localized messages and builds the notification back stack
 * that opens the feed, comments or a redirect screen. Feed items pass through two steps:
 * convertToRequests turns them into image or video media items, and convertToTargets turns those
 * into image or banner targets. The instance methods satisfy several callback, loader and encoder
 * interfaces, and most of them do nothing.
 */
package app.ads2;

import app.adconfig.AdConfigResponse;

import app.api.ApiError;

import app.resource.CacheKey;


import app.callback.ResultCallback2;

import app.comments3.ApiResponse;

import app.config2.FloatPoint;

import app.config2.NetworkConfig;

import app.config2.SessionConfig;

import app.core.AppCoordinator;

import app.encoding.Encoder;

import app.error.NovaException;

import app.feed3.ImageItem;

import app.feed3.Item;

import app.feed3.VideoItem;

import app.ignore2.AppNavigator;

import app.media4.CaseInsensitiveKey;

import app.media4.ImageEntry;

import app.media4.ItemDetails;

import app.media4.MediaItem;

import app.media4.StringPair;

import app.network.FlagMask;

import app.bytes.ByteArrayPool;

import app.http.HttpRequest;

import items.AdTarget;

import items.BannerTarget;

import items.ImageFeedItem;

import app.threading.RunnableExecutor;

import app.ui2.AppScreens;

import app.util3.MemeUtils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import com.pelrano.memedroid.CommentsActivity;
import com.pelrano.memedroid.NewsFeedActivity;
import com.pelrano.memedroid.activities.NotificationRedirectActivity;
import com.pelrano.memedroid.services.NewsFeedNotificationService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.pelrano.memedroid.R;

/**
 * Only the interface methods need an instance; every helper is static and keeps no shared state.
 */
public final class ResponseUtils implements RunnableExecutor, ResultCallback2, Encoder, app.cache.Loader {
   public ResponseUtils() {
   }

   /**
    * Parses the body through getJsonBody and requires "stat" to be 0. A missing "stat" counts as
    * 3018. For example {"stat":0} returns, {"stat":2001} throws NovaException 2001, and {} throws
    * 3018. A parse failure from getJsonBody propagates the same way.
    */
   public static void checkStatus(ApiResponse response) {
      try {
         int statusCode = getJsonBody(response).optInt("stat", 3018);
         if (statusCode != 0) {
            throw new NovaException(statusCode, null);
         }
      } catch (Throwable thrown) {
         // The catch also sees the NovaException thrown just above, and rethrowUnchecked passes it
         // on unchanged, so callers get NovaException without having to declare it.
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Uses the key names that parseAdConfig reads from "gallery_natives_v2", so the result can be
    * parsed back. If a put throws, for example because scale is NaN, the later keys are skipped
    * and the partial object is still returned.
    */
   public static JSONObject adConfigToJson(NetworkConfig config) {
      JSONObject json = new JSONObject();

      try {
         json.put("display_chance", (double)config.scale);
         json.put("adunit_id", config.apiKey);
         json.put("insert_rand_offset", config.retryCount);
         json.put("min_distance", config.pageSize);
         json.put("start_offset", config.timeoutSeconds);
      } catch (JSONException e) {
      }

      return json;
   }

   /**
    * Parses the body only once and caches the result in jsonBody, so later calls reuse the same
    * object. Any body that is not valid JSON, including null, surfaces as NovaException 3018.
    */
   public static JSONObject getJsonBody(ApiResponse response) throws NovaException {
      JSONObject json = (JSONObject)response.jsonBody;
      if (!(json instanceof JSONObject)) {
         try {
            JSONObject parsed = new JSONObject((String)response.body);
            response.jsonBody = parsed;
            return parsed;
         } catch (JSONException e) {
            throw new NovaException(3018, null);
         }
      } else {
         return json;
      }
   }

   /**
    * Order matters: 8006, 2001, 2002 and 7990 get their own strings before the network check, but
    * 1001, 8007, 8000, 8010 and 4001 are tested after it. A network error with one of those later
    * codes therefore shows the no-connection message. The ranges come last, so 4001 keeps its own
    * string, 5123 gives the maintenance text formatted with 5123, and 4500 gives the generic
    * rejection.
    */
   public static String getErrorMessage(Context ctx, ApiError err) {
      if (err.code == 8006) {
         return ctx.getString(R.string.error_code_8006);
      } else if (err.code == 2001) {
         return ctx.getString(R.string.error_code_2001);
      } else if (err.code == 2002) {
         return ctx.getString(R.string.error_code_2002);
      } else if (err.code == 7990) {
         return ctx.getString(R.string.error_code_7990);
      } else if (err.isNetworkError()) {
         return ctx.getString(R.string.error_no_connection);
      } else if (err.code == 1001) {
         return ctx.getString(R.string.error_code_1001);
      } else if (err.code == 8007) {
         return ctx.getString(R.string.error_code_8007);
      } else if (err.code == 8000) {
         return ctx.getString(R.string.error_code_8000);
      } else if (err.code == 8010) {
         return ctx.getString(R.string.error_code_8010);
      } else if (err.code == 4001) {
         return ctx.getString(R.string.error_code_4001);
      } else if (err.code >= 5000 && err.code <= 5999) {
         return ctx.getString(R.string.error_maintenance_with_code, new Object[]{err.code});
      } else if (err.code >= 4000 && err.code <= 4999) {
         return ctx.getString(R.string.error_request_rejected);
      } else {
         // 7004 and errors where isServerError is true get the plain server message. Other errors
         // in category 7000 get the server message with the code, and everything else gets the
         // generic message with the code.
         return err.code == 7004 || err.isServerError()
            ? ctx.getString(R.string.error_server)
            : (err.isInCategory(7000) ? ctx.getString(R.string.error_server_with_code, new Object[]{err.code}) : ctx.getString(R.string.error_generic_with_code, new Object[]{err.code}));
      }
   }

   /**
    * Builds a back stack of the main intent, then NewsFeedActivity, then CommentsActivity only
    * when parcelableId > 0, then the redirect screen only when longExtra > 0. The last intent
    * added is the one shown, and Back walks down the earlier ones. The request code is always 5.
    */
   public static PendingIntent buildNotificationIntent(NewsFeedNotificationService notificationService, long parcelableId, long longExtra) {
      TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(notificationService);
      // The result of getClass is discarded. These calls only throw NullPointerException early
      // when AppScreens.instance is null.
      AppScreens.instance.getClass();
      taskStackBuilder.addNextIntent(AppNavigator.getMainIntent(notificationService));
      AppScreens.instance.getClass();
      int navTarget = NewsFeedActivity.ZERO;
      Intent mainIntent = new Intent(notificationService, NewsFeedActivity.class);
      taskStackBuilder.addNextIntent(mainIntent);
      if (parcelableId > 0L) {
         AppScreens.instance.getClass();
         int id = CommentsActivity.defaultId;
         Intent intent = new Intent(notificationService, CommentsActivity.class);
         intent.putExtra("OkIumVmg8Ym_3dG", parcelableId);
         intent.putExtra("OkJjmgODlgK3f9", 0L);
         taskStackBuilder.addNextIntent(intent);
      }

      // Added last so that, when present, the redirect screen sits above comments and the feed.
      addRedirectIntent(notificationService, longExtra, taskStackBuilder);
      return taskStackBuilder.getPendingIntent(5, 201326592);
   }

   /**
    * Turns the millisecond fields back into the seconds that readInterstitialConfig multiplies by
    * 1000. Integer division drops sub-second parts: a lastUpdate of 90500 is written as 90 and
    * reads back as 90000.
    */
   public static JSONObject interstitialConfigToJson(SessionConfig config) {
      JSONObject json = new JSONObject();

      try {
         json.put("adunit_id", config.apiKey);
         json.put("display_chance", (double)config.ratio);
         json.put("las", config.enabled);
         json.put("tsss", config.lastUpdate / 1000L);
         json.put("tsfr", config.startTime / 1000L);
         json.put("tbi", config.endTime / 1000L);
      } catch (JSONException e) {
      }

      return json;
   }

   /**
    * Every section is optional, and a missing section leaves its object as built by its
    * constructor. The three interstitial blocks "cs", "sa" and "cc" fill the tertiary, secondary
    * and primary slots of the coordinator. "waterfall" is passed on raw and may be null.
    */
   public static AdConfigResponse parseAdConfig(JSONObject rootJson) {
      JSONObject interJson = rootJson.optJSONObject("inter");
      AppCoordinator coordinator = new AppCoordinator(19);
      if (interJson != null) {
         JSONObject csJson = interJson.optJSONObject("cs");
         readInterstitialConfig((SessionConfig)coordinator.tertiary, csJson);
         JSONObject saJson = interJson.optJSONObject("sa");
         readInterstitialConfig((SessionConfig)coordinator.secondary, saJson);
         JSONObject ccJson = interJson.optJSONObject("cc");
         readInterstitialConfig((SessionConfig)coordinator.primary, ccJson);
      }

      JSONObject nativesJson = rootJson.optJSONObject("gallery_natives_v2");
      NetworkConfig nativeCfg = new NetworkConfig();
      if (nativesJson != null) {
         // These fallbacks apply only to keys missing inside a section that is present. If the
         // whole section is absent, the NetworkConfig constructor values stay.
         nativeCfg.apiKey = nativesJson.optString("adunit_id", "04ebf85b515c38fa9b1246c2b1f67fed");
         nativeCfg.scale = (float)nativesJson.optDouble("display_chance", 0.0);
         nativeCfg.retryCount = nativesJson.optInt("insert_rand_offset", 5);
         nativeCfg.pageSize = nativesJson.optInt("min_distance", 20);
         nativeCfg.timeoutSeconds = nativesJson.optInt("start_offset", 8);
      }

      JSONObject userInfoJson = rootJson.optJSONObject("user_info");
      HttpRequest userInfoRequest = new HttpRequest(0);
      if (userInfoJson != null) {
         userInfoRequest.postalCode = userInfoJson.optString("postal_code", null);
         userInfoRequest.city = userInfoJson.optString("city", null);
         userInfoRequest.state = userInfoJson.optString("state", null);
         userInfoRequest.country = userInfoJson.optString("country", null);
         // Location is set only when both keys exist. Values are narrowed to float. If either
         // value is not numeric, the location stays unset and the text fields already read are
         // kept.
         if (userInfoJson.has("latitude") && userInfoJson.has("longitude")) {
            try {
               float lat = (float)userInfoJson.getDouble("latitude");
               float lon = (float)userInfoJson.getDouble("longitude");
               userInfoRequest.location = new FloatPoint(lat, lon);
            } catch (JSONException e) {
            }
         }
      }

      JSONObject bannersJson = rootJson.optJSONObject("banners");
      FlagMask bannerCfg = new FlagMask();
      if (bannersJson != null) {
         // The server sends "refresh" in seconds and it is stored in milliseconds: "refresh":30
         // gives 30000. A value above 2147483 overflows int.
         bannerCfg.flags = 1000 * bannersJson.optInt("refresh", 31000);
      }

      JSONObject waterfallJson = rootJson.optJSONObject("waterfall");
      return new AdConfigResponse(nativeCfg, bannerCfg, coordinator, userInfoRequest, waterfallJson);
   }

   /**
    * Updates only the keys that are present and not null, so absent keys keep the config's current
    * values, which lets one config be patched. Times arrive in seconds and are stored in
    * milliseconds. If a getter throws, for example on a non-numeric "tbi", the stack trace is
    * printed and the later keys in this order are skipped while the earlier ones stay set.
    * "display_chance" uses optDouble, so a bad value there becomes 0.0 instead of stopping the
    * read.
    */
   public static void readInterstitialConfig(SessionConfig config, JSONObject cfgJson) {
      if (cfgJson != null) {
         try {
            if (!cfgJson.isNull("adunit_id")) {
               config.apiKey = cfgJson.getString("adunit_id");
            }

            if (!cfgJson.isNull("display_chance")) {
               config.ratio = (float)cfgJson.optDouble("display_chance", 0.0);
            }

            if (!cfgJson.isNull("tbi")) {
               config.endTime = cfgJson.getLong("tbi") * 1000L;
            }

            if (!cfgJson.isNull("tsfr")) {
               config.startTime = cfgJson.getLong("tsfr") * 1000L;
            }

            if (!cfgJson.isNull("tsss")) {
               config.lastUpdate = cfgJson.getLong("tsss") * 1000L;
            }

            if (!cfgJson.isNull("las")) {
               config.enabled = cfgJson.getBoolean("las");
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * The uploader name becomes a pair of the name and its avatar URL, or null when there is no
    * uploader. tags must not be null, because its size is read before the loop.
    */
   public static void copyRequestFields(Item item, MediaItem target) {
      target.id = item.id;
      target.title = item.title;
      String userName = item.uploader;
      StringPair userPair;
      if (userName == null) {
         userPair = null;
      } else {
         userPair = new StringPair(userName, MemeUtils.avatarUrl(userName));
      }

      target.extra = userPair;
      target.type = item.votes;
      target.source = item.language;
      target.state = item.popularVotes;
      target.timestamp = item.createdAt;
      target.selected = item.visited;
      target.visible = item.voted;
      target.flags = item.totalComments;
      int status = item.status;
      // Status maps to version as follows: 0 gives 2, 2 gives 3, and any other status, such as 1
      // or 7, keeps 1. copyBaseFields later treats only version 1 as ready.
      int version = 1;
      switch(status) {
         case 0:
            version = 2;
            break;
         case 2:
            version = 3;
            break;
      }

      target.version = version;
      ArrayList<String> rawTags = item.tags;
      ArrayList<CaseInsensitiveKey> converted = new ArrayList<>(rawTags.size());

      for(String tag : rawTags) {
         converted.add(new CaseInsensitiveKey(tag));
      }

      target.children = converted;
   }

   /**
    * The fields cross over from copyRequestFields: voteCount ends up holding the item's votes and
    * upvotes its popularVotes. The author pair is rebuilt so the target does not share the
    * source's pair object.
    */
   public static void copyBaseFields(MediaItem source, AdTarget target) {
      target.id = source.id;
      target.label = source.title;
      StringPair userPair = source.extra;
      StringPair clonedPair;
      if (userPair == null) {
         clonedPair = null;
      } else {
         clonedPair = new StringPair(userPair.first, userPair.second);
      }

      target.author = clonedPair;
      target.source = source.source;
      target.upvotes = source.state;
      target.voteCount = source.type;
      target.timestamp = source.timestamp;
      target.loadRequested = source.selected;
      // The tag list is shared by reference, not copied, so a change to one list shows in both
      // objects.
      target.tags = source.children;
      // visible maps to voteState 4, and not visible maps to 1.
      target.ready = source.version == 1;
      target.voteState = source.visible ? 4 : 1;
   }

   /**
    * Does nothing unless timestamp > 0. The notification group extra is always 1 whatever the
    * local default holds.
    */
   public static void addRedirectIntent(NewsFeedNotificationService serviceContext, long timestamp, TaskStackBuilder builder) {
      if (timestamp > 0L) {
         int notifGroup = NotificationRedirectActivity.defaultValue;
         Intent redirectIntent = new Intent(serviceContext, NotificationRedirectActivity.class);
         redirectIntent.putExtra("com.pelrano.memedroid.services.NOTIFICATION_GROUP", 1);
         redirectIntent.putExtra("com.pelrano.memedroid.services.TIMESTAMP", timestamp);
         builder.addNextIntent(redirectIntent);
      }
   }

   /**
    * Keeps only ImageItem and VideoItem entries. Other types and null elements are dropped, so the
    * result can be shorter than the input. The raw list is cast unchecked, so an element that is
    * not an Item throws ClassCastException.
    */
   public static ArrayList convertToRequests(ArrayList items) {
      ArrayList<MediaItem> results = new ArrayList<>(items.size());

      for(Item item : (ArrayList<Item>)items) {
         MediaItem mediaItem = null;
         if (item instanceof ImageItem) {
            ImageItem imgItem = (ImageItem)item;
            ImageEntry entry = new ImageEntry();
            copyRequestFields(imgItem, entry);
            entry.path = imgItem.url;
            entry.thumbPath = imgItem.thumbnailUrl;
            entry.width = imgItem.width;
            entry.height = imgItem.height;
            mediaItem = entry;
         } else if (item instanceof VideoItem) {
            VideoItem vidItem = (VideoItem)item;
            ItemDetails details = new ItemDetails();
            copyRequestFields(vidItem, details);
            // Video fields land in differently named slots: caption holds previewUrl, author holds
            // thumbnailUrl, likes holds width and comments holds height. toTarget reads them back
            // from these same slots.
            details.url = vidItem.url;
            details.caption = vidItem.previewUrl;
            details.author = vidItem.thumbnailUrl;
            details.featured = vidItem.hasSound;
            details.likes = vidItem.width;
            details.comments = vidItem.height;
            mediaItem = details;
         }

         if (mediaItem != null) {
            results.add(mediaItem);
         }
      }

      return results;
   }

   /**
    * Unlike convertToRequests, entries that toTarget cannot convert become null elements rather
    * than being dropped, so the output always has the input's size.
    */
   public static ArrayList convertToTargets(List sources) {
      ArrayList<AdTarget> targets = new ArrayList<>(sources.size());

      for(MediaItem source : (List<MediaItem>)sources) {
         targets.add(toTarget(source));
      }

      return targets;
   }

   public static AdTarget toTarget(MediaItem source) {
      if (source instanceof ImageEntry) {
         ImageEntry imgSource = (ImageEntry)source;
         ImageFeedItem imgTarget = new ImageFeedItem();
         copyBaseFields(imgSource, imgTarget);
         imgTarget.url = imgSource.path;
         // Uses the thumbnailPath() accessor rather than reading thumbPath directly.
         imgTarget.imageUrl = imgSource.thumbnailPath();
         imgTarget.width = imgSource.width;
         imgTarget.height = imgSource.height;
         return imgTarget;
      } else if (source instanceof ItemDetails) {
         ItemDetails detailsSource = (ItemDetails)source;
         BannerTarget bannerTarget = new BannerTarget();
         copyBaseFields(detailsSource, bannerTarget);
         bannerTarget.url = detailsSource.url;
         // imageUrl receives the video's original thumbnailUrl and thumbnailUrl receives its
         // previewUrl, following the slots filled in convertToRequests.
         bannerTarget.imageUrl = detailsSource.author;
         bannerTarget.thumbnailUrl = detailsSource.caption;
         bannerTarget.muteDisabled = !detailsSource.featured; // a video without sound has no mute button
         bannerTarget.likes = detailsSource.likes;
         bannerTarget.comments = detailsSource.comments;
         return bannerTarget;
      } else {
         return null;
      }
   }

   /**
    * Mirrors the "user_info" block that parseAdConfig reads. org.json's put with a null value
    * removes the key, so null fields are left out. x is written as latitude and y as longitude,
    * matching the FloatPoint(lat, lon) built when parsing.
    */
   public static JSONObject userInfoToJson(HttpRequest userInfo) {
      JSONObject json = new JSONObject();

      try {
         json.put("postal_code", (String)userInfo.postalCode);
         json.put("city", (String)userInfo.city);
         json.put("state", (String)userInfo.state);
         json.put("country", (String)userInfo.country);
         FloatPoint location = (FloatPoint)userInfo.location;
         if (location != null) {
            json.put("latitude", (double)location.x);
            json.put("longitude", (double)location.y);
         }
      } catch (JSONException e) {
      }

      return json;
   }

   /**
    * Runs the command at once on the calling thread.
    */
   @Override
   public void execute(Runnable command) {
      command.run();
   }

   @Override
   public void onSuccess(Object result) {
   }

   @Override
   public void onFailure(Object error) {
   }

   @Override
   public void onRequestStarted(CacheKey cacheable) {
   }

   /**
    * Supplies no cache file for any key.
    */
   @Override
   public File getCacheFile(CacheKey cacheable) {
      return null;
   }

   /**
    * Copies the stream in chunks of the pooled buffer until read returns -1, then returns true. An
    * IOException returns false and is logged only when debug logging (level 3) is enabled for the
    * tag. Neither stream is closed or flushed here, so the caller keeps ownership of both.
    */
   @Override
   public boolean encodeStream(Object data, BufferedOutputStream os) {
      InputStream is = (InputStream)data;
      byte[] buffer = ByteArrayPool.shared.acquire();

      boolean result;
      try {
         while(true) {
            int count = is.read(buffer);
            if (count == -1) {
               result = true;
               break;
            }

            os.write(buffer, 0, count);
         }
      } catch (IOException e) {
         if (Log.isLoggable("StreamEncoder", 3)) {
            Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
         }

         result = false;
      } finally {
         // Runs on both success and failure, so the shared buffer always goes back to the pool. It
         // must not be used after this point.
         ByteArrayPool.shared.release(buffer);
      }

      return result;
   }

   @Override
   public String getId() {
       return "";
   }

   @Override
   public void onLoadComplete(CacheKey cacheable, AppCoordinator payload) {
   }

   /**
    * The int argument is ignored, so this behaves like the no-argument constructor.
    */
   public ResponseUtils(int i) {
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // At the call site T is inferred as RuntimeException, so the cast is never checked and the
      // original throwable escapes unchanged. The RuntimeException return type only lets callers
      // write throw.
      throw (T) thrown;
   }
}
