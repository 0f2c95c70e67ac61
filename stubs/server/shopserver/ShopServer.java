// Replacement for the shop's HTTP server (it cannot be had here), JDK only. It keeps the shop's
// state in memory and computes every answer from that state and the request, in the form the app
// reads: {"errcode":"0","errmsg":"","data":...}. Each area of the app adds its endpoints in a
// class of its own (MemberApi, ...), registered in the constructor.
// Run: java -cp target/shop-server shopserver.ShopServer [port]   (default port 8080)
package shopserver;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {

    /** An endpoint: returns the answer's data, or throws ApiError for a refusal. */
    public interface Route {
        Object handle(Request request) throws ApiError;
    }

    /** A refusal, answered as {"errcode":code,"errmsg":message}. */
    public static class ApiError extends Exception {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request: its form and query parameters, the path's {names} and the address it came to. */
    public static class Request {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        String origin;

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        public String required(String name, String message) throws ApiError {
            String value = param(name);
            if (value.isEmpty()) throw new ApiError("1002", message);
            return value;
        }

        /** An address on this server, for the links the app opens. */
        public String url(String path) {
            return origin + "/" + path;
        }
    }

    public final ShopState state = new ShopState();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, String> pages = new LinkedHashMap<>();
    private final HttpServer server;

    public ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        MemberApi.register(this);
        VipApi.register(this);
        AccountApi.register(this);
        WithdrawApi.register(this);
        GoodsApi.register(this);
    }

    public static void main(String[] args) throws IOException {
        ShopServer shop = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        shop.start();
        System.out.println("shop server on http://localhost:" + shop.getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Adds an endpoint; "{name}" in the path matches one segment, read from pathParams. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Adds a plain web page under pages/NAME. */
    public void page(String name, String title) {
        pages.put("pages/" + name, title);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.origin = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String rawQuery = exchange.getRequestURI().getRawQuery();
        parseForm(rawQuery, request.params);
        if ("POST".equals(exchange.getRequestMethod())) {
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
        }
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String title = pages.get(path);
        if (title != null) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html);
            return;
        }
        Route route = match(path, request);
        if (route == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Object data;
            synchronized (state) {
                data = route.handle(request);
            }
            answer.put("errcode", "0");
            answer.put("errmsg", "");
            if (data instanceof Map && ((Map<?, ?>) data).containsKey("$top")) {
                Map<?, ?> full = (Map<?, ?>) data;
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) full.get("$top")).entrySet()) {
                    answer.put((String) entry.getKey(), entry.getValue());
                }
                data = full.get("$data");
            }
            answer.put("data", data);
        } catch (ApiError error) {
            answer.put("errcode", error.code);
            answer.put("errmsg", error.getMessage());
            answer.put("data", null);
        }
        send(exchange, 200, "application/json; charset=utf-8", Json.write(answer));
    }

    private Route match(String path, Request request) {
        String[] parts = path.split("/");
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String[] pattern = entry.getKey().split("/");
            if (pattern.length != parts.length) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            boolean same = true;
            for (int i = 0; i < parts.length && same; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    vars.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                } else {
                    same = pattern[i].equals(parts[i]);
                }
            }
            if (same) {
                request.pathParams.putAll(vars);
                return entry.getValue();
            }
        }
        return null;
    }

    /** A map of the given keys and values, in order. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** Data that also puts the given keys at the answer's top level, beside errcode. */
    public static Map<String, Object> withTopLevel(Object data, Map<String, Object> top) {
        Map<String, Object> full = new LinkedHashMap<>();
        full.put("$data", data);
        full.put("$top", top);
        return full;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A list of the given maps' copies, for answers that must not share the state's objects. */
    static List<Map<String, Object>> copies(List<Map<String, Object>> items) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> item : items) result.add(new LinkedHashMap<>(item));
        return result;
    }
}
