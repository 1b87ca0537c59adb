/*
 * Supplies the emoticon list and fetches missing emoticon images. loadEmoticons reads the cached
 * list and falls back to a built-in list when nothing usable is cached. downloadMissingEmoticons
 * walks that list and downloads into the cache directory each image that has neither a resource id
 * nor a non-empty cache file. A failure on one emoticon is ignored, so the rest are still tried.
 */
package app.emoticon;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.emoticon.EmoticonList;
import app.concurrent.MainThreadExecutor;
import app.callback3.AppSettings;
import app.util3.AppModule;
import app.download.Downloader;

public final class EmoticonUpdater {
  public final EmoticonCache cache;
  public final EmoticonFetcher source;
  public final EmoticonResources fileStore;
  public final MainThreadExecutor client;
  public final AppModule crashReporter;
  public final AppSettings config;
  public boolean updating;

  public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1L);


  public EmoticonUpdater(MainThreadExecutor client, EmoticonCache cache, EmoticonFetcher source,
                         EmoticonResources filesHelper, AppModule crashReporter,
                         AppSettings appConfig) {
    this.cache = cache;
    this.source = source;
    this.fileStore = filesHelper;
    this.client = client;
    this.crashReporter = crashReporter;
    this.config = appConfig;
  }

  /**
   * Walks the list from loadEmoticons, which is never empty, and tries to download the image for
   * each emoticon that has no resource id and no usable cached file. The outer while(true) runs
   * its body once: the inner loop drains the iterator, and the return follows.
   */
  public void downloadMissingEmoticons() {
    EmoticonList emoticons = this.loadEmoticons();
    EmoticonResources store = this.fileStore;
    store.getClass();
    Iterator iter = emoticons.items.iterator();

    while (true) {
      while (iter.hasNext()) {
        EmoticonData emoticon = (EmoticonData) iter.next();
        // Only keys for which getResourceId returns 0 are candidates; for any other id no download
        // is attempted for that key.
        if (EmoticonResources.getResourceId(emoticon.key) == 0) {
          File cacheFile = store.getCacheFile(emoticon.key);
          // A missing file or a zero-length one triggers a download; a file with at least one byte
          // is kept as it is.
          if (!cacheFile.exists() || cacheFile.length() <= 0L) {
            try {
              // The target path is the same cache file checked above. Any exception from parsing
              // the url or from the download is swallowed, and the loop moves on to the next
              // emoticon.
              Downloader.download(Uri.parse(emoticon.url),
                  store.getCacheFile(emoticon.key).getAbsolutePath());
            } catch (Exception e) {
            }
          }
        }
      }

      return;
    }
  }

  /**
   * Returns the cached list if it has at least one item, otherwise the built-in list, so callers
   * never get null or an empty list. A null result from readEmoticons falls back silently. A
   * cached but empty list is first reported to AppModule as a RuntimeException and then replaced
   * by the defaults.
   */
  public EmoticonList loadEmoticons() {
    EmoticonList emoticons = this.cache.readEmoticons();
    if (emoticons == null) {
      return defaultEmoticons();
    } else if (emoticons.items.isEmpty()) {
      RuntimeException e = new RuntimeException("Empty emoticons");
      // getClass() acts as a null check on crashReporter; the logging call itself is static.
      this.crashReporter.getClass();
      AppModule.logException(e);
      return defaultEmoticons();
    } else {
      return emoticons;
    }
  }

  /**
   * Builds a new list of 83 entries on every call, with no urls and nothing deprecated. Priorities
   * rise by one in list order, from 300 for the first key to 382 for the last, so the list's order
   * and its priorities agree.
   */
  public static EmoticonList defaultEmoticons() {
    ArrayList emoticons = new ArrayList();
    emoticons.add(new EmoticonData("stonerstanley", null, 300, false));
    emoticons.add(new EmoticonData("badluckbrian", null, 301, false));
    emoticons.add(new EmoticonData("philosoraptor", null, 302, false));
    emoticons.add(new EmoticonData("youwin", null, 303, false));
    emoticons.add(new EmoticonData("goofysmile", null, 304, false));
    emoticons.add(new EmoticonData("allthethings", null, 305, false));
    emoticons.add(new EmoticonData("omgrun", null, 306, false));
    emoticons.add(new EmoticonData("feelbro", null, 307, false));
    emoticons.add(new EmoticonData("stopityou", null, 308, false));
    emoticons.add(new EmoticonData("nowkiss", null, 309, false));
    emoticons.add(new EmoticonData("badpokerface", null, 310, false));
    emoticons.add(new EmoticonData("crying", null, 311, false));
    emoticons.add(new EmoticonData("haters", null, 312, false));
    emoticons.add(new EmoticonData("fffuuu", null, 313, false));
    emoticons.add(new EmoticonData("ifyouknow", null, 314, false));
    emoticons.add(new EmoticonData("jackie", null, 315, false));
    emoticons.add(new EmoticonData("deskflip", null, 316, false));
    emoticons.add(new EmoticonData("badass", null, 317, false));
    emoticons.add(new EmoticonData("genius", null, 318, false));
    emoticons.add(new EmoticonData("dontyousay", null, 319, false));
    emoticons.add(new EmoticonData("watchingyou", null, 320, false));
    emoticons.add(new EmoticonData("grandma", null, 321, false));
    emoticons.add(new EmoticonData("trolldevil", null, 322, false));
    emoticons.add(new EmoticonData("derpina", null, 323, false));
    emoticons.add(new EmoticonData("computer", null, 324, false));
    emoticons.add(new EmoticonData("pukecereal", null, 325, false));
    emoticons.add(new EmoticonData("whynot", null, 326, false));
    emoticons.add(new EmoticonData("trolldad", null, 327, false));
    emoticons.add(new EmoticonData("lied", null, 328, false));
    emoticons.add(new EmoticonData("suspicious", null, 329, false));
    emoticons.add(new EmoticonData("awwyeah", null, 330, false));
    emoticons.add(new EmoticonData("fuuugirl", null, 331, false));
    emoticons.add(new EmoticonData("notbad2", null, 332, false));
    emoticons.add(new EmoticonData("notbad1", null, 333, false));
    emoticons.add(new EmoticonData("granny", null, 334, false));
    emoticons.add(new EmoticonData("sir", null, 335, false));
    emoticons.add(new EmoticonData("nothingtodo", null, 336, false));
    emoticons.add(new EmoticonData("greek", null, 337, false));
    emoticons.add(new EmoticonData("betterthan", null, 338, false));
    emoticons.add(new EmoticonData("happy2", null, 339, false));
    emoticons.add(new EmoticonData("challenge", null, 340, false));
    emoticons.add(new EmoticonData("annoyed", null, 341, false));
    emoticons.add(new EmoticonData("no", null, 342, false));
    emoticons.add(new EmoticonData("something", null, 343, false));
    emoticons.add(new EmoticonData("free", null, 344, false));
    emoticons.add(new EmoticonData("ninja", null, 345, false));
    emoticons.add(new EmoticonData("sadtroll", null, 346, false));
    emoticons.add(new EmoticonData("umm", null, 347, false));
    emoticons.add(new EmoticonData("happy", null, 348, false));
    emoticons.add(new EmoticonData("son", null, 349, false));
    emoticons.add(new EmoticonData("yuno", null, 350, false));
    emoticons.add(new EmoticonData("why", null, 351, false));
    emoticons.add(new EmoticonData("seriously", null, 352, false));
    emoticons.add(new EmoticonData("scaredyao", null, 353, false));
    emoticons.add(new EmoticonData("sweet", null, 354, false));
    emoticons.add(new EmoticonData("facepalm", null, 355, false));
    emoticons.add(new EmoticonData("really", null, 356, false));
    emoticons.add(new EmoticonData("freddie", null, 357, false));
    emoticons.add(new EmoticonData("ohgodwhy", null, 358, false));
    emoticons.add(new EmoticonData("isee", null, 359, false));
    emoticons.add(new EmoticonData("memedroid", null, 360, false));
    emoticons.add(new EmoticonData("surprainbow", null, 361, false));
    emoticons.add(new EmoticonData("darkstare", null, 362, false));
    emoticons.add(new EmoticonData("gtfo", null, 363, false));
    emoticons.add(new EmoticonData("kiddingme", null, 364, false));
    emoticons.add(new EmoticonData("truehistory", null, 365, false));
    emoticons.add(new EmoticonData("cool", null, 366, false));
    emoticons.add(new EmoticonData("raising", null, 367, false));
    emoticons.add(new EmoticonData("foreveralone", null, 368, false));
    emoticons.add(new EmoticonData("megusta", null, 369, false));
    emoticons.add(new EmoticonData("rainbows", null, 370, false));
    emoticons.add(new EmoticonData("socute", null, 371, false));
    emoticons.add(new EmoticonData("cerealguy", null, 372, false));
    emoticons.add(new EmoticonData("motherofgod", null, 373, false));
    emoticons.add(new EmoticonData("fuckyeah", null, 374, false));
    emoticons.add(new EmoticonData("fuuu", null, 375, false));
    emoticons.add(new EmoticonData("okay", null, 376, false));
    emoticons.add(new EmoticonData("fapfap", null, 377, false));
    emoticons.add(new EmoticonData("trollface", null, 378, false));
    emoticons.add(new EmoticonData("poker", null, 379, false));
    emoticons.add(new EmoticonData("grin", null, 380, false));
    emoticons.add(new EmoticonData("yaoming", null, 381, false));
    emoticons.add(new EmoticonData("lol", null, 382, false));
    // The list is wrapped with version 0. Each call returns a fresh list, so changing one does not
    // affect later calls.
    return new EmoticonList(0, emoticons);
  }
}
