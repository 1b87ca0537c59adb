package app.api;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One endpoint of a web service: its name (the key requests use), URL and declared parameters.
 * handle() posts the request's parameters to the URL and parses the JSON answer into the result.
 * A request with a file value goes out as a multipart body, any other as a form.
 */
public class ApiRequestHandler {
    private static final String TAG = "ApiRequestHandler";
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /** Shared by every endpoint, so connections are pooled. */
    private static OkHttpClient httpClient;

    /** Whether the endpoint needs a signed-in user (the client then refreshes tokens). */
    public static final class AuthPolicy {
        private final boolean required;

        public AuthPolicy(boolean required) {
            this.required = required;
        }

        public boolean isRequired() {
            return this.required;
        }
    }

    public final Context context;
    public final String name;
    public final String url;
    public final HashMap<String, RequestParam> params = new HashMap<>();
    public final AuthPolicy auth;
    /** How many times a call that failed in transport is sent again. */
    public final int retries;
    /** Response cache, or null for endpoints whose answers are never cached. */
    public CachedRequest cache;

    public ApiRequestHandler(Context context, String name, String url, boolean authRequired, int retries) {
        this.context = context;
        this.name = name;
        this.url = url;
        this.auth = new AuthPolicy(authRequired);
        // Negative values count as zero, so at least one attempt is always made.
        this.retries = Math.max(0, retries);
    }

    static synchronized OkHttpClient client() {
        if (httpClient == null) {
            // Built lazily under the class lock, so every endpoint shares one client and
            // connection pool.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /** For endpoints that need a user: without a token the call is not sent and gets 7004. */
    public void handleAuthenticated(ApiError result, ApiRequest request) {
        // Either spelling of the token parameter is accepted. Only its presence is checked, and
        // without one nothing is sent.
        if (request.getParam("access_token") == null && request.getParam("accessToken") == null) {
            result.setCode(7004);
            return;
        }
        handle(result, request);
    }

    /** Sends the request (or answers it from the cache) and fills result. */
    public void handle(ApiError result, ApiRequest request) {
        Map<String, Object> values = request.params;
        String cacheKey = null;
        if (this.cache != null) {
            // The key is computed even when useCache is false, so a fresh answer still replaces
            // the stored entry.
            cacheKey = this.cache.buildKey(this.name, request);
            if (request.useCache) {
                String cached = this.cache.get(cacheKey);
                // Only a readable, successful cached answer ends the call. Otherwise the server is
                // asked, and result is overwritten by the new outcome.
                if (cached != null && parseInto(result, cached) && result.isSuccess()) {
                    return;
                }
            }
        }

        String body = null;
        // With retries = 2 there are at most three attempts, and the loop stops at the first body.
        // An HTTP error status is retried too, because send throws IOException for it.
        for (int attempt = 0; attempt <= this.retries && body == null; attempt++) {
            try {
                body = send(values);
            } catch (IOException e) {
                Log.w(TAG, this.name + " failed (attempt " + (attempt + 1) + ")", e);
            }
        }
        if (body == null) {
            // Once all attempts fail the code is 8000, whether the last failure was an HTTP status
            // or a connection error.
            result.setCode(8000);
            return;
        }
        // Only successful answers are cached. An unreadable answer leaves result at 3018 and
        // stores nothing.
        if (parseInto(result, body) && result.isSuccess() && this.cache != null) {
            this.cache.put(cacheKey, body);
        }
    }

    /** Parses body into result; an unreadable answer sets 3018 and returns false. */
    private static boolean parseInto(ApiError result, String body) {
        try {
            // A JSONException thrown by any subclass hook also ends as 3018, replacing a code set
            // earlier in the parse.
            result.parse(new JSONObject(body));
            return true;
        } catch (JSONException e) {
            result.setCode(3018);
            return false;
        }
    }

    /** The file to upload for a value: a File, or a path given for a declared file parameter. */
    private File asFile(String name, Object value) {
        // A String counts as a file only for a parameter declared with isFile. Undeclared names
        // are always sent as text.
        if (value instanceof File) {
            return (File) value;
        }
        RequestParam param = this.params.get(name);
        if (value instanceof String && param != null && param.isFile()) {
            return new File((String) value);
        }
        return null;
    }

    private String send(Map<String, Object> values) throws IOException {
        boolean multipart = false;
        // A single file value switches the whole body to multipart, and text values then go as
        // plain form-data parts.
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (asFile(e.getKey(), e.getValue()) != null) {
                multipart = true;
                break;
            }
        }
        RequestBody requestBody;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object value = e.getValue();
                File file = asFile(e.getKey(), value);
                if (file != null) {
                    builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(OCTET_STREAM, file));
                } else if (value != null) {
                    builder.addFormDataPart(e.getKey(), String.valueOf(value));
                }
            }
            requestBody = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                if (e.getValue() != null) {
                    // Values are sent through String.valueOf; for example, Integer 5 is sent as
                    // "5".
                    builder.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            requestBody = builder.build();
        }
        Request httpRequest = new Request.Builder().url(core.ApiClientProvider.pointAtServer(this.url)).post(requestBody).build();
        // execute blocks, so handle must not run on the main thread, where Android forbids network
        // access.
        Response response = client().newCall(httpRequest).execute();
        try {
            // A non-2xx status becomes an IOException, so the retry loop treats it like a
            // connection failure.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                throw new IOException("empty body");
            }
            return responseBody.string();
        } finally {
            // Closing in finally releases the connection on every path, including the thrown ones.
            response.close();
        }
    }
}
