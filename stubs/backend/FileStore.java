package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the object storage the backend keeps uploads in (the "oss" of the upload answers):
 * an HTTP server on 127.0.0.1 that serves stored objects by key at /oss/KEY, and pages made by the
 * backend (e.g. a contract to sign) at /page/NAME/ARG. One per RestServer.
 */
public class FileStore {
    /** One stored object: its bytes, MIME type and original file name. */
    public static final class StoredFile {
        public final byte[] bytes;
        public final String contentType;
        public final String name;

        StoredFile(byte[] bytes, String contentType, String name) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.name = name;
        }
    }

    /** What a page handler answers: the body, its MIME type, and the HTTP status. */
    public static final class Page {
        final int status;
        final String contentType;
        final byte[] body;

        public Page(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Page html(String html) {
            return new Page(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, Function<String, Page>> pages = new LinkedHashMap<>();
    private HttpServer server;

    public synchronized String put(String key, byte[] bytes, String contentType, String name) {
        files.put(key, new StoredFile(bytes, contentType, name));
        return url(key);
    }

    public synchronized StoredFile get(String key) {
        return files.get(key);
    }

    /** The stored object a URL of this store points at; null for other URLs. */
    public synchronized StoredFile byUrl(String url) {
        if (url == null || server == null || !url.startsWith(base() + "/oss/")) {
            return null;
        }
        return files.get(java.net.URLDecoder.decode(url.substring((base() + "/oss/").length()), StandardCharsets.UTF_8));
    }

    /** Registers a page: GET /page/NAME/ARG answers handler(ARG), and so does POST. */
    public synchronized void page(String name, Function<String, Page> handler) {
        pages.put(name, handler);
    }

    public synchronized String pageUrl(String name, String arg) {
        start();
        return base() + "/page/" + name + "/" + arg;
    }

    public synchronized String url(String key) {
        start();
        return base() + "/oss/" + URLEncoder.encode(key, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private synchronized void start() {
        if (server != null) {
            return;
        }
        server = RestServer.startLoopback("file-store-stand-in", this::serve);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = java.net.URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        exchange.getRequestBody().readAllBytes();
        Page page;
        if (path.startsWith("/oss/")) {
            StoredFile file = get(path.substring(5));
            page = file == null ? new Page(404, "text/plain", new byte[0]) : new Page(200, file.contentType, file.bytes);
        } else if (path.startsWith("/page/")) {
            String rest = path.substring(6);
            int slash = rest.indexOf('/');
            Function<String, Page> handler;
            synchronized (this) {
                handler = pages.get(slash < 0 ? rest : rest.substring(0, slash));
            }
            page = handler == null ? new Page(404, "text/plain", new byte[0]) : handler.apply(slash < 0 ? "" : rest.substring(slash + 1));
        } else {
            page = new Page(404, "text/plain", new byte[0]);
        }
        exchange.getResponseHeaders().set("Content-Type", page.contentType);
        exchange.sendResponseHeaders(page.status, page.body.length == 0 ? -1 : page.body.length);
        if (page.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page.body);
            }
        } else {
            exchange.close();
        }
    }
}
