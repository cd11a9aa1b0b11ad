// Server replacement (stand-in for the app's own HTTP server): plain JDK HttpServer on a free loopback
// port, reached through the proxy setting; answers by path from the in-memory Store.
package grass;

import com.alibaba.fastjson.JSON;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class StubServer {
    /** What one request asks: its query and form parameters. */
    public static class Req {
        public final Map<String, String> p = new HashMap<>();
        public String get(String k) { return p.get(k); }
        public int i(String k) { return Integer.parseInt(p.get(k)); }
        /** every value of a parameter that is repeated, in order */
        public final Map<String, List<String>> all = new HashMap<>();
        public List<String> all(String k) { return all.getOrDefault(k, new ArrayList<>()); }
    }

    public final Store store = new Store();
    /** path -> answer (a String/byte[] is sent as it is, anything else as JSON) */
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final HttpServer http;

    public StubServer() throws IOException {
        HomeApi.register(this);
        ShopApi.register(this);
        AccountApi.register(this);
        OrderApi.register(this);
        ReviewApi.register(this);
        WeChatApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void on(String path, Function<Req, Object> answer) { routes.put(path, answer); }

    public int port() { return http.getAddress().getPort(); }

    /** Points the HTTP of this JVM at this server (the app's addresses stay as written). */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(WeChatApi.proxyPort(this)));
    }

    public void stop() {
        http.stop(0);
        WeChatApi.stop(this);
    }

    void handle(HttpExchange ex) throws IOException {
        Req req = new Req();
        parse(ex.getRequestURI().getRawQuery(), req);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            parse(body.toString(StandardCharsets.ISO_8859_1), req);
        }
        String path = ex.getRequestURI().getPath();
        Function<Req, Object> route = routes.get(path);
        Object answer;
        try {
            answer = route != null ? route.apply(req) : store.files.get(path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        byte[] out = answer == null ? new byte[0] : answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? (path.endsWith(".mp4") ? "video/mp4" : "image/png")
                : answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static void parse(String s, Req req) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String k = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            req.p.put(k, v);
            req.all.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }
}
