/*
 * Replaces ":key:" tokens in text with inline image spans for known emoticons. The emoticon list
 * is loaded once and kept only for keys that have a bundled drawable or a non-empty file in the
 * emoticons directory. The shortest and longest of those keys bound the token scan. Bitmaps come
 * from the shared BitmapCache. A token with no cached bitmap gets a placeholder span and is
 * queued, along with a caller callback, for an EmoticonSpanTask. recordUsage separately adds to
 * per-key usage counts and saves them to preferences as JSON.
 */
package app.emoticon;

import app.dispatch.MultiRunnable;
import app.chat.conversation.SortComparator;
import app.usage.MemeIconUsageStore;
import app.network.FlagMask;
import app.emoticon.EmoticonList;
import app.display.DisplayUtils;
import app.image.ImageLoader;
import app.image.ImageRequest2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmoticonSpanner {
    public final BitmapCache cache;
    public final Context context;
    public final EmoticonResources store;
    /**
     * Filled by loadEmoticons; applySpans sorts a copy, so the order here is left as the filter
     * produced it.
     */
    public final ArrayList emoticons = new ArrayList();
    public final EmoticonUpdater repository;
    public final MemeIconUsageStore usageTracker;
    public final ImageLoader imageLoader;
    /**
     * Starts at MAX_VALUE, and maxKeyLength at 0, so the first key sets both. For example, keys
     * "no", "lol" and "badluckbrian" give 2 and 12.
     */
    public int minKeyLength = Integer.MAX_VALUE;
    public int maxKeyLength = 0;
    /**
     * Once set, loadEmoticons returns at once, so the list and key-length bounds are computed at
     * most once per instance; applySpans relies on this when it calls it repeatedly.
     */
    public boolean loaded = false;
    /**
     * Created lazily in applySpans under this instance's lock, then shared by every placeholder
     * span.
     */
    public Bitmap placeholderBitmap = null;

    public EmoticonSpanner(Context ctx, EmoticonUpdater repo, EmoticonResources store,
            MemeIconUsageStore usage, ImageLoader loader, BitmapCache cache) {
        new Handler(Looper.getMainLooper());

        this.context = ctx;
        this.repository = repo;
        this.store = store;
        this.usageTracker = usage;
        this.imageLoader = loader;
        this.cache = cache;
    }

    public final void loadEmoticons() {
        if (this.loaded) {
            return;
        }
        this.loaded = true;

        EmoticonList emoticonList = this.repository.loadEmoticons();
        EmoticonResources storage = this.store;
        storage.getClass();
        Map enabled = new HashMap();
        // The same directory getCacheFile uses; file names here are matched against emoticon keys
        // as they are.
        File dir = new File(storage.context.getFilesDir(), "emoticons");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // listFiles gives null if the path is not a readable directory, and then no downloaded
        // file counts.
        File[] files = dir.listFiles();
        List list = new ArrayList();
        if (files != null) {
            for (File file : files) {
                enabled.put(file.getName(), file);
            }
        }

        Iterator it = emoticonList.emoticons.iterator();
        while (it.hasNext()) {
            EmoticonData emoticonData = (EmoticonData) it.next();
            // A key with a bundled drawable is kept even when nothing was downloaded for it.
            if (EmoticonResources.getResourceId(emoticonData.key) != 0) {
                list.add(emoticonData);
            }

            File file2 = (File) enabled.get(emoticonData.key);
            // A zero-length file does not make a key available.
            if (file2 != null && file2.exists() && file2.length() > 0) {
                list.add(emoticonData);
            }
        }

        // The field is final, so its contents are replaced in place.
        this.emoticons.clear();
        this.emoticons.addAll(list);

        it = list.iterator();
        while (it.hasNext()) {
            EmoticonData emoticonData = (EmoticonData) it.next();
            this.minKeyLength = Math.min(this.minKeyLength, emoticonData.key.length());
            this.maxKeyLength = Math.max(this.maxKeyLength, emoticonData.key.length());
        }
    }

    /**
     * With download false, as applySpans calls it, only the cache is consulted. With true, a cache
     * miss loads the image through buildImageRequest on the calling thread.
     */
    public final Bitmap getBitmap(String name, boolean download) {
        Bitmap bitmap = this.cache.getBitmap(name);
        if (bitmap != null) {
            return bitmap;
        }
        if (download) {
            try {
                Bitmap fetched = buildImageRequest(name).get();
                BitmapCache cache = this.cache;
                // Locks the same monitor as BitmapCache's synchronized getBitmap, so a put and a
                // lookup never interleave.
                synchronized (cache) {
                    cache.cache.put(fetched, name);
                }
                return fetched;
            } catch (IOException e) {
                // A failed load caches nothing, so a later call tries again.
                return null;
            }
        }
        return null;
    }

    public final ImageRequest2 buildImageRequest(String name) {
        EmoticonResources storage = this.store;
        storage.getClass();
        // A bundled drawable wins over any downloaded file with the same key.
        int defaultRes = EmoticonResources.getResourceId(name);
        ImageRequest2 request;
        ImageLoader loader = this.imageLoader;
        if (defaultRes != 0) {
            request = loader.load(defaultRes);
        } else {
            File file = storage.getCacheFile(name);
            // The url, uri and resource fields are cleared so the cache file is the request's only
            // source.
            request = new ImageRequest2(loader.context, loader.engine);
            request.url = null;
            request.uri = null;
            request.resourceId = 0;
            request.file = file;
            loader.register(request);
        }
        // 24dp in pixels, the same size applySpans uses for each side of the placeholder.
        int dimension = DisplayUtils.dpToPx(this.context, 24.0F);
        request.prepare();
        request.flags = new FlagMask(0, 0);
        request.resize(0, dimension);
        return request;
    }

    /**
     * Every name in the collection adds one, so duplicates count each time. For example, stored
     * {"lol":2} with ["lol","why","lol"] gives {"lol":4,"why":1}, saved as
     * [{"k":"lol","val":4},{"k":"why","val":1}] in map iteration order.
     */
    public final void recordUsage(AbstractCollection usedEmoticons) {
        MemeIconUsageStore store = this.usageTracker;
        Map usage = store.getUsage();
        Iterator usedIt = usedEmoticons.iterator();
        while (usedIt.hasNext()) {
            String name = (String) usedIt.next();
            Integer previous = (Integer) usage.get(name);
            if (previous == null) {
                previous = 0;
            }
            usage.put(name, previous + 1);
        }

        JSONArray array = new JSONArray();
        Iterator usageIt = usage.entrySet().iterator();
        while (usageIt.hasNext()) {
            Map.Entry entry = (Map.Entry) usageIt.next();
            JSONObject object = new JSONObject();
            // A JSONException drops only that entry; the other entries are still written.
            try {
                object.put("k", entry.getKey());
                object.put("val", entry.getValue());
                array.put(object);
            } catch (JSONException e) {
            }
        }

        String json = array.toString();
        // The whole map replaces the stored JSON under "memeticon_usage" each time, and apply
        // commits it asynchronously.
        store.preferences.edit().putString("memeticon_usage", json).apply();
    }

    public final void setEmoticonText(TextView textView, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        // A weak reference lets the TextView be collected while placeholder loads are still
        // pending.
        WeakReference ref = new WeakReference(textView);
        applySpans(spannable, new MultiRunnable(ref, 7, spannable, textView));
        // Set after applySpans, so cached emoticons and placeholders appear at once; the
        // background task later works on this same Spannable.
        textView.setText(spannable);
    }

    public final void applySpans(Spannable spannable, MultiRunnable callback) {
        // Makes sure the list and key-length bounds exist before scanning; the later calls here
        // and inside the loops return at once.
        loadEmoticons();
        loadEmoticons();
        List sorted = new ArrayList(this.emoticons);
        Collections.sort(sorted, new SortComparator(6));

        // Removing old image spans first keeps a second pass over the same Spannable from stacking
        // images.
        ImageSpan[] spans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
        for (ImageSpan span : spans) {
            spannable.removeSpan(span);
        }

        // Scan for ":key:" tokens; a closing colon becomes the next opening colon
        String str = spannable.toString();
        // Indexes into this copy match positions in spannable, because only spans change and the
        // text does not.
        char[] chars = str.toCharArray();
        List requests = new ArrayList();
        int i = 0;
        while (i < chars.length - 1) {
            loadEmoticons();
            // Stops once the remaining characters can't hold a colon, the shortest key and a
            // closing colon. With minKeyLength 2 and 10 characters, scanning ends when i passes 6.
            if (this.minKeyLength + i + 2 > chars.length) {
                break;
            }

            if (chars[i] == ':') {
                for (int j = i + 1; j < chars.length; j++) {
                    loadEmoticons();
                    // Only colons within maxKeyLength + 2 of i are considered; with maxKeyLength
                    // 12, a colon at i + 15 is skipped.
                    if (j - i <= this.maxKeyLength + 2 && chars[j] == ':') {
                        // The text between the colons, e.g. ":lol:" at i 2, j 6 gives "lol".
                        String name = str.substring(i + 1, j);
                        Iterator it = sorted.iterator();
                        while (it.hasNext()) {
                            EmoticonData data = (EmoticonData) it.next();
                            if (data.key.equals(name)) {
                                // Only the cache is checked, never a download, so no image load
                                // happens while spans are applied.
                                Bitmap bitmap = getBitmap(data.key, false);
                                ImageSpan span;
                                if (bitmap == null) {
                                    // The lock ensures concurrent applySpans calls create just one
                                    // placeholder.
                                    synchronized (this) {
                                        if (this.placeholderBitmap == null) {
                                            this.placeholderBitmap = Bitmap.createBitmap(
                                                    DisplayUtils.dpToPx(this.context, 24.0F),
                                                    DisplayUtils.dpToPx(this.context, 24.0F),
                                                    Bitmap.Config.ARGB_8888);
                                        }
                                        Bitmap placeholder = this.placeholderBitmap;
                                        bitmap = placeholder;
                                    }

                                    span = new ImageSpan(this.context, bitmap);
                                    String emoticonKey = data.key;
                                    // Records the key and the range, including both colons, that
                                    // the background task must revisit for this placeholder span.
                                    SpanHolder holder = new SpanHolder();
                                    holder.text = spannable;
                                    holder.key = emoticonKey;
                                    holder.start = i;
                                    holder.end = j + 1;
                                    holder.oldSpan = span;
                                    requests.add(holder);
                                } else {
                                    span = new ImageSpan(this.context, bitmap);
                                }
                                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
                                // either edge stays outside the image; ":lol:" at 2..6 covers [2,
                                // 7).
                                spannable.setSpan(span, i, j + 1, 33);
                            }
                        }
                        // i moves here whether or not a key matched, so later colons are measured
                        // from this one.
                        i = j;
                    }
                }
            }
            // After the inner loop, i is on the last colon accepted, or unchanged if none was, so
            // the scan resumes just past it.
            i++;
        }

        // When every bitmap was already cached, no task starts and the callback is never used.
        if (!requests.isEmpty()) {
            SpanHolder[] holders = (SpanHolder[]) requests.toArray(new SpanHolder[0]);
            // AsyncTask's thread pool lets several span loads run in parallel instead of on the
            // serial default executor.
            new EmoticonSpanTask(this.context, this, spannable, callback)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holders);
        }
    }
}
