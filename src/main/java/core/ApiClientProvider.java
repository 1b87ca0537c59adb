/*
 * Builds the request context for API calls: one shared HTTP client with a 4 MiB disk cache,
 * wrapped with per-call parsers and helpers. Fixed parameters identify the install, device,
 * package, platform and locale. The client is created once under a class lock and reused, while
 * everything else is built fresh on each call. generateDeviceId derives a stable id from system
 * identifiers, falling back to a random id stored in shared preferences. pointAtServer rewrites
 * urls when a system property names another server.
 */
package core;

import A5.D_2;
import A5.E_2;
import A5.i_2;

import B5.d_2;

import achievements.ActivityAnalytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.auth2.AccessTokenRequester;

import app.concurrent.MainThreadExecutor;

import config.AppVersion;

import app.ui2.AlarmScheduler;

import install.InstallationId;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.media2.MediaSaver;

import app.network.RequestExecutor;

import app.comments.CommentJsonParser;

import app.threading.MainLooperExecutor;

public abstract class ApiClientProvider {

    public static final MainLooperExecutor retryPolicy = new MainLooperExecutor();
    public static final MainThreadExecutor tracker = new MainThreadExecutor();
    public static final CommentJsonParser converter = new CommentJsonParser();

    public static E_2 httpClient;

    public static AccessTokenRequester createRequestContext(Context context) {
        if (httpClient == null) {
            synchronized (ApiClientProvider.class) {
                if (httpClient == null) {
                    File cacheDir = context.getCacheDir();
                    File httpCache = new File(cacheDir, "httpCache");
                    if (!httpCache.exists()) {
                        httpCache.mkdirs();
                    }
                    // 4 * 1024 * 1024 = 4,194,304 bytes for the httpCache directory.
                    i_2 cache = new i_2(httpCache, 4 * 1024 * 1024);

                    D_2 builder = new D_2();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // Two builder fields get 20 seconds each.
                    builder.t = d_2.d(20L, unit);
                    builder.u = d_2.d(20L, unit);
                    builder.i = cache;

                    httpClient = new E_2(builder);
                }
            }
        }
        CommentJsonParser parser = new CommentJsonParser();
        CommentJsonParser responseConverter = converter;
        RequestExecutor executor = new RequestExecutor(httpClient, parser, responseConverter,
                new AlarmScheduler(context.getApplicationContext(), 1),
                new MediaSaver(context, false));
        String deviceId = generateDeviceId(context);
        // device_id is sent only as a SHA-256 hash of the derived id.
        executor.putExtraParam("device_id", ActivityAnalytics.hash(deviceId, "SHA-256"));
        String pkg = context.getPackageName();
        String type_app;

        // Two package names map to codes 2 and 1. Any other package is sent as "p:" followed by
        // its name.
        switch (pkg) {
            case "com.zalvarex.memedroidpro":
                type_app = "2";
                break;
            case "com.zalvarex.memedroid":
                type_app = "1";
                break;
            default:
                type_app = "p:".concat(pkg);
                break;
        }
        executor.putExtraParam("pkg", type_app);
        executor.putExtraParam("OS", "1");
        executor.putExtraParam("version_code", AppVersion.getVersionCode(context));
        executor.putExtraParam("giid", InstallationId.getInstance(context).getId());
        executor.putExtraParam("type_support", 7);
        try {
            // A failure reading the locale just leaves http_accept_language out.
            Locale locale = Locale.getDefault();
            executor.putExtraParam("http_accept_language", locale.getLanguage() + "_" + locale.getCountry());
        } catch (Exception ignored) {
        }

        A5.c callback = new A5.c(context);
        return new AccessTokenRequester(executor, callback);
    }

    private static String generateDeviceId(Context context) {
        // Prefers a UUID built from hash codes of ANDROID_ID and the telephony id. ANDROID_ID
        // counts only when it is non-null and not one of two fixed values, but a telephony id
        // alone is enough.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String imei;
        try {
            TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = mngr == null ? null : mngr.getDeviceId();
        } catch (Exception ignored) {
            imei = null;
        }

        String deviceId;
        if (androidId != null && !androidId.equals("9774d56d682e549c") && !androidId.equals("0000000000000000") || imei != null) {
            String imeiValue = imei == null ? "" : imei;
            long mostSigBits = (androidId == null ? "" : androidId).hashCode();
            // The telephony id's hash fills the upper 32 bits of the low half, so the lowest 32
            // bits are always zero.
            long leastSigBits = 0 | (long) imeiValue.hashCode() << 32;
            deviceId = new UUID(mostSigBits, leastSigBits).toString();
        } else {
            deviceId = null;
        }

        // The fallback reuses the stored id, or generates, stores and returns a new one, so the id
        // stays the same across runs.
        if (deviceId == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            final String KEY = "gecko_com_id";

            deviceId = prefs.getString(KEY, null);
            if (deviceId == null) {
                String generatedId = "9774d56d682e549c";
                try {
                    String str_uuid = UUID.randomUUID().toString();
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(str_uuid.getBytes(), 0, str_uuid.length());
                    byte[] hash = md.digest();
                    // MD5 of a random UUID, formatted as 32 hex digits and cut to the first 16.
                    generatedId = String.format("%032X", new BigInteger(1, hash)).substring(0, 16);
                } catch (Exception ignored) {
                }

                // commit is synchronous. After one retry 500 ms later, the method throws rather
                // than return an id that was not saved.
                if (!prefs.edit().putString(KEY, generatedId).commit()) {
                    SystemClock.sleep(500);
                    if (!prefs.edit().putString(KEY, generatedId).commit()) {
                        throw new RuntimeException("Could not write in shared prefs");
                    }
                }
                deviceId = generatedId;
            }
        }
        return deviceId == null ? "unknown" : deviceId;
    }

    /**
     * System property naming the server every request goes to instead of the code's hosts (e.g.
     * "http://127.0.0.1:8080", the backend stand-in); unset, the code's hosts are used.
     */
    public static final String SERVER_PROPERTY = "backend.url";

    /** The url with its scheme, host and port taken from {@link #SERVER_PROPERTY} when that is set; path and query stay. */
    public static String pointAtServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        int host = url == null ? -1 : url.indexOf("://");
        if (server == null || host < 0 || !url.startsWith("http")) {
            return url;
        }
        int path = url.indexOf('/', host + 3);
        return path < 0 ? server : server + url.substring(path);
    }
}
