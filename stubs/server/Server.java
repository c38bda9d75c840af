package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own server (Constant.APP_IP + "/action/..."), which can't be had here: a JDK
 * HTTP server on 127.0.0.1 with the endpoints the app calls, working on records kept in memory (Store),
 * sessions by cookie. Run alone: java -cp ... server.Server PORT
 */
public class Server {

    public interface Action {
        Object handle(Call call) throws Exception;
    }

    /** One request: its parameters (query, form, multipart or JSON body), uploaded files and session. */
    public static class Call {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> files = new HashMap<>();
        String session;

        public String get(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() || "null".equals(value) ? null : value;
        }

        public String get(String name, String otherwise) {
            String value = get(name);
            return value == null ? otherwise : value;
        }

        public int getInt(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name));
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        /** The signed-in user's loginId, or null. */
        public String user() {
            return session == null ? null : SESSIONS.get(session);
        }

        public void signIn(String loginId) {
            SESSIONS.put(session, loginId);
        }

        public void signOut() {
            SESSIONS.remove(session);
        }
    }

    static final Map<String, Action> ACTIONS = new HashMap<>();
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    public static final String CONTEXT = "/goodnum";
    private static HttpServer http;
    /** The server's base address once started, e.g. http://127.0.0.1:18080/goodnum. */
    public static String base;

    public static void main(String[] args) throws IOException {
        System.out.println("server on " + start(Integer.parseInt(args[0])));
    }

    /** Starts the server once per process; returns its base address (what Constant.APP_IP is set to). */
    public static synchronized String start(int port) throws IOException {
        if (http == null) {
            Store.load();
            Accounts.register();
            Browse.register();
            Details.register();
            Publish.register();
            Orders.register();
            Forum.register();
            Chat.register();
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext(CONTEXT + "/", Server::serve);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            base = "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT;
        }
        return base;
    }

    public static void register(String name, Action action) {
        ACTIONS.put(name, action);
    }

    public static JSONObject ok(Object result) {
        JSONObject reply = reply("1", "100000", "成功");
        reply.put("result", result);
        return reply;
    }

    /** {data: list}, the shape of the app's list beans. */
    static JSONObject data(Object list) {
        return new JSONObject().fluentPut("data", list);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static JSONObject fail(String description) {
        return reply("0", "100001", description);
    }

    private static JSONObject reply(String type, String code, String description) {
        JSONObject reply = new JSONObject();
        reply.put("resultType", type);
        reply.put("resultCode", code);
        reply.put("resultDesc", description);
        return reply;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
        byte[] body;
        String type = "application/json;charset=UTF-8";
        try {
            if (path.startsWith("/files/")) {
                body = Store.file(path.substring("/files/".length()));
                type = "application/octet-stream";
            } else {
                Call call = read(exchange);
                Action action = ACTIONS.get(path.substring(path.lastIndexOf('/') + 1));
                Object reply = action == null ? fail("no such action: " + path) : action.handle(call);
                if (reply instanceof String) {
                    type = "text/html;charset=UTF-8";
                }
                body = (reply instanceof String ? (String) reply : JSON.toJSONString(reply)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + call.session + "; Path=/");
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = JSON.toJSONString(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";\\s*")) {
                if (cookie.startsWith("SESSION=")) {
                    call.session = cookie.substring("SESSION=".length());
                }
            }
        }
        if (call.session == null) {
            call.session = UUID.randomUUID().toString();
        }
        decodeForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType.startsWith("multipart/")) {
            readMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), call);
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, Object> entry : JSON.parseObject(text).entrySet()) {
                call.params.put(entry.getKey(), entry.getValue() instanceof JSONArray || entry.getValue() instanceof JSONObject
                        ? JSON.toJSONString(entry.getValue()) : String.valueOf(entry.getValue()));
            }
        } else {
            decodeForm(text, call.params);
        }
        return call;
    }

    private static void decodeForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
            // a list value comes as repeated keys: its values comma-joined
            into.merge(name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"), (a, b) -> a + "," + b);
        }
    }

    /** Multipart parts: plain fields go to params, files are stored and their served paths go to files. */
    private static void readMultipart(byte[] body, String boundary, Call call) {
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : latin.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                call.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                // several files under one name: their paths comma-joined
                call.files.merge(name, Store.saveFile(fileName, content.getBytes(StandardCharsets.ISO_8859_1)), (a, b) -> a + "," + b);
            }
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One page of a list: currPage counts from 1. */
    public static <T> List<T> page(List<T> all, Call call) {
        int size = call.getInt("pageSize", 10);
        int from = (call.getInt("currPage", 1) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(Math.max(from, 0), all.size()), Math.min(Math.max(from, 0) + size, all.size())));
    }
}
