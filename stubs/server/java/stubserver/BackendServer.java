/*
 * Stand-in for the app's backend server (not the real backend), for development and tests only.
 *
 * It speaks the app's wire rule: every call is POST <base>api?head=<URL-encoded head JSON>, with
 * the JSON body {"spacket":"<flat JSON object as a string>"}. It dispatches on the head's
 * serviceNo, keeps its state in memory (seeded from stubs/server/seed.json) and answers
 * {"serioNo", "appCode", "message", "data"} with HTTP status 200.
 *
 * Run by hand: java -cp <classes>:<gson jar> stubserver.BackendServer [port] [seed path]
 * In a test:   BackendServer s = BackendServer.start(0); ... s.baseUrl() ... s.stop();
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BackendServer {

    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    /** Calls that work without a login. Every other call needs a known token in infoDigest. */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "R01", "R02", "R03", "R05", "R06", "R15", "R21", "R27", "R28", "R31", "R32", "R39", "R42", "A01"));

    /** The answer of one call. */
    static class Reply {
        final String appCode;
        final String message;
        final Object data;

        Reply(String appCode, String message, Object data) {
            this.appCode = appCode;
            this.message = message;
            this.data = data;
        }

        static Reply ok(String message, Object data) {
            return new Reply("1", message, data);
        }

        static Reply error(String message) {
            return new Reply("0", message, null);
        }
    }

    private final HttpServer server;
    private final Store store;
    private final Calls calls;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        this.calls = new Calls(store);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default seed file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static BackendServer start(int port, String seedPath) throws IOException {
        Store store = Store.load(seedPath);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final BackendServer s = new BackendServer(http, store);
        http.createContext("/", exchange -> s.handle(exchange));
        http.start();
        return s;
    }

    /** The state, for tests that read what a user would get by other means (SMS, the image code's text). */
    Store store() {
        return store;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The server root, ending in "/", e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : DEFAULT_SEED;
        BackendServer s = start(port, seed);
        System.out.println("Backend stand-in listening on " + s.baseUrl() + " (POST " + s.baseUrl() + "api?head=...)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + getPort();
            if (path.startsWith("/page/")) {
                String html;
                synchronized (store) {
                    html = calls.page(path.substring("/page/".length()));
                }
                send(ex, "text/html; charset=utf-8", html);
                return;
            }
            JsonObject head = null;
            Reply reply;
            if (!"/api".equals(path)) {
                reply = Reply.error("未知的地址：" + path);
            } else if (!"POST".equals(ex.getRequestMethod())) {
                reply = Reply.error("请使用POST");
            } else {
                head = readHead(ex.getRequestURI().getRawQuery());
                Map<String, String> body = readBody(ex.getRequestBody());
                if (head == null) {
                    reply = Reply.error("请求头无效");
                } else if (body == null) {
                    reply = Reply.error("请求数据无效");
                } else {
                    synchronized (store) {
                        reply = dispatch(head, body, "http://" + host + "/");
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("serioNo", head != null ? text(head, "serioNo") : "");
            out.addProperty("appCode", reply.appCode);
            out.addProperty("message", reply.message);
            if (reply.data != null) out.add("data", gson.toJsonTree(reply.data));
            send(ex, "application/json; charset=utf-8", gson.toJson(out));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject out = new JsonObject();
            out.addProperty("appCode", "0");
            out.addProperty("message", "服务异常：" + e);
            send(ex, "application/json; charset=utf-8", gson.toJson(out));
        }
    }

    private Reply dispatch(JsonObject head, Map<String, String> in, String base) {
        String code = text(head, "serviceNo");
        if ("appVersionControl".equals(text(head, "sendCode"))) code = "A01";
        String token = text(head, "infoDigest");
        Store.User user = null;
        if (!PUBLIC.contains(code)) {
            String userId = store.tokens.get(token);
            if (userId == null) return new Reply("2", "未登录或登录已失效，请重新登录", null);
            user = store.userById(userId);
        }
        return calls.call(code, in, user, token, base);
    }

    /** The head JSON from the query parameter "head", or null. */
    private static JsonObject readHead(String rawQuery) throws UnsupportedEncodingException {
        if (rawQuery == null) return null;
        for (String part : rawQuery.split("&")) {
            if (part.startsWith("head=")) {
                String json = URLDecoder.decode(part.substring(5), "UTF-8");
                try {
                    JsonElement e = JsonParser.parseString(json);
                    return e.isJsonObject() ? e.getAsJsonObject() : null;
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The flat key/value object inside spacket (parsed twice: the body, then the string). An empty
     * spacket gives an empty map; numbers come back as their text ("2"). Null if it is not JSON.
     */
    private static Map<String, String> readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        String raw = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        Map<String, String> out = new HashMap<>();
        if (raw.isEmpty()) return out;
        try {
            JsonElement body = JsonParser.parseString(raw);
            if (!body.isJsonObject()) return null;
            JsonElement packet = body.getAsJsonObject().get("spacket");
            if (packet == null || packet.isJsonNull()) return out;
            if (packet.isJsonPrimitive()) {
                String s = packet.getAsString().trim();
                if (s.isEmpty()) return out;
                packet = JsonParser.parseString(s);
            }
            if (!packet.isJsonObject()) return null;
            for (Map.Entry<String, JsonElement> e : packet.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) continue;
                out.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return out;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
