package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST backend (the paths of app.api.ChatApiService): an HTTP server on
 * 127.0.0.1 with its state in memory. Every answer is the envelope the app reads,
 * {"code","msg","data","success"}; a refused request is code != 200 with its message.
 *
 * Endpoints are handlers registered by path under the API root ("app/getUserInfo"); a path ending
 * in "/*" takes the rest as a parameter. Each area registers its group in one class with a static
 * install(RestServer) method, listed once in GROUPS.
 *
 * shared() starts one server per class loader and sets the system property api.base.url, which
 * AppConfig.apiBaseUrl reads, so it must run before the app first loads AppConfig: under
 * Robolectric the test plugin uni.UNIE5093DB.start.StandInsPlugin calls it before each test's
 * app is created. A test reads the SMS codes the server "sent" with lastSmsCode(phone).
 */
public class RestServer {
    public static final String ROOT = "/api/";
    public static final String BASE_URL_PROPERTY = "api.base.url";

    /** The endpoint groups: each has a static install(RestServer). */
    private static final String[] GROUPS = {
            "backend.AuthEndpoints",
            "backend.ServicesEndpoints",
            "backend.ChatEndpoints",
            "backend.MeEndpoints",
            "backend.ContactsEndpoints",
    };

    private static RestServer shared;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final State state = new State();
    private HttpServer server;

    /** The server of this class loader, started on first use. */
    public static synchronized RestServer shared() {
        if (shared == null) {
            shared = new RestServer();
            shared.start();
            System.setProperty(BASE_URL_PROPERTY, shared.baseUrl());
            System.setProperty("bugly.server.url", shared.baseUrl() + "crash");
        }
        return shared;
    }

    public RestServer() {
        for (String group : GROUPS) {
            try {
                Class.forName(group).getMethod("install", RestServer.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("endpoint group " + group, e);
            }
        }
    }

    /** Registers the handler of a path ("app/register", or "tj/fav/del/*"). */
    public synchronized RestServer handle(String path, Handler handler) {
        handlers.put(path, handler);
        return this;
    }

    public State state() {
        return state;
    }

    /** The last SMS code "sent" to the phone and not used yet; null when there is none. */
    public synchronized String lastSmsCode(String phone) {
        return state.smsCodes.get(phone);
    }

    public synchronized void start() {
        if (server != null) {
            return;
        }
        server = startLoopback("rest-stand-in", this::serve);
    }

    /** Starts an HTTP server on 127.0.0.1 at a free port, answering every path with handler. */
    static HttpServer startLoopback(String threadName, com.sun.net.httpserver.HttpHandler handler) {
        HttpServer httpServer;
        try {
            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        httpServer.createContext("/", handler);
        httpServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, threadName);
            t.setDaemon(true);
            return t;
        }));
        httpServer.start();
        return httpServer;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The URL the app uses as its API base, ending in "/api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + ROOT;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String uriPath = exchange.getRequestURI().getPath();
            if (!uriPath.startsWith(ROOT)) {
                send(exchange, 404, "{}");
                return;
            }
            String path = uriPath.substring(ROOT.length());
            Handler handler;
            String rest = null;
            synchronized (this) {
                handler = handlers.get(path);
                if (handler == null) {
                    for (Map.Entry<String, Handler> e : handlers.entrySet()) {
                        String key = e.getKey();
                        if (key.endsWith("/*") && path.startsWith(key.substring(0, key.length() - 1))) {
                            handler = e.getValue();
                            rest = path.substring(key.length() - 1);
                            break;
                        }
                    }
                }
            }
            if (handler == null) {
                send(exchange, 404, "{\"code\":404,\"msg\":\"no such endpoint: " + path + "\",\"success\":false}");
                return;
            }
            Call call = new Call(this, exchange.getRequestMethod(), path, rest, query(exchange),
                    exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (state) {
                    data = handler.handle(call);
                }
                envelope.put("code", 200);
                envelope.put("msg", "success");
                envelope.put("data", data);
                envelope.put("success", true);
            } catch (ApiError e) {
                envelope.put("code", e.code);
                envelope.put("msg", e.getMessage());
                envelope.put("success", false);
            }
            send(exchange, 200, gson.toJson(envelope));
        } catch (Exception e) {
            send(exchange, 500, "{\"code\":500,\"msg\":\"" + e + "\",\"success\":false}");
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
