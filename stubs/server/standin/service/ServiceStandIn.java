// Stand-in for the app's HTTP service: the server behind the Retrofit interface
// com.evredex.weihuyun.libbusniess.net.ApiServices (base URL https://service.example/) and the static file hosts.
// Every ApiServices method is a form POST to "/<methodName>"; answers are {code, msg, message, data} built from an
// in-memory store seeded from stubs/service-data.json. Start: java standin.service.ServiceStandIn <port> [data file],
// or ServiceStandIn.start(0) from tests.
package standin.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ServiceStandIn {

    static final Logger LOG = Logger.getLogger("standin.service");

    /** Session rule of a method: none, required, or required only when the request carries a token (overloads). */
    enum Session { NONE, REQUIRED, IF_TOKEN }

    interface Handler {
        /** Returns the "data" of a success answer (null for none); throws Fail for any other code. */
        JsonElement handle(Req r);
    }

    /** A non-success answer: its code, message and optional data (40019 carries the ssoToken). */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonElement data;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, JsonElement data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One call: its form fields and, for session calls, the signed-in user. */
    static final class Req {
        final Map<String, List<String>> form;
        JsonObject user;

        Req(Map<String, List<String>> form) {
            this.form = form;
        }

        boolean has(String name) {
            return form.containsKey(name);
        }

        String str(String name) {
            List<String> v = form.get(name);
            return v == null || v.isEmpty() ? "" : v.get(0).trim();
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean bool(String name) {
            String v = str(name);
            return v.equals("true") || v.equals("1");
        }

        /** A repeated field (List parameter), each value also split on commas. */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (String v : form.getOrDefault(name, Collections.emptyList())) {
                out.addAll(Store.split(v));
            }
            return out;
        }

        /** A comma list in one field ("12,34"). */
        List<String> ids(String name) {
            return Store.split(str(name));
        }

        String userId() {
            return Store.s(user, "userId");
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    final Store store;
    /** token -> userId of every session handed out. */
    final Map<String, String> tokens = new HashMap<>();
    /** ssoToken of a risky password log-in -> userId, until the SMS check passes. */
    final Map<String, String> ssoTokens = new HashMap<>();
    final Map<String, String> validates = new HashMap<>();
    /** phone or email -> the one code that was last "sent" to it. */
    final Map<String, String> codes = new HashMap<>();
    /** Every log the app uploaded (addLoginLog, addRemoteLog, addTraceLog, addGameLog, ...), with its kind. */
    final List<JsonObject> logs = new ArrayList<>();
    final Random random = new Random();

    private ServiceStandIn(int port, String dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        store = new Store(json, baseUrl());
        AccountApi.install(this);
        PlaceApi.install(this);
        SecurityApi.install(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "service-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        LOG.info("service stand-in on " + baseUrl() + " with " + handlers.size() + " methods, data " + dataFile);
    }

    /** Starts on the given port (0 = a free one) with the data file of system property service.data, else stubs/service-data.json. */
    public static ServiceStandIn start(int port) throws IOException {
        return start(port, System.getProperty("service.data", "stubs/service-data.json"));
    }

    public static ServiceStandIn start(int port, String dataFile) throws IOException {
        return new ServiceStandIn(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java standin.service.ServiceStandIn <port> [data file]");
            System.exit(2);
        }
        ServiceStandIn s = args.length > 1 ? start(Integer.parseInt(args[0]), args[1]) : start(Integer.parseInt(args[0]));
        System.out.println("Service stand-in listening on " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:<port>/ : the base URL for ApiServices and for the static hosts. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code "sent" by SMS or mail to this phone or email, or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    /** All uploaded logs, oldest first; each has "kind" (login, remote, remoteByCode, trace, game, qrCode) and the fields sent. */
    public synchronized List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    public synchronized List<JsonObject> logs(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : logs) {
            if (kind.equals(Store.s(o, "kind"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Opens a session for the user with this phone, as a log-in would: {userId, token}. */
    public synchronized String[] signIn(String phone) {
        JsonObject u = store.one("users", "phone", phone);
        return new String[]{Store.s(u, "userId"), newToken(u)};
    }

    void on(String method, Session session, Handler h) {
        handlers.put(method, h);
        sessions.put(method, session);
    }

    /** Names of the methods answered, for a check against ApiServices. */
    public List<String> methods() {
        List<String> m = new ArrayList<>(handlers.keySet());
        Collections.sort(m);
        return m;
    }

    String newToken(JsonObject user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, Store.s(user, "userId"));
        return token;
    }

    /** "Sends" a fresh 6-digit code to a phone or email: it is only printed to this log. */
    String sendCode(String target, String via) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, code);
        LOG.info(via + " code for " + target + ": " + code);
        return code;
    }

    /** Accepts only the last code sent to the target, once. */
    void checkCode(String target, String code) {
        if (code.isEmpty() || !code.equals(codes.get(target))) {
            throw new Fail(1, "验证码错误");
        }
        codes.remove(target);
    }

    void log(String kind, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        for (Map.Entry<String, List<String>> e : r.form.entrySet()) {
            o.addProperty(e.getKey(), String.join(",", e.getValue()));
        }
        o.addProperty("time", Store.now());
        logs.add(o);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if ("POST".equals(ex.getRequestMethod()) && handlers.containsKey(name)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, List<String>> form = parseForm(body);
                form.putAll(parseForm(ex.getRequestURI().getRawQuery()));
                send(ex, 200, "application/json; charset=utf-8", answer(name, form).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(ex.getRequestMethod())) {
                staticFile(ex, name);
            } else {
                send(ex, 404, "application/json; charset=utf-8",
                        envelope(404, "没有这个接口：" + name, null).toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** Runs one method on the store and builds its envelope. */
    synchronized String answer(String name, Map<String, List<String>> form) {
        Req r = new Req(form);
        LOG.fine(name + " " + form);
        Session s = sessions.get(name);
        if (s == Session.REQUIRED || (s == Session.IF_TOKEN && r.has("token"))) {
            String uid = tokens.get(r.str("token"));
            r.user = uid == null || !uid.equals(r.str("userId")) ? null : store.one("users", "userId", uid);
            if (r.user == null) {
                return envelope(10001, "登录已失效，请重新登录", null).toString();
            }
        }
        try {
            return envelope(0, "操作成功", handlers.get(name).handle(r)).toString();
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), f.data).toString();
        }
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static Map<String, List<String>> parseForm(String s) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return form;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return form;
    }

    /** The static hosts: any GET path answers a small file of its kind (image, apk, or an HTML page). */
    private void staticFile(HttpExchange ex, String path) throws IOException {
        String p = path.toLowerCase();
        if (p.matches(".*\\.(png|jpg|jpeg|gif|webp|ico)$")) {
            send(ex, 200, "image/png", png(0x2F80ED ^ (path.hashCode() & 0x3F3F3F)));
        } else if (p.endsWith(".apk")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("stand-in.txt"));
                zip.write(("stand-in package for " + path).getBytes(StandardCharsets.UTF_8));
            }
            send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
        } else {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>" + path
                    + "</h3><p>" + ex.getRequestURI() + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A 48x48 PNG of one colour, encoded by hand (no AWT). */
    static byte[] png(int rgb) throws IOException {
        int size = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(zipped)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
