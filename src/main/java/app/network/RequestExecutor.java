/*
 * Turns an HttpRequest into an OkHttp call and wraps the reply in an ApiResponse. execute first
 * merges the shared extra parameters into the request, then calls performRequest with 1 for a POST
 * and 2 for anything else. enqueue just runs execute on the calling thread and passes the outcome
 * to a Callback. performRequest checks connectivity and encodes the parameters as a query string,
 * a url-encoded form or a multipart body with file or Uri parts. It then applies optional cache
 * headers from a FlagMask, sends the call synchronously and, when a parser is set, requires the
 * JSON stat field to be zero; failures surface as a NovaJsonException carrying a numeric code.
 */
package app.network;

import app.http.HttpRequest;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.error.NovaException;
import app.error.NovaJsonException;
import app.media2.MediaSaver;
import app.ui2.AlarmScheduler;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestExecutor implements RequestHandler {
    public final OkHttpClient client;
    /**
     * Parameters that execute adds to every request that lacks that key, so a request's own value
     * wins; filled through putExtraParam and kept for the life of this instance.
     */
    public final HashMap<Object, Object> extraParams = new HashMap<>();
    /**
     * Only tested for null: when set, performRequest parses the body as JSON and enforces the stat
     * field.
     */
    public final CommentJsonParser parser;
    /**
     * Its context supplies the application Context for the permission and connectivity checks.
     */
    public final AlarmScheduler androidContext;
    /**
     * Its context supplies the ContentResolver used for the types, names and content of Uri
     * attachments.
     */
    public final MediaSaver multipartBuilder;

    public RequestExecutor(OkHttpClient httpClient, CommentJsonParser callback, CommentJsonParser onlineApiCallback, AlarmScheduler context, MediaSaver multipartBuilder) {
        this.client = httpClient;
        this.parser = callback;
        this.androidContext = context;
        this.multipartBuilder = multipartBuilder;
    }

    static {
        new OkHttpClient.Builder().build();
    }

    /**
     * The merged params are written into httpRequest itself, so the caller sees them afterwards.
     * The method test ignores case: "POST" and "post" take path 1, while GET, PUT or a null method
     * take path 2 and go out as a GET with a query string.
     */
    @Override // app.network.RequestHandler
    public final ApiResponse execute(HttpRequest httpRequest) throws NovaException {
        for (Map.Entry<Object, Object> entry : extraParams.entrySet()) {
            if (!httpRequest.params.containsKey(entry.getKey())) {
                httpRequest.addParam(entry.getKey(), entry.getValue());
            }
        }
        String urlString = httpRequest.url;
        if ("post".equalsIgnoreCase(httpRequest.method)) {
            return performRequest(1, urlString, httpRequest);
        }
        return performRequest(2, urlString, httpRequest);
    }

    /**
     * Runs synchronously on the caller's thread, calling onSuccess2 with the response or onFailure
     * when execute throws a NovaException; the returned parser is a fresh instance, not
     * this.parser.
     */
    @Override // app.network.RequestHandler
    public final CommentJsonParser enqueue(HttpRequest httpRequest, Callback newsSingleConverter) {
        try {
            newsSingleConverter.onSuccess2(httpRequest, execute(httpRequest));
        } catch (NovaException novaException) {
            newsSingleConverter.onFailure(httpRequest, novaException);
        }
        return new CommentJsonParser();
    }

    /**
     * Null values are dropped rather than stored; a repeated key replaces the earlier value.
     */
    public final void putExtraParam(Object key, Object value) {
        if (value != null) {
            extraParams.put(key, value);
        }
    }

    /**
     * Any method other than 2 builds a POST body. The URL is passed through pointAtServer first,
     * and the network check runs before any body is built.
     */
    public final ApiResponse performRequest(int method, String url, HttpRequest httpRequest) throws NovaException {
        url = core.ApiClientProvider.pointAtServer(url);
        Context applicationContext = androidContext.context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        // Connectivity can only be queried when the app holds ACCESS_NETWORK_STATE
        if (applicationContext.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", packageName) == 0) {
            // 0 is PackageManager.PERMISSION_GRANTED. No active network, or one that is neither
            // connected nor connecting, fails fast with code 8006.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) applicationContext.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                throw new NovaJsonException(8006, null);
            }
        }
        HashMap<String, String> params = httpRequest.params;
        Request.Builder requestBuilder = new Request.Builder();
        // Path 2 puts the parameters in the query string and sets no method, so OkHttp's builder
        // default of GET is used.
        if (method == 2) {
            String requestUrl = url;
            if (!params.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    try {
                        // Keys and values are UTF-8 form-encoded, so a space becomes + and &
                        // becomes %26: {q: "a b"} on /search yields /search?q=a+b. Pair order
                        // follows HashMap iteration and is not fixed.
                        sb.append(URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // An empty map leaves the URL unchanged, with no trailing ?.
                requestUrl = url + "?" + sb.toString();
            }
            url = requestUrl;
        } else {
            HashMap<String, Attachment> multipartFiles = httpRequest.multipartFiles;
            // Any attachment switches the body to multipart; otherwise the params go into a
            // url-encoded form further down.
            if (!multipartFiles.isEmpty()) {
                MediaSaver mediaSaver = multipartBuilder;
                HashMap<String, String> multiParams = httpRequest.params;
                // A random UUID serves as the boundary, and plain params are added as text parts
                // before any file parts.
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder(UUID.randomUUID().toString())
                        .setType(MultipartBody.FORM);
                for (Map.Entry<String, String> entry2 : multiParams.entrySet()) {
                    multipartBodyBuilder.addFormDataPart(entry2.getKey(), entry2.getValue());
                }
                // Each attachment gets a content type and then a part. A File takes priority over
                // a Uri, and an Attachment with neither adds no part at all.
                for (Map.Entry<String, Attachment> entry3 : multipartFiles.entrySet()) {
                    String key = entry3.getKey();
                    Attachment value = entry3.getValue();
                    File file = value.file;
                    Context context = mediaSaver.context;
                    Uri uri = value.uri;
                    MediaType contentType = null;
                    if (file != null) {
                        String guessContentTypeFromName = URLConnection.guessContentTypeFromName(file.getName());
                        // The name-based guess wins. Only when it is missing or does not parse is
                        // the file opened and its first bytes sniffed, and
                        // application/octet-stream is the last resort, including when reading
                        // throws.
                        if (guessContentTypeFromName == null || (contentType = MediaType.parse(guessContentTypeFromName)) == null) {
                            try {
                                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                                String guessContentTypeFromStream = URLConnection.guessContentTypeFromStream(bufferedInputStream);
                                if (guessContentTypeFromStream != null) {
                                    MediaType parse = MediaType.parse(guessContentTypeFromStream);
                                    if (parse != null) {
                                        contentType = parse;
                                    }
                                }
                                bufferedInputStream.close();
                            } catch (Exception unused) {
                            }
                            if (contentType == null) {
                                contentType = MediaType.parse("application/octet-stream");
                            }
                        }
                    } else if (uri != null) {
                        // The ContentResolver's reported MIME type is used; a null or unparsable
                        // type, or any exception, falls back to application/octet-stream.
                        try {
                            String type = context.getContentResolver().getType(uri);
                            if (type != null) {
                                MediaType parse2 = MediaType.parse(type);
                                if (parse2 != null) {
                                    contentType = parse2;
                                }
                            }
                        } catch (Exception unused2) {
                        }
                        if (contentType == null) {
                            contentType = MediaType.parse("application/octet-stream");
                        }
                    } else {
                        contentType = MediaType.parse("application/octet-stream");
                    }
                    if (file != null) {
                        RequestBody fileBody = RequestBody.create(contentType, file);
                        String name = file.getName();
                        String fileName;
                        if (name == null) {
                            fileName = null;
                        } else {
                            // Each run of characters other than letters, digits, dot, underscore,
                            // parentheses and hyphen becomes one underscore, so "my photo #1.jpg"
                            // becomes "my_photo_1.jpg".
                            fileName = name.replaceAll("[^a-zA-Z0-9._\\(\\)\\-]+", "_");
                        }
                        multipartBodyBuilder.addFormDataPart(key, fileName, fileBody);
                    } else if (uri != null) {
                        UriRequestBody uriRequestBody = new UriRequestBody(contentType, context.getContentResolver(), uri);
                        context.getContentResolver();
                        String displayName = null;
                        String scheme = uri.getScheme();
                        // file: URIs use the last path segment as the name; other schemes ask the
                        // ContentResolver for the _display_name column of the first row.
                        if (scheme.equals("file")) {
                            displayName = uri.getLastPathSegment();
                        } else {
                            Cursor cursor = null;
                            try {
                                cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            } catch (Throwable th) {
                                // The cursor is closed on both the normal and the exception path;
                                // the exception is rethrown and aborts the request.
                                if (cursor != null) {
                                    cursor.close();
                                }
                                throw th;
                            }
                        }
                        // No row or a null name falls back to uploadImg.jpg, which is then
                        // sanitised the same way as file names.
                        if (displayName == null) {
                            displayName = "uploadImg.jpg";
                        }
                        multipartBodyBuilder.addFormDataPart(key, displayName.replaceAll("[^a-zA-Z0-9._\\(\\)\\-]+", "_"), uriRequestBody);
                    }
                }
                requestBuilder.method("POST", multipartBodyBuilder.build());
            } else {
                // Without attachments the params go into an application/x-www-form-urlencoded
                // body.
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry4 : params.entrySet()) {
                    formBodyBuilder.add(entry4.getKey(), entry4.getValue());
                }
                requestBuilder.method("POST", formBodyBuilder.build());
            }
        }
        // A null cacheControlRequest leaves the headers alone. Positive flags are used as seconds
        // for both max-age and max-stale, so flags 60 gives "max-age=60, max-stale=60". Zero or
        // negative flags yield an empty directive string, so the Cache-Control header is removed
        // instead.
        FlagMask cacheFlags = httpRequest.cacheControlRequest;
        if (cacheFlags != null) {
            CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
            if (cacheFlags.flags > 0) {
                cacheControlBuilder.maxAge(cacheFlags.flags, TimeUnit.SECONDS);
                cacheControlBuilder.maxStale(cacheFlags.flags, TimeUnit.SECONDS);
            }
            String cacheControl = cacheControlBuilder.build().toString();
            if (cacheControl.isEmpty()) {
                requestBuilder.removeHeader("Cache-Control");
            } else {
                requestBuilder.header("Cache-Control", cacheControl);
            }
        }
        requestBuilder.url(url);
        String responseBodyString;
        ApiResponse apiResponse;
        try {
            OkHttpClient httpClient = client;
            // The call runs synchronously on the current thread, and the HTTP status is not
            // examined, so every response body is read the same way.
            ResponseBody responseBody = httpClient.newCall(requestBuilder.build()).execute().body();
            BufferedSource bufferedSource = responseBody.source();
            try {
                MediaType mediaType = responseBody.contentType();
                // The charset comes from a byte-order mark if one is present, else from the
                // Content-Type charset, else UTF-8.
                responseBodyString = bufferedSource.readString(Util.bomAwareCharset(bufferedSource, mediaType != null ? mediaType.charset(Util.UTF_8) : Util.UTF_8));
            } finally {
                Util.closeQuietly(bufferedSource);
            }
            apiResponse = new ApiResponse(10);
            apiResponse.body = responseBodyString;
        } catch (Exception e3) {
            // Any failure while sending or reading, including a missing body, becomes code 8000
            // without keeping the original exception.
            throw new NovaJsonException(8000, null);
        }
        // A non-zero "stat" in the response body signals a server-side error
        if (parser != null) {
            try {
                // An already stored jsonBody is reused; otherwise the body is parsed once and
                // stored on the response for later readers.
                JSONObject jsonObject = (JSONObject) apiResponse.jsonBody;
                if (jsonObject == null) {
                    jsonObject = new JSONObject(responseBodyString);
                    apiResponse.jsonBody = jsonObject;
                }
                // A body that is not a JSON object, or that lacks an integer stat, becomes code
                // 3018. A non-zero stat is thrown as its own value, so the code is whatever the
                // server sent.
                int stat = jsonObject.getInt("stat");
                if (stat != 0) {
                    throw new NovaJsonException(stat, null);
                }
            } catch (JSONException e4) {
                throw new NovaJsonException(3018, null);
            }
        }
        return apiResponse;
    }
}
