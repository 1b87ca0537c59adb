/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on a local
 * port that answers the endpoints the app calls, from data kept in memory (seeded from seed.json
 * beside this file). Every request of the app reaches it when the system property "backend.url"
 * (core.ApiClientProvider.SERVER_PROPERTY) names it; the README lists the endpoints.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** Answers one endpoint: the JSON besides "stat"; an ApiError gives its code as "stat". */
    public interface Endpoint {
        JSONObject handle(Call call) throws Exception;
    }

    /** Answers one endpoint with the bytes of an image; null is "not found". */
    public interface FileEndpoint {
        byte[] handle(Call call) throws Exception;
    }

    /** An endpoint's refusal: the error code the app reads from "stat". */
    public static final class ApiError extends Exception {
        public final int code;

        public ApiError(int code) {
            super("error " + code);
            this.code = code;
        }
    }

    /** An uploaded file of a multipart request. */
    public static final class Upload {
        public final String fileName;
        public final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** One request: its path, its parameters (query, form or multipart) and files. */
    public final class Call {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();

        Call(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public long longParam(String name, long fallback) {
            try {
                return Long.parseLong(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in user of the access token, or null. */
        public Store.User user() {
            String token = param("access_token", param("accessToken"));
            return token == null ? null : store.userOfToken(token);
        }

        /** The signed-in user; refused with 7001 (token expired or missing), which makes the app refresh. */
        public Store.User requireUser() throws ApiError {
            Store.User user = user();
            if (user == null) {
                throw new ApiError(7001);
            }
            return user;
        }

        /** This server's address, for the URLs of the files it serves. */
        public String baseUrl() {
            return BackendServer.this.baseUrl();
        }
    }

    public final Store store;
    /**
     * The lowest app version misc/get_app_status still serves (min_app_version): 0 by default; above the
     * app's versionCode (12, src/main/AndroidManifest.xml) the app opens its forced-update screen.
     */
    public volatile int minAppVersion;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, FileEndpoint> fileEndpoints = new HashMap<>();

    public BackendServer(int port) throws IOException, org.json.JSONException {
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.http.setExecutor(Executors.newFixedThreadPool(4));
        this.http.createContext("/", this::serve);
        this.store = Store.seeded();
        ItemEndpoints.register(this);
        AccountEndpoints.register(this);
        CommentEndpoints.register(this);
        ChatEndpoints.register(this);
        MiscEndpoints.register(this);
    }

    /** Starts a server on the port (0 picks a free one). */
    public static BackendServer start(int port) throws IOException, org.json.JSONException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Registers an endpoint under its path, e.g. "item/get_items". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Registers an endpoint that answers with an image. */
    public void onFile(String path, FileEndpoint endpoint) {
        fileEndpoints.put(path, endpoint);
    }

    /** Runs the server on the given port (argument, or system property backend.port; default 8080) until stopped. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080));
        System.out.println("Backend stand-in at " + server.baseUrl()
                + " (run the app with -D" + "backend.url=" + server.baseUrl() + ")");
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("files/")) {
                byte[] data = store.files.get(path.substring("files/".length()));
                respond(exchange, data == null ? 404 : 200, "image/png", data == null ? new byte[0] : data);
                return;
            }
            Call call = new Call(path);
            parseQuery(exchange.getRequestURI().getRawQuery(), call.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), call.params);
            }
            if (fileEndpoints.containsKey(path)) {
                byte[] data;
                synchronized (store) {
                    data = fileEndpoints.get(path).handle(call);
                }
                respond(exchange, data == null ? 404 : 200, "image/png", data == null ? new byte[0] : data);
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null && path.endsWith(".php")) {
                endpoint = endpoints.get(path.substring(0, path.length() - 4));
            }
            JSONObject answer;
            if (endpoint == null) {
                System.err.println("backend: no endpoint " + path);
                answer = new JSONObject().put("stat", 404);
            } else {
                try {
                    synchronized (store) {
                        answer = endpoint.handle(call);
                    }
                    answer.put("stat", 0);
                } catch (ApiError e) {
                    answer = new JSONObject().put("stat", e.code);
                }
            }
            respond(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            respond(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void respond(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body at its boundary into fields and files. */
    private static void parseMultipart(byte[] body, String boundary, Call call) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) {
                return;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    call.files.put(name, new Upload(fileName, data));
                } else {
                    call.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
