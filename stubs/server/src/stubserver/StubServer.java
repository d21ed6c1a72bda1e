package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend server (the "OssMobile" server), which
 * can't be had here. A plain JDK HttpServer on 127.0.0.1 (port 8801 unless told otherwise) serving
 * /OssMobile/... and /apps/.... Every endpoint is a row of routes.tsv that names a generic operation over
 * record collections seeded from data/*.json; answers use the app's envelope {status, total, data, error}.
 *
 * Start: java stubs/server/src/stubserver/StubServer.java [port] (from the project root);
 * in-process: StubServer.start(port) / StubServer.stop().
 */
public class StubServer {

    /** The login payload key of unnamed.AesCipherUtil: the protocol's encoding, applied as the app does. */
    static final String AES_KEY = "REPLACE_ME_KEY16";

    static final String[] NO_FILTER = {"token", "method", "action", "page", "pagesize", "limit", "offset",
            "latitude", "longitude", "lat", "lon", "lng", "altitude", "distance", "devx", "devy", "range", "imei", "uuid", "mark",
            "shardingid", "areacode", "userid", "username", "usercname", "userphone", "telephone", "querytype", "loginname"};
    static final String[] NO_STORE = {"token", "method", "action", "page", "pagesize", "limit"};

    static HttpServer http;
    static Path home;
    static Path uploads;
    static final Map<String, Route> routes = new LinkedHashMap<>();
    static final Map<String, List<Map<String, Object>>> db = new HashMap<>();
    static final Map<String, Map<String, Object>> sessions = new HashMap<>();
    static final Map<String, String> captchas = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Random random = new Random();
    static long passed;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8801);
        start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/OssMobile/ (" + routes.size() + " routes)");
    }

    public static synchronized void start(int port) throws IOException {
        if (http != null) {
            return;
        }
        home = Paths.get(System.getProperty("stub.server.home", "stubs/server"));
        passed = 0;
        routes.clear();
        db.clear();
        sessions.clear();
        captchas.clear();
        smsCodes.clear();
        for (String line : Files.readAllLines(home.resolve("routes.tsv"), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            Route r = new Route(line.split("\t"));
            routes.put(r.key, r);
        }
        try (java.util.stream.Stream<Path> files = Files.list(home.resolve("data"))) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String n = p.getFileName().toString();
                if (n.endsWith(".json")) {
                    List<Map<String, Object>> records = new ArrayList<>();
                    for (Object o : (List<?>) Json.parse(new String(Files.readAllBytes(p), StandardCharsets.UTF_8))) {
                        records.add(asMap(o));
                    }
                    db.put(n.substring(0, n.length() - 5), records);
                }
            }
        }
        uploads = Files.createTempDirectory("stub-uploads");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", StubServer::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
            http = null;
        }
    }

    /** The code drawn on the last captcha image for this device id (what the user reads off the picture). */
    public static synchronized String captcha(String uuid) {
        return captchas.get(uuid);
    }

    /** The last SMS code sent to this phone (what the user reads off the phone). */
    public static synchronized String sms(String phone) {
        return smsCodes.get(phone);
    }

    /** Ends every session, as the backend does when logins time out: the next request with an old token gets 403. */
    public static synchronized void expireSessions() {
        sessions.clear();
    }

    /** Lets time pass for the stand-in (e.g. the minutes an inspection takes between its start and its end). */
    public static synchronized void later(int minutes) {
        passed += minutes * 60000L;
    }

    /** A copy of the records a collection holds now (what the app has stored, for a look from outside). */
    public static synchronized List<Map<String, Object>> records(String collection) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> rec : coll(collection)) {
            copy.add(new LinkedHashMap<>(rec));
        }
        return copy;
    }

    // ---------------------------------------------------------------- request handling

    static class Req {
        String path;
        String key;
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> fileNames = new LinkedHashMap<>();
        Map<String, Object> user;
        String token;
        boolean single;
        /** A body that is a bare JSON string (e.g. a device id), which stands for the route's first by= field. */
        String bare;

        String get(String... names) {
            for (String n : names) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (norm(e.getKey()).equals(norm(n)) && !e.getValue().isEmpty()) {
                        return e.getValue();
                    }
                }
            }
            return null;
        }
    }

    static class Reply {
        int status = 1;
        int total = -1;
        Object data;
        String error;
        byte[] bytes;
        String type;
        Map<String, String> headers = new HashMap<>();

        static Reply error(int status, String text) {
            Reply r = new Reply();
            r.status = status;
            r.error = text;
            return r;
        }

        static Reply ok(Object data, int total) {
            Reply r = new Reply();
            r.data = data;
            r.total = total;
            return r;
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(read(ex));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(0, "服务器处理出错：" + e);
        }
        byte[] body;
        Headers h = ex.getResponseHeaders();
        reply.headers.forEach(h::add);
        int code = 200;
        if (reply.bytes != null) {
            body = reply.bytes;
            h.add("Content-Type", reply.type);
        } else if (reply.type != null) {
            body = new byte[0];
            code = 404;
        } else {
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("status", reply.status);
            env.put("total", reply.total);
            env.put("data", reply.data);
            env.put("error", reply.error);
            body = Json.write(env).getBytes(StandardCharsets.UTF_8);
            h.add("Content-Type", "application/json;charset=UTF-8");
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Req read(HttpExchange ex) throws IOException {
        Req q = new Req();
        String path = ex.getRequestURI().getPath();
        q.path = path.startsWith("/OssMobile/") ? path.substring("/OssMobile/".length()) : path.substring(1);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, true, q.params);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        String xToken = ex.getRequestHeaders().getFirst("X-Token");
        if (type.contains("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), q);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                expand(text, q.params);
            } else if (text.startsWith("\"")) {
                q.bare = String.valueOf(Json.parse(text));
            } else {
                // Form requests, the JSON-API ones (X-Token header) too, are URL-encoded.
                parseForm(text, true, q.params);
            }
        }
        String method = q.params.get("METHOD");
        if (q.path.endsWith("dispatch.json") && method != null) {
            String action = q.params.containsKey("ACTION") ? q.params.get("ACTION") : q.params.get("QUERY_TYPE");
            q.key = method + "/" + (action == null ? "-" : action);
        } else {
            q.key = q.path;
        }
        expandAll(q.params);
        q.token = q.params.containsKey("token") ? q.params.get("token") : xToken;
        synchronized (StubServer.class) {
            q.user = q.token == null ? null : sessions.get(q.token);
        }
        return q;
    }

    static synchronized Reply dispatch(Req q) throws Exception {
        Route r = null;
        for (Route v : routes.values()) {
            // a row keyed KEY?FIELD=VALUE[&FIELD=VALUE] serves the requests of KEY whose fields have those values
            int qm = v.key.indexOf('?');
            if (qm > 0 && v.key.substring(0, qm).equals(q.key)) {
                boolean all = true;
                for (String c : v.key.substring(qm + 1).split("&")) {
                    String[] fv = c.split("=", 2);
                    all &= fv[1].equals(q.params.get(fv[0]));
                }
                if (all) {
                    r = v;
                }
            }
        }
        if (r == null) {
            r = routes.get(q.key);
        }
        if (r == null) {
            for (Route p : routes.values()) {
                if (p.key.endsWith("*") && q.key.startsWith(p.key.substring(0, p.key.length() - 1))) {
                    r = p;
                }
            }
        }
        if (r == null) {
            return Reply.error(0, "未知的请求：" + q.key);
        }
        if (!r.has("open") && q.user == null) {
            return Reply.error(403, "登录已失效，请重新登录");
        }
        if (q.bare != null && r.opt("by") != null) {
            q.params.put(r.pairs("by").keySet().iterator().next(), q.bare);
        }
        if (r.opt("need") != null) {
            for (String n : r.opt("need").split(",")) {
                if (q.get(n) == null) {
                    // a request without it finds nothing
                    return Reply.error(0, r.opt("none") != null ? r.opt("none").replace('_', ' ') : "未查询到相关数据");
                }
            }
        }
        if (r.opt("first") != null) {
            // a batch whose first row is its header: that row's fields join the request
            for (String f : r.opt("first").split(",")) {
                Object rows = q.get(f) != null && q.get(f).startsWith("[") ? Ops.parseOr(q.get(f)) : null;
                if (rows instanceof List && !((List<?>) rows).isEmpty() && ((List<?>) rows).get(0) instanceof Map) {
                    expand(Json.write(((List<?>) rows).get(0)), q.params);
                }
            }
        }
        if (r.has("aes")) {
            for (String f : (r.opt("aes").isEmpty() ? "data" : r.opt("aes")).split(",")) {
                String plain = aes(q.get(f), false);
                if (plain == null) {
                    return Reply.error(0, "请求数据解析错误");
                }
                q.params.put(f.equals("data") ? "value" : f, plain);
            }
            expandAll(q.params);
        }
        if (r.opt("check") != null) {
            // check=KEY: the row KEY runs first, and its error is the answer: nothing is written
            Reply refused = Ops.run(routes.get(r.opt("check")), q);
            if (refused.status != 1) {
                return refused;
            }
        }
        Reply reply = Ops.run(r, q);
        if (reply.status == 1 && r.opt("then") != null) {
            // then=KEY,...: the rows KEY (keyed ENDPOINT+NAME, reached only so) also run on the request, e.g. the
            // records another collection keeps of the same change
            for (String k : r.opt("then").split(",")) {
                Ops.run(routes.get(k), q);
            }
        }
        if (r.has("aesout") && reply.status == 1 && reply.data != null) {
            reply.data = aes(Json.write(reply.data), true);
        }
        return reply;
    }

    // ---------------------------------------------------------------- route table

    static class Route {
        final String key;
        final String op;
        final String coll;
        final Map<String, String> opts = new LinkedHashMap<>();

        Route(String[] cols) {
            key = cols[0].trim();
            op = cols[1].trim();
            coll = cols.length > 2 ? cols[2].trim() : "-";
            for (int i = 3; i < cols.length; i++) {
                for (String o : cols[i].trim().split(" +")) {
                    if (o.isEmpty()) {
                        continue;
                    }
                    int eq = o.indexOf('=');
                    opts.put(eq < 0 ? o : o.substring(0, eq), eq < 0 ? "" : o.substring(eq + 1));
                }
            }
        }

        boolean has(String name) {
            return opts.containsKey(name);
        }

        String opt(String name) {
            return opts.get(name);
        }

        /** name:value pairs of an option, e.g. by=ID:room_id,CODE:code. */
        Map<String, String> pairs(String name) {
            Map<String, String> m = new LinkedHashMap<>();
            if (opts.get(name) != null) {
                for (String p : opts.get(name).split(",")) {
                    int c = p.indexOf(':');
                    m.put(c < 0 ? p : p.substring(0, c), c < 0 ? p : p.substring(c + 1));
                }
            }
            return m;
        }
    }

    // ---------------------------------------------------------------- helpers

    static String norm(String k) {
        return k.replace("_", "").toLowerCase(Locale.ROOT);
    }

    static boolean in(String k, String[] names) {
        String n = norm(k);
        for (String s : names) {
            if (s.equals(n)) {
                return true;
            }
        }
        return false;
    }

    /** The record's field whose name matches k once case and underscores are ignored. */
    static String field(Map<String, Object> rec, String k) {
        String n = norm(k);
        for (String f : rec.keySet()) {
            if (norm(f).equals(n)) {
                return f;
            }
        }
        return null;
    }

    static Object value(Map<String, Object> rec, String k) {
        String f = field(rec, k);
        return f == null ? null : rec.get(f);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    static List<Map<String, Object>> coll(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** AES/ECB/PKCS5Padding with the app's key, upper-case hex, as unnamed.AesCipherUtil does. */
    static String aes(String text, boolean encrypt) {
        if (text == null) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            if (encrypt) {
                StringBuilder sb = new StringBuilder();
                for (byte b : c.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
            byte[] in = new byte[text.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(c.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Adds the fields of a JSON object text to the parameters (keeping those already there). */
    static void expand(String text, Map<String, String> params) {
        if (text == null || !text.trim().startsWith("{")) {
            return;
        }
        Object o;
        try {
            o = Json.parse(text);
        } catch (RuntimeException e) {
            return;
        }
        for (Map.Entry<String, Object> e : asMap(o).entrySet()) {
            if (e.getValue() != null && !params.containsKey(e.getKey())) {
                Object v = e.getValue();
                params.put(e.getKey(), v instanceof String ? (String) v : Json.write(v));
            }
        }
    }

    /** Expands JSON object parameters, and the objects inside them, into plain parameters. */
    static void expandAll(Map<String, String> params) {
        List<String> done = new ArrayList<>();
        for (boolean more = true; more; ) {
            more = false;
            for (String k : new ArrayList<>(params.keySet())) {
                if (!done.contains(k)) {
                    done.add(k);
                    expand(params.get(k), params);
                    more = true;
                }
            }
        }
    }

    static void parseForm(String text, boolean decode, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (decode) {
                k = URLDecoder.decode(k, StandardCharsets.UTF_8);
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            }
            into.put(k, v);
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req q) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                String k = q.files.containsKey(name) ? name + q.files.size() : name;
                q.files.put(k, content);
                q.fileNames.put(k, fileName);
            } else if (name != null) {
                q.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A PNG showing the code in plain digit strokes. */
    static byte[] captchaImage(String code) throws IOException {
        String[] glyphs = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int scale = 6;
        BufferedImage img = new BufferedImage(code.length() * 4 * scale + scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, 0xF0F0F0);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String g = glyphs[code.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (g.charAt(p) == '1') {
                    for (int dx = 0; dx < scale; dx++) {
                        for (int dy = 0; dy < scale; dy++) {
                            img.setRGB(scale + (i * 4 + p % 3) * scale + dx, scale + (p / 3) * scale + dy, 0x2050A0);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** A label names only the id, so these collections' records take ids that none of them has. */
    static final String[] RESOURCES = {"rooms", "racks", "devices", "odfs", "special_devs"};

    static String newId(List<Map<String, Object>> records) {
        long max = 0;
        List<Map<String, Object>> all = new ArrayList<>(records);
        if (java.util.Arrays.stream(RESOURCES).anyMatch(c -> coll(c) == records)) {
            java.util.Arrays.stream(RESOURCES).forEach(c -> all.addAll(coll(c)));
        }
        for (Map<String, Object> r : all) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(r.get("id"))));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis()));
    }

    /** The stand-in's clock: the time now, moved on by what later() let pass. */
    static long millis() {
        return System.currentTimeMillis() + passed;
    }

    static Path file(String path) {
        String p = path.replace("filepath=/", "").replaceFirst("^/+", "");
        if (p.contains("..")) {
            return null;
        }
        Path up = uploads.resolve(p);
        return Files.exists(up) ? up : home.resolve("data").resolve(p);
    }

    static String mime(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : n.endsWith(".json") ? "application/json"
                : "application/octet-stream";
    }

    // ---------------------------------------------------------------- operations

    static class Ops {

        static Reply run(Route r, Req q) throws Exception {
            switch (r.op) {
                case "list":
                    return list(r, q, false);
                case "nearby":
                    return list(r, q, true);
                case "get":
                    return get(r, q);
                case "count":
                    return count(r, q);
                case "counts":
                    return counts(r, q);
                case "exists":
                    List<Map<String, Object>> hits = select(r, q, false);
                    // same=PARAM:field: only those whose field holds that of the record whose id is PARAM's value
                    for (Map.Entry<String, String> same : r.pairs("same").entrySet()) {
                        Object want = coll(r.coll).stream().filter(x -> String.valueOf(x.get("id")).equals(q.get(same.getKey())))
                                .map(x -> x.get(same.getValue())).findFirst().orElse(null);
                        hits.removeIf(x -> want == null || !want.equals(x.get(same.getValue())));
                    }
                    boolean any = !hits.isEmpty();
                    Reply found = Reply.ok(any != r.has("not"), any ? 1 : 0);
                    if (!any && r.opt("miss") != null) {
                        found.status = Integer.parseInt(r.opt("miss"));
                    }
                    return found;
                case "absent":
                    return select(r, q, false).isEmpty() ? Reply.ok("", 0) : Reply.error(0, r.opt("none") != null ? r.opt("none").replace('_', ' ') : "数据已存在");
                case "edit":
                    return edit(r, q);
                case "move":
                    return move(r, q);
                case "add":
                    return add(r, q);
                case "update":
                    return update(r, q, false);
                case "delete":
                    return update(r, q, true);
                case "finish":
                    return finish(r, q);
                case "reroute":
                    return reroute(r, q);
                case "follow":
                    return follow(r, q);
                case "adjust":
                    return adjust(r, q);
                case "extend":
                    return extend(r, q);
                case "captcha":
                    return captcha(q);
                case "login":
                    return login(r, q);
                case "areas":
                    return areas(r, q);
                case "session":
                    return session(r, q);
                case "sms":
                    return sms(r, q);
                case "password":
                    return password(r, q);
                case "upload":
                    return upload(r, q);
                case "file":
                    return file(q);
                case "version":
                    return version(r);
                default:
                    return Reply.error(0, "未实现的操作：" + r.op);
            }
        }

        /**
         * The records that the request's fields select: a field the route maps with by= must match (a record without it
         * is left out); any other request field filters by the field of that name, where the collection's records have
         * one (a record without it is left out too). Ids match exactly, other text in part (whole with exact or the
         * request's FUZZY=0); a by= field a|b matches either. The route's where= and user= filters always apply.
         */
        static List<Map<String, Object>> select(Route r, Req q, boolean byOnly) {
            Map<String, String> by = r.pairs("by");
            Map<String, String> where = r.pairs("where");
            Map<String, String> crit = new LinkedHashMap<>();
            List<String> required = new ArrayList<>();
            // any=PARAM:field,...: request fields of which one match is enough (a code or a name)
            Map<String, String> any = r.pairs("any");
            Map<String, String> anyCrit = new LinkedHashMap<>();
            // means=PARAM:field:v=w&v=w: the request's coded value v stands for the record's value w (w|w: either; others
            // select all)
            Map<String, String> means = r.pairs("means");
            List<String> either = new ArrayList<>();
            // since=PARAM:field, until=PARAM:field: a range of the record's date field (until a day takes all of it)
            Map<String, String> since = r.pairs("since");
            Map<String, String> until = r.pairs("until");
            for (Map.Entry<String, String> e : q.params.entrySet()) {
                String k = e.getKey();
                if (means.containsKey(k)) {
                    String[] fc = means.get(k).split(":", 2);
                    for (String vw : fc[1].split("&")) {
                        if (vw.startsWith(e.getValue() + "=")) {
                            crit.put(fc[0], vw.substring(vw.indexOf('=') + 1));
                            required.add(fc[0]);
                            either.add(fc[0]);
                        }
                    }
                } else if (since.containsKey(k) || until.containsKey(k)) {
                    continue;
                } else if (any.containsKey(k)) {
                    if (!e.getValue().isEmpty()) {
                        anyCrit.put(any.get(k), e.getValue().toLowerCase(Locale.ROOT));
                    }
                } else if (by.containsKey(k)) {
                    crit.put(by.get(k), e.getValue());
                    required.add(by.get(k));
                    if (r.pairs("among").containsKey(k)) {
                        // among=PARAM: the request's value is a comma-separated list, any of whose values matches
                        crit.put(by.get(k), e.getValue().replace(',', '|'));
                        either.add(by.get(k));
                    }
                } else if (!byOnly && !in(k, NO_FILTER) && !r.pairs("ignore").containsKey(k)) {
                    crit.putIfAbsent(k, e.getValue());
                }
            }
            if (byOnly && by.isEmpty()) {
                for (String k : q.params.keySet()) {
                    if (norm(k).equals("id")) {
                        crit.put("id", q.params.get(k));
                        required.add("id");
                    }
                }
            }
            if (r.opt("user") != null && q.user != null) {
                where.put(r.opt("user"), String.valueOf(q.user.get("id")));
            }
            if (q.user != null) {
                for (Map.Entry<String, String> m : r.pairs("mine").entrySet()) {
                    where.put(m.getKey(), String.valueOf(q.user.get(m.getValue())));
                }
            }
            // each record, and the names of the fields its collection's records have
            List<Map<String, Object>> all = new ArrayList<>();
            List<java.util.Set<String>> fieldsOf = new ArrayList<>();
            for (String c : r.coll.split(",")) {
                java.util.Set<String> fields = new java.util.HashSet<>();
                for (Map<String, Object> rec : coll(c)) {
                    all.add(rec);
                    fieldsOf.add(fields);
                    for (String f : rec.keySet()) {
                        fields.add(norm(f));
                    }
                }
            }
            boolean whole = r.has("exact") || "0".equals(q.get("FUZZY")) || "false".equals(q.get("FUZZY"));
            List<Map<String, Object>> out = new ArrayList<>();
            records:
            for (int i = 0; i < all.size(); i++) {
                Map<String, Object> rec = all.get(i);
                java.util.Set<String> known = fieldsOf.get(i);
                boolean anyHit = anyCrit.isEmpty();
                for (Map.Entry<String, String> c : anyCrit.entrySet()) {
                    Object v = value(rec, c.getKey());
                    String have = v == null ? null : v.toString().toLowerCase(Locale.ROOT);
                    anyHit |= have != null && (whole ? have.equals(c.getValue()) : have.contains(c.getValue()));
                }
                if (!anyHit) {
                    continue;
                }
                for (Map.Entry<String, String> w : where.entrySet()) {
                    boolean not = w.getValue().startsWith("!"); // where=field:!value: any other value
                    if (not == java.util.Arrays.asList(w.getValue().substring(not ? 1 : 0).split("\\|", -1)).contains(String.valueOf(value(rec, w.getKey()) == null ? "" : value(rec, w.getKey())))) {
                        continue records;
                    }
                }
                for (Map.Entry<String, String> c : crit.entrySet()) {
                    String want = c.getValue();
                    if (want.isEmpty() || want.startsWith("{") || want.startsWith("[")) {
                        continue;
                    }
                    boolean hit = false;
                    boolean has = false;
                    for (String f : c.getKey().split("\\|")) {
                        Object v = f.contains("/") ? entries(rec, f) : value(rec, f);
                        has |= v != null || known.contains(norm(f)) || required.contains(c.getKey());
                        if (v instanceof Map) {
                            hit = true;
                        } else if (v instanceof List) {
                            hit |= ((List<?>) v).contains(want);
                        } else if (v != null) {
                            String have = v.toString();
                            hit |= either.contains(c.getKey()) ? java.util.Arrays.asList(want.split("\\|")).contains(have)
                                    : norm(f).endsWith("id") || whole ? have.equalsIgnoreCase(want)
                                    : have.toLowerCase(Locale.ROOT).contains(want.toLowerCase(Locale.ROOT));
                        }
                    }
                    if (has && !hit) {
                        continue records;
                    }
                }
                for (Map.Entry<String, String> d : since.entrySet()) {
                    Object v = value(rec, d.getValue());
                    if (q.get(d.getKey()) != null && (v == null || order(v.toString(), q.get(d.getKey())) < 0)) {
                        continue records;
                    }
                }
                for (Map.Entry<String, String> d : until.entrySet()) {
                    Object v = value(rec, d.getValue());
                    String last = q.get(d.getKey());
                    if (last != null && (v == null || order(v.toString(), last) > 0)) {
                        continue records;
                    }
                }
                out.add(rec);
            }
            return out;
        }

        /** The values under key of the entries of a record's list field, for a field written list/key (a box's OBDs by
         *  code); null without the list. */
        static List<Object> entries(Map<String, Object> rec, String path) {
            String[] lk = path.split("/", 2);
            if (!(value(rec, lk[0]) instanceof List)) {
                return null;
            }
            List<Object> out = new ArrayList<>();
            for (Object e : (List<?>) value(rec, lk[0])) {
                out.add(e instanceof Map ? String.valueOf(value(asMap(e), lk[1])) : null);
            }
            return out;
        }

        /** A record's value against a request's bound: numbers (a terminal's seq) as numbers, else text cut to the bound's length
         *  (a dated value's dashes dropped when the bound is written without them, as yyyyMMdd). */
        static int order(String have, String bound) {
            have = bound.contains("-") ? have : have.replaceFirst("^(\\d{4})-(\\d\\d)-(\\d\\d)", "$1$2$3");
            if (have.matches("\\d{1,18}") && bound.matches("\\d{1,18}")) {
                return Long.compare(Long.parseLong(have), Long.parseLong(bound));
            }
            return have.substring(0, Math.min(bound.length(), have.length())).compareTo(bound);
        }

        /** A record as the app reads it: the route's out fields (OUT:source aliases allowed), scalars as text. */
        static Object shape(Route r, Map<String, Object> rec) {
            Map<String, Object> m = new LinkedHashMap<>();
            if (r.opt("out") == null) {
                m.putAll(rec);
            } else {
                for (Map.Entry<String, String> f : r.pairs("out").entrySet()) {
                    Object v = null;
                    for (String alt : f.getValue().split("\\|")) {
                        v = v != null ? v : value(rec, alt);
                    }
                    if (v != null) {
                        m.put(f.getKey(), v);
                    }
                }
            }
            // says=NAME:v=w&v=w: the answer's field NAME gives its coded value v as w (a state's name, as the app reads it)
            for (Map.Entry<String, String> say : r.pairs("says").entrySet()) {
                for (String vw : say.getValue().split("&")) {
                    if (vw.startsWith(m.get(say.getKey()) + "=")) {
                        m.put(say.getKey(), vw.substring(vw.indexOf('=') + 1));
                    }
                }
            }
            return m;
        }

        static Reply list(Route r, Req q, boolean nearby) {
            List<Map<String, Object>> found = select(r, q, false);
            if (found.isEmpty() && r.opt("empty") != null) {
                return Reply.ok(r.opt("empty"), 0);
            }
            // sort=field: the rows in the order of field (numbers as numbers, e.g. a device's terminals by seq)
            String sort = r.opt("sort");
            if (sort != null) {
                found.sort((a, b) -> order(String.valueOf(value(a, sort)), String.valueOf(value(b, sort))));
            }
            // group=FIELD:COUNT: one row per value of FIELD (its first record's fields), COUNT the number of its records
            for (Map.Entry<String, String> g : r.pairs("group").entrySet()) {
                Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
                Map<Object, Integer> counts = new HashMap<>();
                for (Map<String, Object> rec : found) {
                    Object key = value(rec, g.getKey());
                    groups.putIfAbsent(key, new LinkedHashMap<>(rec));
                    counts.merge(key, 1, Integer::sum);
                    groups.get(key).put(g.getValue(), String.valueOf(counts.get(key)));
                }
                found = new ArrayList<>(groups.values());
            }
            // from=PARAM: each row's distance from the row whose id is PARAM's value (a start point marked on a cable),
            // along the rows in their order (the facilities a segment runs over, start to end)
            String from = r.opt("from") == null ? null : q.get(r.opt("from"));
            for (int o = 0; from != null && o < found.size(); o++) {
                if (from.equals(String.valueOf(value(found.get(o), "id")))) {
                    double[] along = new double[found.size()];
                    for (int i = 1; i < found.size(); i++) {
                        along[i] = along[i - 1] + distance(Double.parseDouble(String.valueOf(value(found.get(i - 1), "y"))),
                                Double.parseDouble(String.valueOf(value(found.get(i - 1), "x"))), Double.parseDouble(String.valueOf(value(found.get(i), "y"))),
                                Double.parseDouble(String.valueOf(value(found.get(i), "x"))));
                    }
                    List<Map<String, Object>> measured = new ArrayList<>();
                    for (int i = 0; i < found.size(); i++) {
                        Map<String, Object> row = new LinkedHashMap<>(found.get(i));
                        row.put("distance", String.valueOf(Math.round(Math.abs(along[i] - along[o]))));
                        measured.add(row);
                    }
                    found = measured;
                    break;
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            if (nearby && r.has("anywhere") && q.get("latitude", "lat", "devy") == null) {
                nearby = false;
            }
            if (nearby) {
                String lat = q.get("latitude", "lat", "devy");
                String lon = q.get("longitude", "lon", "lng", "devx");
                if (lat == null || lon == null) {
                    return Reply.error(0, "未获取到当前位置，请开启定位后重试");
                }
                double radius = q.get("distance", "range") == null ? 5000 : Double.parseDouble(q.get("distance", "range"));
                double la = Double.parseDouble(lat);
                double lo = Double.parseDouble(lon);
                for (Map<String, Object> rec : found) {
                    Object rla = value(rec, "latitude") != null ? value(rec, "latitude") : value(rec, "lat");
                    Object rlo = value(rec, "longitude") != null ? value(rec, "longitude") : value(rec, "lon") != null ? value(rec, "lon") : value(rec, "lng");
                    if (rla == null || rlo == null || rla.toString().isEmpty() || rlo.toString().isEmpty()) {
                        continue;
                    }
                    double d = distance(la, lo, Double.parseDouble(rla.toString()), Double.parseDouble(rlo.toString()));
                    if (d <= radius) {
                        Map<String, Object> row = new LinkedHashMap<>(rec);
                        // the computed distance stands in for any distance the record was stored with (DISTANCE too)
                        row.keySet().removeIf(k -> norm(k).equals("distance"));
                        row.put("distance", String.valueOf(Math.round(d)));
                        rows.add(row);
                    }
                }
                rows.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("distance")), Long.parseLong((String) b.get("distance"))));
            } else {
                rows.addAll(found);
            }
            int total = rows.size();
            int first = 0;
            String page = q.get("PAGE", "page", "pageNum");
            String size = q.get("PAGESIZE", "pageSize", "LIMIT");
            if (size != null) {
                int s = Integer.parseInt(size);
                int p = page == null ? 1 : Math.max(1, Integer.parseInt(page));
                first = (p - 1) * s;
                rows = rows.subList(Math.min(rows.size(), (p - 1) * s), Math.min(rows.size(), p * s));
            }
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> rec : rows) {
                Map<String, Object> row = rec;
                if (r.opt("of") != null) {
                    // of= (as counts answers it): each row's numbers, computed from the records, join it ($field: the row's)
                    Req own = new Req();
                    own.user = q.user;
                    rec.forEach((k, v) -> own.params.put(k, String.valueOf(v)));
                    row = new LinkedHashMap<>(rec);
                    Map<String, Object> counted = asMap(counts(r, own).data);
                    // a computed number takes the place of the row's field of the same name (as field() matches it)
                    row.keySet().removeIf(k -> field(counted, k) != null);
                    row.putAll(counted);
                }
                if (r.opt("number") != null) {
                    // number=field: the row's field is its place in the answer (1, 2, ... on from the page's first), not the record's
                    row = new LinkedHashMap<>(row);
                    row.keySet().removeIf(k -> norm(k).equals(norm(r.opt("number"))));
                    row.put(r.opt("number"), String.valueOf(first + data.size() + 1));
                }
                if (r.opt("fresh") != null) {
                    row = fresh(r, row);
                }
                data.add(r.opt("pick") != null ? value(row, r.opt("pick")) : shape(r, row));
            }
            if (r.opt("wrap") != null) {
                // wrap=NAME[:PARAM,...]: {NAME: the rows}, with the request's PARAMs beside them
                String[] wrap = r.opt("wrap").split(":");
                Map<String, Object> w = new LinkedHashMap<>();
                w.put(wrap[0], data);
                for (String p : wrap.length > 1 ? wrap[1].split(",") : new String[0]) {
                    w.put(p, q.get(p));
                }
                return Reply.ok(w, total);
            }
            return Reply.ok(data, total);
        }

        static double distance(double la1, double lo1, double la2, double lo2) {
            double rad = Math.PI / 180;
            double a = Math.pow(Math.sin((la2 - la1) * rad / 2), 2)
                    + Math.cos(la1 * rad) * Math.cos(la2 * rad) * Math.pow(Math.sin((lo2 - lo1) * rad / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a));
        }

        static Reply get(Route r, Req q) throws Exception {
            List<Map<String, Object>> found = select(r, q, false);
            if (r.opt("nearest") != null) {
                found = nearest(found, q, Double.parseDouble(r.opt("nearest")));
            }
            // a route keyed by= or any= finds nothing for a request that sends no key, nor any other field the records have
            boolean keyed = r.opt("by") == null && r.opt("any") == null;
            for (Map.Entry<String, String> e : q.params.entrySet()) {
                String k = e.getKey();
                if (!e.getValue().isEmpty() && !e.getValue().startsWith("{")) {
                    keyed |= r.pairs("by").containsKey(k) || r.pairs("any").containsKey(k)
                            || !in(k, NO_FILTER) && !r.pairs("ignore").containsKey(k) && held(r, k);
                }
            }
            if ((found.isEmpty() || !keyed) && r.opt("else") != null) {
                // else=KEY: what the row KEY answers (e.g. a plain record where no record of this kind was made yet)
                return run(routes.get(r.opt("else")), q);
            }
            if (found.isEmpty() || !keyed) {
                if (r.opt("empty") != null) {
                    return Reply.ok(r.opt("empty"), 0);
                }
                return Reply.error(0, r.opt("none") != null ? r.opt("none").replace('_', ' ') : "未查询到相关数据");
            }
            Map<String, Object> rec = found.get(0);
            if (r.opt("join") != null) {
                // join=COLL: the COLL record of the same id (the same thing, kept in two collections) adds the fields this lacks
                rec = new LinkedHashMap<>(rec);
                for (Map<String, Object> other : coll(r.opt("join"))) {
                    if (String.valueOf(other.get("id")).equals(String.valueOf(rec.get("id")))) {
                        for (Map.Entry<String, Object> e : other.entrySet()) {
                            if (field(rec, e.getKey()) == null) {
                                rec.put(e.getKey(), e.getValue());
                            }
                        }
                    }
                }
            }
            if (r.opt("look") != null) {
                // look= (as a write stores it): e.g. a terminal's current state over the one its older record holds
                rec = new LinkedHashMap<>(rec);
                look(r, q, rec);
            }
            if (r.opt("fresh") != null) {
                rec = fresh(r, rec);
            }
            if (r.opt("idle") != null) {
                rec = idle(r, rec);
            }
            if (r.has("near")) {
                // the distance from the request's position to the record's; beyond near=METERS the record is refused
                String lat = q.get("latitude", "lat");
                String lon = q.get("longitude", "lon", "lng");
                Object rla = value(rec, "latitude");
                Object rlo = value(rec, "longitude");
                if (lat != null && lon != null && rla != null && rlo != null && !rla.toString().isEmpty() && !rlo.toString().isEmpty()) {
                    long d = Math.round(distance(Double.parseDouble(lat), Double.parseDouble(lon),
                            Double.parseDouble(rla.toString()), Double.parseDouble(rlo.toString())));
                    rec = new LinkedHashMap<>(rec);
                    rec.keySet().removeIf(k -> norm(k).equals("distance"));
                    rec.put("distance", String.valueOf(d));
                    int max = r.opt("near").isEmpty() ? 0 : Integer.parseInt(r.opt("near"));
                    if (max > 0 && d > max) {
                        return Reply.error(0, "您当前位置距离该资源" + d + "米，超出" + max + "米范围");
                    }
                }
            }
            if (r.opt("of") != null) {
                // of= (as counts answers it): numbers computed from the records take the place of the record's fields of those names
                rec = new LinkedHashMap<>(rec);
                Map<String, Object> counted = asMap(counts(r, q).data);
                rec.keySet().removeIf(k -> field(counted, k) != null);
                rec.putAll(counted);
            }
            if (r.opt("set") != null) {
                // set= (get): fixed values answered with the record, $field the record's own (a port's route behind a prefix), [a|b] a list
                // ([$a|$b]: the record's own fields, those it lacks left out, e.g. a service's number as a list)
                rec = new LinkedHashMap<>(rec);
                for (Map.Entry<String, String> s : r.pairs("set").entrySet()) {
                    int d = s.getValue().indexOf('$');
                    if (!s.getValue().startsWith("[")) {
                        name(rec, s.getKey(), d < 0 ? s.getValue() : s.getValue().substring(0, d) + value(rec, s.getValue().substring(d + 1)));
                        continue;
                    }
                    List<Object> list = new ArrayList<>();
                    for (String e : s.getValue().replaceAll("^\\[|]$", "").split("\\|")) {
                        Object v = e.startsWith("$") ? value(rec, e.substring(1)) : e;
                        if (v != null) {
                            list.add(v);
                        }
                    }
                    name(rec, s.getKey(), list);
                }
            }
            if (r.opt("nest") != null) {
                // nest=NAME:field=src&field=src: the record's fields as one map in the list NAME, none when the first is empty
                // (a terminal's far end)
                rec = new LinkedHashMap<>(rec);
                String[] spec = r.opt("nest").split(":", 2);
                Map<String, Object> one = new LinkedHashMap<>();
                for (String f : spec[1].split("&")) {
                    String[] tf = f.split("=");
                    one.put(tf[0], value(rec, tf[tf.length - 1]));
                }
                Object first = one.values().iterator().next();
                name(rec, spec[0], first == null || first.toString().isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(one)));
            }
            if (r.opt("pick") != null && r.opt("pick").contains(",")) {
                List<String> values = new ArrayList<>();
                for (String f : r.opt("pick").split(",")) {
                    values.add(String.valueOf(value(rec, f)));
                }
                return Reply.ok(String.join(",", values), 1);
            }
            if (r.opt("pick") != null) {
                return Reply.ok(value(rec, r.opt("pick")), 1);
            }
            return Reply.ok(shape(r, rec), 1);
        }

        /**
         * fresh=PATH/key:COLL:field&target=field,... (get, list): the maps at PATH (a list's entries each), copies of other
         * records, answer the fields of the COLL record whose id their key holds as it now stands (a feeder's counts)
         */
        static Map<String, Object> fresh(Route r, Map<String, Object> rec) {
            rec = asMap(Json.parse(Json.write(rec)));
            for (String fresh : r.opt("fresh").split(",")) {
                String[] spec = fresh.split(":");
                String[] path = spec[0].split("/");
                List<Object> copies = new ArrayList<>(List.of(rec));
                for (int i = 0; i < path.length - 1; i++) {
                    List<Object> inner = new ArrayList<>();
                    for (Object c : copies) {
                        Object v = value(asMap(c), path[i]);
                        inner.addAll(v instanceof List ? (List<?>) v : v instanceof Map ? List.of(v) : List.of());
                    }
                    copies = inner;
                }
                for (Object c : copies) {
                    for (Map<String, Object> now : coll(spec[1])) {
                        if (c instanceof Map && String.valueOf(now.get("id")).equals(String.valueOf(value(asMap(c), path[path.length - 1])))) {
                            for (String f : spec[2].split("&")) {
                                String[] tf = f.split("=");
                                if (value(now, tf[tf.length - 1]) != null) {
                                    name(asMap(c), tf[0], value(now, tf[tf.length - 1]));
                                }
                            }
                        }
                    }
                }
            }
            return rec;
        }

        /**
         * idle=LIST/key&key:COLL:field=v|v (get): of the record's LIST, only the entries whose keys each hold the id of a COLL
         * record whose field now holds one of the values (a fibre whose two terminals are free as they stand)
         */
        static Map<String, Object> idle(Route r, Map<String, Object> rec) {
            rec = asMap(Json.parse(Json.write(rec)));
            String[] spec = r.opt("idle").split(":");
            String[] path = spec[0].split("/");
            String[] state = spec[2].split("=");
            List<String> values = List.of(state[1].split("\\|"));
            Object list = value(rec, path[0]);
            if (list instanceof List) {
                ((List<?>) list).removeIf(entry -> {
                    for (String k : path[1].split("&")) {
                        boolean held = false;
                        for (Map<String, Object> now : coll(spec[1])) {
                            held |= String.valueOf(now.get("id")).equals(String.valueOf(value(asMap(entry), k)))
                                    && values.contains(String.valueOf(value(now, state[0])));
                        }
                        if (!held) {
                            return true;
                        }
                    }
                    return false;
                });
            }
            return rec;
        }

        /**
         * nearest=METERS: of the records found, the one nearest the request's latitude/longitude, measured to the record's
         * own position or to the points of its latLon outline (a point inside an outline of three or more is at 0 m);
         * none when nothing lies within METERS or the request sends no position.
         */
        static List<Map<String, Object>> nearest(List<Map<String, Object>> found, Req q, double max) {
            List<Map<String, Object>> best = new ArrayList<>();
            String lat = q.get("latitude", "lat");
            String lon = q.get("longitude", "lon", "lng");
            if (lat == null || lon == null) {
                return best;
            }
            double y = Double.parseDouble(lat);
            double x = Double.parseDouble(lon);
            double least = max;
            for (Map<String, Object> rec : found) {
                List<double[]> points = new ArrayList<>();
                for (Object p : value(rec, "latLon") instanceof List ? (List<?>) value(rec, "latLon") : java.util.Collections.singletonList(rec)) {
                    Object pla = value(asMap(p), "latitude");
                    Object plo = value(asMap(p), "longitude");
                    if (pla != null && plo != null && !pla.toString().isEmpty() && !plo.toString().isEmpty()) {
                        points.add(new double[] {Double.parseDouble(pla.toString()), Double.parseDouble(plo.toString())});
                    }
                }
                boolean inside = false;
                double d = Double.MAX_VALUE;
                for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
                    double[] a = points.get(i);
                    double[] b = points.get(j);
                    d = Math.min(d, distance(y, x, a[0], a[1]));
                    // the edge a-b crosses the line eastwards from the point: an odd number of crossings is inside
                    if (points.size() > 2 && (a[0] > y) != (b[0] > y) && x < (b[1] - a[1]) * (y - a[0]) / (b[0] - a[0]) + a[1]) {
                        inside = !inside;
                    }
                }
                if ((inside ? 0 : d) < least) {
                    least = inside ? 0 : d;
                    best = java.util.Collections.singletonList(rec);
                }
            }
            return best;
        }

        /** Whether a record of the route's collections has the field k. */
        static boolean held(Route r, String k) {
            for (String c : r.coll.split(",")) {
                for (Map<String, Object> rec : coll(c)) {
                    if (field(rec, k) != null) {
                        return true;
                    }
                }
            }
            return false;
        }

        static Reply count(Route r, Req q) {
            int n = select(r, q, false).size();
            if (r.opt("pick") != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String f : r.opt("pick").split(",")) {
                    m.put(f, String.valueOf(n));
                }
                return Reply.ok(m, n);
            }
            return Reply.ok(r.has("int") ? (Object) n : String.valueOf(n), n);
        }

        /**
         * counts: of=NAME:[collection|collection/]field=value&field=value,... answers {NAME: number of matching records}; a value
         * @ is the logged-in user's id, $PARAM the request's field, v|w either; a missing field counts as empty, a list field matches
         * the value it holds. NAME:A~B answers "count of A/count of B" (a total and its part).
         */
        static Reply counts(Route r, Req q) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : r.pairs("of").entrySet()) {
                List<String> numbers = new ArrayList<>();
                for (String spec : e.getValue().split("~")) {
                    numbers.add(String.valueOf(tally(r, q, spec, r.pairs("distinct").get(e.getKey()))));
                }
                out.put(e.getKey(), String.join("/", numbers));
            }
            return Reply.ok(out, 1);
        }

        /** The records of spec; with field (distinct=NAME:field), the distinct values of field among them. */
        static int tally(Route r, Req q, String spec, String field) {
            String c = r.coll;
            java.util.Set<Object> seen = new java.util.HashSet<>();
            if (spec.contains("/")) {
                c = spec.substring(0, spec.indexOf('/'));
                spec = spec.substring(spec.indexOf('/') + 1);
            }
            int n = 0;
            List<Map<String, Object>> all = new ArrayList<>();
            for (String one : c.split("[,|]")) {
                all.addAll(coll(one));
            }
            records:
            for (Map<String, Object> rec : all) {
                for (String cond : spec.isEmpty() ? new String[0] : spec.split("&")) {
                    String f = cond.substring(0, cond.indexOf('='));
                    String v = cond.substring(cond.indexOf('=') + 1);
                    if (v.startsWith("@")) {
                        v = q.user == null ? "" : String.valueOf(q.user.get(v.equals("@") ? "id" : v.substring(1)));
                    } else if (v.startsWith("$")) {
                        v = q.get(v.substring(1));
                        if (v == null) {
                            continue;
                        }
                    }
                    Object have = value(rec, f) == null ? "" : value(rec, f);
                    if (have instanceof List ? !((List<?>) have).contains(v) : !java.util.Arrays.asList(v.split("\\|")).contains(String.valueOf(have))) {
                        continue records;
                    }
                }
                if (field == null || seen.add(value(rec, field))) {
                    n++;
                }
            }
            return n;
        }

        /**
         * What a write stores: the request's fields (as=PARAM:field&field renames; by= fields too when adding; none with only),
         * then set=, named=, user=, who= and now=, which keep the names the route gives them. The request's carriers
         * (METHOD, ACTION, token, the AES payload, named='s own two fields) are not stored.
         */
        static Map<String, Object> fields(Route r, Req q, boolean adding) {
            Map<String, Object> rec = new LinkedHashMap<>();
            Map<String, String> as = r.pairs("as");
            List<String> carriers = new ArrayList<>(r.pairs("named").keySet());
            carriers.addAll(r.pairs("named").values());
            if (r.has("aes")) {
                carriers.addAll(java.util.Arrays.asList((r.opt("aes").isEmpty() ? "data" : r.opt("aes")).split(",")));
            }
            for (Map.Entry<String, String> e : q.params.entrySet()) {
                String k = e.getKey();
                String v = e.getValue();
                if (in(k, NO_STORE) || carriers.contains(k) || v.startsWith("{") || (r.has("only") && !as.containsKey(k))) {
                    continue;
                }
                if (as.containsKey(k)) {
                    k = as.get(k);
                } else if (r.pairs("by").containsKey(k)) {
                    if (!adding) {
                        continue;
                    }
                    k = r.pairs("by").get(k);
                }
                for (String t : k.split("&")) {
                    name(rec, t, v.startsWith("[") ? parseOr(v) : v);
                }
            }
            // as=A+B+...:field: the request fields A, B, ... joined in that order (those it sends), e.g. an address's levels
            for (Map.Entry<String, String> a : as.entrySet()) {
                if (!a.getKey().contains("+")) {
                    continue;
                }
                StringBuilder joined = new StringBuilder();
                for (String p : a.getKey().split("\\+")) {
                    joined.append(q.get(p) == null ? "" : q.get(p));
                }
                for (String t : a.getValue().split("&")) {
                    name(rec, t, joined.toString());
                }
            }
            r.pairs("set").forEach((k, v) -> name(rec, k, v));
            // named=PARAM:VALUEPARAM: the field the request names in PARAM takes VALUEPARAM's value ({field, newInfo})
            for (Map.Entry<String, String> n : r.pairs("named").entrySet()) {
                if (q.get(n.getKey()) != null && q.params.containsKey(n.getValue())) {
                    name(rec, q.get(n.getKey()), q.params.get(n.getValue()));
                }
            }
            if (q.user != null) {
                if (r.opt("user") != null) {
                    name(rec, r.opt("user"), q.user.get("id"));
                }
                for (Map.Entry<String, String> w : r.pairs("who").entrySet()) {
                    name(rec, w.getKey(), q.user.get(w.getValue()));
                }
            }
            if (r.opt("now") != null) {
                name(rec, r.opt("now"), now());
            }
            look(r, q, rec);
            tree(r, q, rec);
            return rec;
        }

        /**
         * tree=PARAM:COLL/key/parent/group/label:target: under target, {group: {id: label}} of the COLL records whose parent
         * is the record whose key is PARAM's value (the options below it, e.g. the districts of an address's city).
         */
        static void tree(Route r, Req q, Map<String, Object> rec) {
            for (String tree : r.opt("tree") == null ? new String[0] : r.opt("tree").split(",")) {
                String[] spec = tree.split(":");
                String[] path = spec[1].split("/");
                Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
                for (Map<String, Object> up : coll(path[0])) {
                    if (!String.valueOf(value(up, path[1])).equals(q.get(spec[0]))) {
                        continue;
                    }
                    for (Map<String, Object> down : coll(path[0])) {
                        if (String.valueOf(value(down, path[2])).equals(String.valueOf(up.get("id")))) {
                            groups.computeIfAbsent(String.valueOf(value(down, path[3])), g -> new LinkedHashMap<>()).put(String.valueOf(down.get("id")), value(down, path[4]));
                        }
                    }
                }
                name(rec, spec[2], groups);
            }
        }

        /**
         * look=PARAM:COLL/key/field:target&target,...: the field of the COLL records whose key is PARAM's value (or one of
         * its list's), joined by commas, goes under each target (a chosen room's name, the descriptions of coded values);
         * a PARAM may come again for another field; a record without the field adds nothing. A write stores it, a get
         * answers it (a terminal's current state over an older record's).
         */
        static void look(Route r, Req q, Map<String, Object> rec) {
            for (String look : r.opt("look") == null ? new String[0] : r.opt("look").split(",")) {
                String[] spec = look.split(":");
                String[] path = spec[1].split("/");
                List<?> wanted = elements(q.get(spec[0]));
                List<String> found = new ArrayList<>();
                for (Map<String, Object> other : coll(path[0])) {
                    Object key = value(other, path[1]);
                    if (key != null && value(other, path[2]) != null && (wanted != null ? wanted.contains(key) : key.toString().equals(q.get(spec[0])))) {
                        found.add(String.valueOf(value(other, path[2])));
                    }
                }
                for (String target : found.isEmpty() ? new String[0] : spec[2].split("&")) {
                    name(rec, target, String.join(",", found));
                }
            }
        }

        /** Puts a field under exactly this name, in place of one named alike (case and "_" aside). */
        static void name(Map<String, Object> rec, String k, Object v) {
            rec.keySet().removeIf(f -> norm(f).equals(norm(k)));
            rec.put(k, v);
        }

        static Object parseOr(String v) {
            try {
                return Json.parse(v);
            } catch (RuntimeException e) {
                return v;
            }
        }

        /** The elements of a JSON list, or of a list the app wrote as text ([a, b]) rather than as JSON; else null. */
        static List<?> elements(String raw) {
            Object list = raw == null ? null : parseOr(raw);
            if (raw != null && !(list instanceof List) && raw.startsWith("[") && raw.endsWith("]")) {
                list = java.util.Arrays.asList(raw.substring(1, raw.length() - 1).split(",\\s*"));
            }
            return list instanceof List ? (List<?>) list : null;
        }

        static Reply add(Route r, Req q) {
            List<Map<String, Object>> records = coll(r.coll);
            // each=PARAM:field: one record per element of the request's list PARAM, that element (after prefix=) in field
            for (Map.Entry<String, String> each : r.pairs("each").entrySet()) {
                List<?> list = elements(q.get(each.getKey()));
                if (r.has("upto") && q.get(each.getKey()) != null) {
                    // upto: PARAM is a number n, its elements 1..n (the ports of a new OBD's ratio)
                    List<Object> numbers = new ArrayList<>();
                    for (int n = 1; n <= Integer.parseInt(q.get(each.getKey())); n++) {
                        numbers.add(n);
                    }
                    list = numbers;
                }
                if (list != null) {
                    Reply last = Reply.error(0, "请求参数不完整：缺少" + each.getKey());
                    for (Object element : list) {
                        Req one = new Req();
                        one.params.putAll(q.params);
                        one.params.remove(each.getKey());
                        one.params.put(each.getValue(), (r.opt("prefix") == null ? "" : r.opt("prefix")) + element);
                        one.user = q.user;
                        Route single = new Route(new String[]{r.key, r.op, r.coll});
                        single.opts.putAll(r.opts);
                        single.opts.remove("each");
                        last = add(single, one);
                    }
                    return last;
                }
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            String id = newId(records);
            rec.put("id", id);
            for (Map.Entry<String, Object> e : fields(r, q, true).entrySet()) {
                String f = field(rec, e.getKey());
                rec.put(f == null ? e.getKey() : f, e.getValue());
            }
            rec.put("id", id);
            if (r.opt("id") != null) {
                // id=field: the new record's id is its field too (e.g. the id of the thing the record logs)
                rec.put(r.opt("id"), id);
            }
            if (r.opt("once") != null) {
                // once=field: the record that already holds the new one's value of field takes the write instead
                for (Map<String, Object> had : records) {
                    if (String.valueOf(value(had, r.opt("once"))).equals(String.valueOf(value(rec, r.opt("once"))))) {
                        rec.remove("id");
                        rec.forEach((k, v) -> had.put(field(had, k) == null ? k : field(had, k), v));
                        had.put("update_time", now());
                        return answer(r, had, 1);
                    }
                }
            }
            if (r.opt("keep") != null) {
                // keep=field&field: a record that already holds the new one's values of these fields stays as it is
                for (Map<String, Object> had : records) {
                    boolean same = true;
                    for (String f : r.opt("keep").split("&")) {
                        same &= String.valueOf(value(had, f)).equals(String.valueOf(value(rec, f)));
                    }
                    if (same) {
                        return answer(r, had, 1);
                    }
                }
            }
            rec.putIfAbsent("create_time", now());
            records.add(rec);
            step(r, Map.of(), rec);
            q.params.put("NEW_ID", id);
            return r.opt("far") != null ? far(r, q) : answer(r, rec, 1);
        }

        /**
         * far=PORTS: a direction fibre's far end, found by its cable's name (net_name): the terminals of PORTS that the
         * cable ends on at another device, or that the device's own terminals of the cable lead to (end_dev_*, end_dz_*),
         * each once (as its own record has it).
         * The answer is [] with no far end, [far end] when it has as many terminals as were chosen (cdDzList), else
         * [near end, far end] for the user to mark the ranges.
         */
        static Reply far(Route r, Req q) {
            String device = q.get("dev_id");
            Map<String, Object> end = new LinkedHashMap<>();
            Map<Object, Object> terminals = new LinkedHashMap<>();
            for (Map<String, Object> port : coll(r.opt("far"))) {
                if (q.get("net_name") == null || !q.get("net_name").equals(port.get("gl_name"))) {
                    continue;
                }
                boolean own = String.valueOf(port.get("device_id")).equals(device);
                Object id = own ? port.get("end_dev_id") : port.get("device_id");
                if (end.isEmpty() || end.get("dev_id").equals(id)) {
                    Map<String, Object> terminal = new LinkedHashMap<>();
                    terminal.put("id", own ? port.get("end_dz_id") : port.get("id"));
                    terminal.put("seq", own ? port.get("end_dz_xh") : port.get("seq"));
                    terminals.merge(terminal.get("id"), terminal, (had, t) -> own ? had : t);
                    end.put("dev_id", id);
                    end.put("dev_code", own ? port.get("end_dev_code") : coll("devices").stream()
                            .filter(d -> id.equals(d.get("id"))).map(d -> d.get("code")).findFirst().orElse(""));
                }
            }
            end.put("net_name", q.get("net_name"));
            end.put("cdDzList", new ArrayList<>(terminals.values()));
            Object chosen = parseOr(String.valueOf(q.get("cdDzList")));
            List<Object> answer = new ArrayList<>();
            if (!terminals.isEmpty() && chosen instanceof List && ((List<?>) chosen).size() != terminals.size()) {
                Map<String, Object> near = new LinkedHashMap<>();
                near.put("dev_id", device);
                near.put("dev_code", q.get("dev_code"));
                near.put("net_name", q.get("net_name"));
                near.put("cdDzList", chosen);
                answer.add(near);
            }
            if (!terminals.isEmpty()) {
                answer.add(end);
            }
            return Reply.ok(answer, 1);
        }

        /** Whether the request names the records a write is for (a by= field, an id, or the route's user=/where=). */
        static boolean targeted(Route r, Req q) {
            if (r.opt("user") != null || r.opt("where") != null) {
                return true;
            }
            for (String k : q.params.keySet()) {
                if ((r.pairs("by").containsKey(k) || (r.opt("by") == null && norm(k).equals("id"))) && !q.params.get(k).isEmpty()) {
                    return true;
                }
            }
            return false;
        }

        static Reply update(Route r, Req q, boolean delete) {
            if (r.opt("each") != null && !q.single) {
                // each=PARAM: the request field holds a JSON list; the write is made once per element, whose fields stand
                // in for the request's (its by= fields and those as= stores stay; skip passes over an element that finds
                // nothing); each=PARAM:KEY:VALUE: a JSON object, each entry an element {KEY: name, VALUE: value}
                String[] each = r.opt("each").split(":");
                Object list = q.get(each[0]) == null ? null : parseOr(q.get(each[0]));
                if (list instanceof Map && each.length == 3) {
                    List<Object> entries = new ArrayList<>();
                    asMap(list).forEach((k, v) -> entries.add(new LinkedHashMap<>(Map.of(each[1], k, each[2], v))));
                    list = entries;
                }
                if (!(list instanceof List) || ((List<?>) list).isEmpty()) {
                    return Reply.error(0, "请求参数不完整");
                }
                Reply last = null;
                for (Object o : (List<?>) list) {
                    Req one = new Req();
                    one.path = q.path;
                    one.key = q.key;
                    one.user = q.user;
                    one.token = q.token;
                    one.single = true;
                    for (Map.Entry<String, Object> e : asMap(o).entrySet()) {
                        if (e.getValue() != null) {
                            one.params.put(e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : Json.write(e.getValue()));
                        }
                    }
                    List<String> kept = new ArrayList<>(r.pairs("by").keySet());
                    kept.addAll(r.pairs("as").keySet());
                    for (String k : kept) {
                        if (q.params.containsKey(k)) {
                            one.params.putIfAbsent(k, q.params.get(k));
                        }
                    }
                    // skip: an element without its by= fields finds nothing, whatever the route's where= selects
                    Reply next = !r.has("skip") || r.pairs("by").keySet().stream().allMatch(k -> one.get(k) != null)
                            ? update(r, one, delete) : Reply.error(0, "请求参数不完整");
                    if (next.status != 1 && !r.has("skip")) {
                        return next;
                    }
                    last = next.status == 1 || last == null ? next : last;
                }
                return last;
            }
            if (!targeted(r, q)) {
                return Reply.error(0, "请求参数不完整");
            }
            List<Map<String, Object>> found = select(r, q, true);
            if (found.isEmpty() && r.opt("empty") != null) {
                return Reply.ok(r.opt("empty"), 0);
            }
            if (found.isEmpty()) {
                return Reply.error(0, r.opt("none") != null ? r.opt("none").replace('_', ' ') : "未找到要操作的数据");
            }
            for (Map<String, Object> rec : found) {
                if (delete) {
                    for (String c : r.coll.split(",")) {
                        coll(c).remove(rec);
                    }
                } else {
                    Map<String, Object> before = new LinkedHashMap<>(rec);
                    Map<String, Object> stored = fields(r, q, false);
                    for (Map.Entry<String, String> p : r.pairs("push").entrySet()) {
                        List<Object> list = new ArrayList<>();
                        if (value(rec, p.getKey()) instanceof List) {
                            list.addAll((List<?>) value(rec, p.getKey()));
                        }
                        if (p.getKey().equals(p.getValue())) {
                            // push=field: what the write stores goes onto the list as one entry, not into the record
                            list.add(stored);
                            stored = new LinkedHashMap<>();
                        } else if (q.get(p.getValue()) != null && !list.contains(q.get(p.getValue()))) {
                            list.add(q.get(p.getValue()));
                        }
                        rec.put(p.getKey(), list);
                    }
                    // pull=PARAM:list/key: the entries of the list whose key holds the request's PARAM leave it
                    for (Map.Entry<String, String> p : r.pairs("pull").entrySet()) {
                        String[] lk = p.getValue().split("/", 2);
                        if (value(rec, lk[0]) instanceof List) {
                            List<Object> left = new ArrayList<>((List<?>) value(rec, lk[0]));
                            left.removeIf(e -> e instanceof Map && String.valueOf(value(asMap(e), lk[1])).equals(q.get(p.getKey())));
                            rec.put(field(rec, lk[0]), left);
                        }
                    }
                    // put=PARAM:list/key: what the write stores goes into the entries of the list whose key holds the
                    // request's PARAM (a box's entry of an OBD), not into the record
                    for (Map.Entry<String, String> p : r.pairs("put").entrySet()) {
                        String[] lk = p.getValue().split("/", 2);
                        for (Object e : value(rec, lk[0]) instanceof List ? (List<?>) value(rec, lk[0]) : List.of()) {
                            if (e instanceof Map && String.valueOf(value(asMap(e), lk[1])).equals(q.get(p.getKey()))) {
                                for (Map.Entry<String, Object> f : stored.entrySet()) {
                                    asMap(e).put(field(asMap(e), f.getKey()) == null ? f.getKey() : field(asMap(e), f.getKey()), f.getValue());
                                }
                            }
                        }
                        stored = new LinkedHashMap<>();
                    }
                    for (Map.Entry<String, Object> e : stored.entrySet()) {
                        if (norm(e.getKey()).equals("id")) {
                            continue;
                        }
                        String f = field(rec, e.getKey());
                        rec.put(f == null ? e.getKey() : f, e.getValue());
                    }
                    rec.put("update_time", now());
                    step(r, before, rec);
                }
            }
            return answer(r, found.get(0), found.size());
        }

        /**
         * step=COLL/key/counter:field=v|v,... (update, reroute, add): the COLL record that a written record's key names counts in counter
         * its records in that state (a device's taken or free terminals): one more when the write brings the record into
         * the state, one less when it takes it out; a record without the counter keeps none.
         */
        static void step(Route r, Map<String, Object> before, Map<String, Object> after) {
            for (Map.Entry<String, String> s : r.pairs("step").entrySet()) {
                String[] path = s.getKey().split("/");
                String[] fv = s.getValue().split("=", 2);
                List<String> state = java.util.Arrays.asList(fv[1].split("\\|"));
                int d = (state.contains(String.valueOf(value(after, fv[0]))) ? 1 : 0) - (state.contains(String.valueOf(value(before, fv[0]))) ? 1 : 0);
                for (Map<String, Object> owner : coll(path[0])) {
                    Object n = value(owner, path[2]);
                    if (d != 0 && n != null && n.toString().matches("\\d+") && String.valueOf(owner.get("id")).equals(String.valueOf(value(after, path[1])))) {
                        owner.put(field(owner, path[2]), String.valueOf(Integer.parseInt(n.toString()) + d));
                    }
                }
            }
        }

        /**
         * finish: closes a task (as update does) only when its own records allow; else the status tells why, as the app
         * reads it: 0 no photo of the task or of its records photos=COLL/field, -2 less than since=field:MINUTES since the
         * task's time in that field, -3 items of items=COLL/field:RESULT still without a result.
         */
        static Reply finish(Route r, Req q) throws Exception {
            List<Map<String, Object>> found = select(r, q, true);
            if (!targeted(r, q) || found.isEmpty()) {
                return Reply.error(0, "未找到要操作的数据");
            }
            String id = String.valueOf(found.get(0).get("id"));
            String[] photos = r.opt("photos").split("/");
            List<String> owners = new ArrayList<>(List.of(id));
            for (Map<String, Object> rec : coll(photos[0])) {
                if (id.equals(String.valueOf(value(rec, photos[1])))) {
                    owners.add(String.valueOf(rec.get("id")));
                }
            }
            boolean photo = false;
            for (Map<String, Object> p : coll("photos")) {
                photo |= owners.contains(String.valueOf(value(p, "entity_id")));
            }
            String[] since = r.opt("since").split(":");
            Object start = value(found.get(0), since[0]);
            long minutes = start == null || start.toString().isEmpty() ? 0
                    : (millis() - new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start.toString()).getTime()) / 60000;
            String[] items = r.opt("items").split("[/:]");
            int open = 0;
            for (Map<String, Object> item : coll(items[0])) {
                Object result = value(item, items[2]);
                open += id.equals(String.valueOf(value(item, items[1]))) && (result == null || result.toString().isEmpty()) ? 1 : 0;
            }
            int code = !photo ? 0 : minutes < Integer.parseInt(since[1]) ? -2 : open > 0 ? -3 : 1;
            return code == 1 ? update(r, q, false) : Reply.error(code, "巡检未完成");
        }

        /**
         * reroute over LOGS,NUMBERS,PORTS: a number's route changes. The rows of the JSON list rows=PARAM tagged NODENAME
         * OLD and NEW are its route before and after (first= gives the header): the change is logged as add does, with
         * both routes (OLD_CHANGE_INFO, NEW_CHANGE_INFO), the newly taken port's DEVBM and DZ and a successful SUCFLAG_ID
         * (MODIFY_TYPE then 2); the number of the header's PRODINSCODE takes on its route, in place of each node on a port
         * left, the NEW row of its OLD row's SEQ that takes a port (StubServer.Ops.taking: that row's device, terminal and
         * port, the device's name and type from devices where it is another) and, where a port
         * changed, a new route code (the old one's code after its first '@', "-" and the new port's number), which the
         * answer gives, as its grbm and as GLU@ and the code its sngrbm; the ports are settled (a fibre route's rows,
         * segments, give theirs by APORTID and ZPORTID; a value $field is the log's where it holds one, e.g. GRBM, that
         * code). A fourth collection, ROUTES, holds the fibre routes: the one whose
         * grbm is the header's CODE takes the NEW segments as its hops (StubServer.Ops.hops), or NEW nodes' terminals at its
         * hop ends (StubServer.Ops.nodes); where a number's port changed,
         * the one whose grbm is its old code stays and a copy (new id and linkid) takes the new code, its hops' ends on a
         * port left on the NEW row of their own device that takes a port (the hop's other end, where on the port left's far
         * end as odf_ports names it by end_dz_id and no such row of its own device moves it, on that new port's far end and
         * its device's id, code and name, those far terminals settled as the ports are) and its ends
         * (StubServer.Ops.terminals) after them.
         */
        static Reply reroute(Route r, Req q) {
            String[] colls = r.coll.split(",");
            Object rows = q.get(r.opt("rows")) == null ? null : parseOr(q.get(r.opt("rows")));
            Map<String, List<Object>> routes = new HashMap<>();
            for (Object row : rows instanceof List ? (List<?>) rows : new ArrayList<>()) {
                if (row instanceof Map && asMap(row).get("NODENAME") != null) {
                    routes.computeIfAbsent(String.valueOf(asMap(row).get("NODENAME")), k -> new ArrayList<>()).add(row);
                }
            }
            List<Object> before = routes.getOrDefault("OLD", new ArrayList<>());
            List<Object> after = routes.getOrDefault("NEW", new ArrayList<>());
            List<Object> left = ends(before);
            List<Object> taken = ends(after);
            Map<String, Object> changed = null;
            for (Object n : after) {
                changed = asMap(n).get("DOWNPORT") == null || left.contains(asMap(n).get("DOWNPORT")) ? changed : asMap(n);
            }
            left.removeAll(ends(after));
            taken.removeAll(ends(before));
            Map<String, Object> log = new LinkedHashMap<>(fields(r, q, true));
            if (!after.isEmpty()) {
                log.put("OLD_CHANGE_INFO", Json.write(before));
                log.put("NEW_CHANGE_INFO", Json.write(after));
                log.put("SUCFLAG_ID", q.get("MODIFY_TYPE") + "2");
            }
            if (changed != null) {
                log.put("DEVBM", changed.get("DEVBM"));
                log.put("DZ", changed.get("DZ"));
            }
            for (Map<String, Object> number : coll(colls[1])) {
                if (String.valueOf(number.get("prodincode")).equals(q.get("PRODINSCODE")) && number.get("coderoute") instanceof List) {
                    for (Object node : (List<?>) number.get("coderoute")) {
                        Map<String, Object> hop = asMap(node);
                        // a node on a port left: its OLD row (the one on that port), and the NEW row of that row's SEQ in its place
                        Map<String, Object> old = left.contains(hop.get("dzid")) ? taking(new ArrayList<>(), before, "DOWNPORT", hop.get("dzid")) : null;
                        Map<String, Object> n = old == null ? null : taking(before, after, "SEQ", old.get("SEQ"));
                        if (n != null) {
                            boolean same = String.valueOf(hop.get("devid")).equals(String.valueOf(n.get("DEVID")));
                            String info = same ? String.valueOf(hop.get("routeinfo")) : n.get("DEVBM") + "(" + device(new ArrayList<>(), n.get("DEVID"), "", "name") + ")|";
                            hop.put("routeinfo", info.substring(0, info.lastIndexOf('|') + 1) + n.get("DZ"));
                            hop.put("lx", same ? hop.get("lx") : device(new ArrayList<>(), n.get("DEVID"), "", "spec_id"));
                            hop.put("devid", n.get("DEVID"));
                            hop.put("bm", n.get("DEVBM"));
                            hop.put("dz", n.get("DZ"));
                            hop.put("dzid", n.get("DOWNPORT"));
                        }
                    }
                    if (left.contains(number.get("dzid")) && changed != null) {
                        number.put("dzid", changed.get("DOWNPORT"));
                    }
                    if (changed != null) {
                        String code = String.valueOf(q.get("OLDGRBM")).replaceFirst("^[^@]*@", "");
                        number.put("grbm", code + "-" + changed.get("DZ"));
                        number.put("sngrbm", "GLU@" + number.get("grbm"));
                        for (Map<String, Object> route : colls.length > 3 ? new ArrayList<>(coll(colls[3])) : new ArrayList<Map<String, Object>>()) {
                            if (String.valueOf(route.get("grbm")).equals(code) && route.get("listglly") instanceof List) {
                                Map<String, Object> copy = asMap(Json.parse(Json.write(route)));
                                copy.put("id", newId(coll(colls[3])));
                                copy.put("grbm", number.get("grbm"));
                                copy.put("code", number.get("grbm"));
                                copy.computeIfPresent("linkid", (k, v) -> copy.get("id"));
                                List<Object> freed = new ArrayList<>();
                                for (Object h : (List<?>) copy.get("listglly")) {
                                    for (String e : new String[]{"a", "z"}) {
                                        Map<String, Object> mine = left.contains(asMap(h).get(e + "_port_id")) ? taking(before, after, "DEVID", asMap(h).get(e + "did")) : null;
                                        if (mine != null) {
                                            Map<String, Object> from = farEnd(asMap(h).get(e + "_port_id"));
                                            Map<String, Object> to = farEnd(mine.get("DOWNPORT"));
                                            String o = "a".equals(e) ? "z" : "a";
                                            asMap(h).put(e + "_port_id", mine.get("DOWNPORT"));
                                            asMap(h).put(e + "ddz", mine.get("DZ"));
                                            if (from != null && to != null && String.valueOf(from.get("id")).equals(String.valueOf(asMap(h).get(o + "_port_id")))
                                                    && taking(before, after, "DEVID", asMap(h).get(o + "did")) == null) {
                                                asMap(h).put(o + "_port_id", to.get("id"));
                                                asMap(h).put(o + "ddz", to.get("code"));
                                                asMap(h).put(o + "dsb", device((List<?>) copy.get("listglly"), to.get("device_id"), "dsb", "code"));
                                                asMap(h).put(o + "dmc", device((List<?>) copy.get("listglly"), to.get("device_id"), "dmc", "name"));
                                                asMap(h).put(o + "did", to.get("device_id"));
                                                freed.add(from.get("id"));
                                                taken.add(to.get("id"));
                                            }
                                        }
                                    }
                                }
                                left.addAll(freed);
                                terminals(copy);
                                coll(colls[3]).add(copy);
                            }
                        }
                    }
                    log.put("GRBM", number.get("grbm"));
                }
            }
            for (Map<String, Object> route : colls.length > 3 ? coll(colls[3]) : new ArrayList<Map<String, Object>>()) {
                if (String.valueOf(route.get("grbm")).equals(q.get("CODE")) && !after.isEmpty() && after.stream().noneMatch(n -> asMap(n).containsKey("DOWNPORT"))) {
                    hops(route, after);
                } else if (String.valueOf(route.get("grbm")).equals(q.get("CODE")) && route.get("listglly") instanceof List) {
                    nodes(route, after, left, taken);
                }
            }
            settle(r, q, log, colls[2], left, taken);
            List<Map<String, Object>> logs = coll(colls[0]);
            log.put("id", newId(logs));
            logs.add(log);
            return answer(r, log, 1);
        }

        /** The NEW row whose field f holds v and that takes a port (DOWNPORT) none of the OLD rows is on, else null. */
        static Map<String, Object> taking(List<Object> before, List<Object> after, String f, Object v) {
            for (Object n : after) {
                if (String.valueOf(asMap(n).get(f)).equals(String.valueOf(v)) && asMap(n).get("DOWNPORT") != null && !ends(before).contains(asMap(n).get("DOWNPORT"))) {
                    return asMap(n);
                }
            }
            return null;
        }

        /** The odf_ports record of the far end (end_dz_id) that terminal port's odf_ports record names, else null. */
        static Map<String, Object> farEnd(Object port) {
            Object end = null;
            for (Map<String, Object> p : coll("odf_ports")) {
                end = String.valueOf(p.get("id")).equals(String.valueOf(port)) ? p.get("end_dz_id") : end;
            }
            for (Map<String, Object> p : coll("odf_ports")) {
                if (end != null && String.valueOf(p.get("id")).equals(String.valueOf(end))) {
                    return p;
                }
            }
            return null;
        }

        /**
         * A fibre route's new hops (listglly) from the segments the change screen sends (LINENO, SEQ, ADEVID, ADEVBM, APORTID,
         * APORTBM and the Z end's alike): a hop keeps the lyid of the old hop of its line number (else the route's id and
         * that number), and the sjjmp of the old hop of its SEQ (xh) where it is still that fibre (the same two ports, or
         * ports that are each other's far ends as odf_ports names them by end_dz_id; other hops get none), an end's device
         * name and type are those the old hops or the device record give; the route's ends (graddk, grzddk: device
         * code/terminal) follow its first hop's A end and its last fibre's Z end.
         */
        static void hops(Map<String, Object> route, List<Object> rows) {
            List<?> old = route.get("listglly") instanceof List ? (List<?>) route.get("listglly") : new ArrayList<>();
            List<Object> hops = new ArrayList<>();
            for (Object n : rows) {
                Map<String, Object> row = asMap(n);
                Object line = row.getOrDefault("LINENO", String.valueOf(hops.size() + 1));
                Map<String, Object> hop = new LinkedHashMap<>();
                hop.put("lyid", old.stream().filter(h -> line.equals(asMap(h).get("lyxh"))).map(h -> asMap(h).get("lyid")).findFirst().orElse(route.get("id") + "" + line));
                hop.put("xh", row.get("SEQ"));
                hop.put("lyxh", line);
                Map<String, Object> far = farEnd(row.get("APORTID"));
                old.stream().filter(h -> String.valueOf(row.get("SEQ")).equals(String.valueOf(asMap(h).get("xh"))) && (far != null && String.valueOf(far.get("id")).equals(String.valueOf(row.get("ZPORTID")))
                        || String.valueOf(asMap(h).get("a_port_id")).equals(String.valueOf(row.get("APORTID"))) && String.valueOf(asMap(h).get("z_port_id")).equals(String.valueOf(row.get("ZPORTID")))))
                        .findFirst().map(h -> asMap(h).get("sjjmp")).ifPresent(s -> hop.put("sjjmp", s));
                for (String e : new String[]{"a", "z"}) {
                    String k = e.toUpperCase();
                    hop.put(e + "did", row.get(k + "DEVID"));
                    hop.put(e + "dtype", device(old, row.get(k + "DEVID"), "dtype", "spec_name"));
                    hop.put(e + "dsb", row.get(k + "DEVBM"));
                    hop.put(e + "dmc", device(old, row.get(k + "DEVID"), "dmc", "name"));
                    hop.put(e + "ddz", row.get(k + "PORTBM"));
                    hop.put(e + "_port_id", row.get(k + "PORTID"));
                }
                hops.add(hop);
            }
            route.put("listglly", hops);
            terminals(route);
        }

        /**
         * A fibre route's hops after a change the screen sends as nodes (DEVID, DOWNPORT: the terminal the node's next hop
         * leaves from, DZ its name, UPPORT: the one its hop comes in on): a hop's A end that no NEW node leaves from, and
         * its Z end that none comes in on, move onto the NEW node of their device (its DOWNPORT and DZ; a Z end onto its
         * UPPORT where that differs, named as ports names it); the terminals the hops leave are left, those they move onto
         * taken, those they keep stay; the route's ends follow (StubServer.Ops.terminals).
         */
        static void nodes(Map<String, Object> route, List<Object> rows, List<Object> left, List<Object> taken) {
            List<Object> kept = new ArrayList<>();
            for (Object h : (List<?>) route.get("listglly")) {
                for (String e : new String[]{"a", "z"}) {
                    String k = "a".equals(e) ? "DOWNPORT" : "UPPORT";
                    for (Object n : rows) {
                        Object port = asMap(h).get(e + "_port_id");
                        Object to = asMap(n).getOrDefault(k, asMap(n).get("DOWNPORT"));
                        if (String.valueOf(asMap(n).get("DEVID")).equals(String.valueOf(asMap(h).get(e + "did")))
                                && rows.stream().noneMatch(o -> String.valueOf(port).equals(String.valueOf(asMap(o).getOrDefault(k, asMap(o).get("DOWNPORT")))))) {
                            Object dz = asMap(n).get("DZ");
                            for (Map<String, Object> p : coll("ports")) {
                                dz = String.valueOf(p.get("id")).equals(String.valueOf(to)) && !String.valueOf(to).equals(String.valueOf(asMap(n).get("DOWNPORT"))) ? p.get("DZ") : dz;
                            }
                            asMap(h).put(e + "_port_id", to);
                            asMap(h).put(e + "ddz", dz);
                            left.add(port);
                            taken.add(to);
                        }
                    }
                    kept.add(asMap(h).get(e + "_port_id"));
                }
            }
            left.removeAll(kept);
            terminals(route);
        }

        /** A fibre route's ends (graddk, grzddk: device code/terminal): its first hop's A end and its last fibre's Z end. */
        static void terminals(Map<String, Object> route) {
            List<?> hops = (List<?>) route.get("listglly");
            Map<String, Object> a = asMap(hops.get(0));
            Map<String, Object> z = asMap(hops.get(hops.size() - ("双纤".equals(route.get("qxType")) && hops.size() > 1 ? 2 : 1)));
            route.put("graddk", a.get("adsb") + "/" + a.get("addz"));
            route.put("grzddk", z.get("zdsb") + "/" + z.get("zddz"));
        }

        /** A hop end's f (dmc, dtype) where an old hop ends on device dev, else the device record's field. */
        static Object device(List<?> old, Object dev, String f, String field) {
            for (Object h : old) {
                for (String e : new String[]{"a", "z"}) {
                    if (String.valueOf(asMap(h).get(e + "did")).equals(String.valueOf(dev))) {
                        return asMap(h).get(e + f);
                    }
                }
            }
            for (Map<String, Object> d : coll("devices")) {
                if (String.valueOf(d.get("id")).equals(String.valueOf(dev))) {
                    return d.get(field);
                }
            }
            return null;
        }

        /** The ports a route's rows pass: a node's DOWNPORT, a segment's APORTID and ZPORTID (a fibre route's rows). */
        static List<Object> ends(List<Object> rows) {
            List<Object> out = new ArrayList<>();
            for (Object n : rows) {
                for (String f : new String[]{"DOWNPORT", "APORTID", "ZPORTID"}) {
                    if (asMap(n).get(f) != null) {
                        out.add(asMap(n).get(f));
                    }
                }
            }
            return out;
        }

        /**
         * The ports of a changed route: those left take free= (broken= when the request's field named in bad= holds one
         * of its values, e.g. a reason that says the old port is broken), those taken busy=; a value $PARAM is the
         * field of rec where it holds one (a number's new code, as reroute logs it), else the request's (a fibre route's
         * code on the ports it takes); their devices' counters follow as step= names.
         */
        static void settle(Route r, Req q, Map<String, Object> rec, String ports, List<Object> left, List<Object> taken) {
            boolean bad = r.pairs("bad").entrySet().stream().anyMatch(b -> java.util.Arrays.asList(b.getValue().split("&")).contains(q.get(b.getKey())));
            for (Map<String, Object> port : coll(ports)) {
                Map<String, String> state = left.contains(port.get("id")) ? r.pairs(bad ? "broken" : "free") : taken.contains(port.get("id")) ? r.pairs("busy") : Map.of();
                Map<String, Object> before = new LinkedHashMap<>(port);
                state.forEach((k, v) -> port.put(field(port, k) == null ? k : field(port, k), v.startsWith("$") ? rec.getOrDefault(v.substring(1), q.get(v.substring(1))) : v));
                step(r, before, port);
            }
        }

        /**
         * follow over PATHS,NUMBERS,PORTS: the number of sncode SN takes over the path UNINSTALLLINKID, as the one-click
         * change shows it: its route keeps its head node and runs on over the path's linkNodeRespList, its grbm becomes
         * the path's code, its sngrbm GLU@ and that code, and its dzid, where left, the path's last port; the ports are
         * settled (a value $field the request lacks is the path's, e.g. its code on the ports it takes).
         */
        static Reply follow(Route r, Req q) {
            String[] colls = r.coll.split(",");
            List<Object> nodes = new ArrayList<>();
            Object code = null;
            Req on = new Req();
            on.user = q.user;
            on.params.putAll(q.params);
            for (Map<String, Object> path : coll(colls[0])) {
                if (String.valueOf(path.get("id")).equals(q.get("UNINSTALLLINKID")) && path.get("linkNodeRespList") instanceof List) {
                    code = path.get("code");
                    path.forEach((k, v) -> on.params.putIfAbsent(k, String.valueOf(v)));
                    for (Object n : (List<?>) path.get("linkNodeRespList")) {
                        Map<String, Object> node = asMap(n);
                        Map<String, Object> hop = new LinkedHashMap<>();
                        hop.put("devid", node.get("devId"));
                        hop.put("bm", node.get("devCode"));
                        hop.put("dz", node.get("portName"));
                        hop.put("dzid", node.get("portId"));
                        hop.put("xh", String.valueOf(nodes.size() + 2));
                        hop.put("lx", node.get("devType"));
                        hop.put("flag", "1");
                        hop.put("routeinfo", node.get("devCode") + "(" + node.get("devName") + ")|" + node.get("portName"));
                        nodes.add(hop);
                    }
                }
            }
            for (Map<String, Object> number : coll(colls[1])) {
                if (String.valueOf(number.get("sncode")).equals(q.get("SN")) && number.get("coderoute") instanceof List && !nodes.isEmpty()) {
                    List<Object> before = new ArrayList<>();
                    List<Object> after = new ArrayList<>();
                    ((List<?>) number.get("coderoute")).forEach(n -> before.add(asMap(n).get("dzid")));
                    List<Object> route = new ArrayList<>(((List<?>) number.get("coderoute")).subList(0, Math.min(1, before.size())));
                    route.addAll(nodes);
                    route.forEach(n -> after.add(asMap(n).get("dzid")));
                    List<Object> left = new ArrayList<>(before);
                    left.removeAll(after);
                    after.removeAll(before);
                    if (left.contains(number.get("dzid"))) {
                        number.put("dzid", asMap(nodes.get(nodes.size() - 1)).get("dzid"));
                    }
                    number.put("coderoute", route);
                    number.put("grbm", code);
                    number.put("sngrbm", "GLU@" + code);
                    settle(r, on, Map.of(), colls[2], left, after);
                    return answer(r, number, 1);
                }
            }
            return Reply.error(0, "未查询到相关数据");
        }

        /**
         * adjust: the route found (its listglly hops) moved to the terminal the request names (newLocalDevId, newLocalDzId,
         * newLocalDz): the first hop with an end on that device is the old one, the new fibre is that hop with this end on
         * the terminal, and the hop after it (a double fibre's second) is the second fibre, its same end on the terminal dz2
         * (the second one the user names on that device) where the request names one; the route answers as out= names it.
         * none= when no hop ends on that device.
         */
        static Reply adjust(Route r, Req q) {
            List<Map<String, Object>> found = select(r, q, false);
            if (found.isEmpty()) {
                return Reply.error(0, "未查询到相关数据");
            }
            Map<String, Object> route = found.get(0);
            List<?> hops = route.get("listglly") instanceof List ? (List<?>) route.get("listglly") : new ArrayList<>();
            for (int i = 0; i < hops.size(); i++) {
                Map<String, Object> hop = asMap(hops.get(i));
                String end = String.valueOf(hop.get("adid")).equals(q.get("newLocalDevId")) ? "a"
                        : String.valueOf(hop.get("zdid")).equals(q.get("newLocalDevId")) ? "z" : null;
                if (end == null) {
                    continue;
                }
                Map<String, Object> old = new LinkedHashMap<>();
                old.put("glu_code", route.get("grbm"));
                old.put("lyd_id", hop.get("lyid"));
                old.put("xh", hop.get("xh"));
                for (String side : new String[]{"a", "z"}) {
                    old.put(side + "_dev_id", hop.get(side + "did"));
                    old.put(side + "_dev_code", hop.get(side + "dsb"));
                    old.put(side + "_port_id", hop.get(side + "_port_id"));
                    old.put(side + "_dz", hop.get(side + "ddz"));
                }
                Map<String, Object> fibre = new LinkedHashMap<>(hop);
                fibre.put(end + "_port_id", q.get("newLocalDzId"));
                fibre.put(end + "ddz", q.get("newLocalDz"));
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("gllyResponseModel", shape(r, route));
                answer.put("needModifyFirstOldLyd", old);
                answer.put("newGllyFirstFiber", fibre);
                Object second = i + 1 < hops.size() ? hops.get(i + 1) : null;
                Map<String, Object> two = terminal(q.get("newLocalDevId"), q.get("dz2"));
                if (second != null && two != null) {
                    Map<String, Object> moved = new LinkedHashMap<>(asMap(second));
                    moved.put(end + "did", q.get("newLocalDevId"));
                    moved.put(end + "dsb", q.get("newLocalDevCode"));
                    moved.put(end + "_port_id", two.get("id"));
                    moved.put(end + "ddz", two.get("code") != null ? two.get("code") : two.get("DZ"));
                    second = moved;
                }
                answer.put("newGllySecondFiber", second);
                answer.put("qxType", route.get("qxType") != null ? route.get("qxType") : q.get("qxType"));
                answer.put("modifySingleFiberFlag", Boolean.valueOf(q.get("modifySingleFiberFlag")));
                return Reply.ok(answer, 1);
            }
            return Reply.error(0, r.opt("none") != null ? r.opt("none").replace('_', ' ') : "未查询到相关数据");
        }

        /**
         * extend: the route found (its listglly hops), which does not pass the terminal the request names (devId, devCode,
         * dzId, dz), runs on to it: glly is a new hop from the Z end of its last hop (a double fibre's: of its first fibre)
         * to that terminal, and glly2, where the request names a second terminal dz2 on that device, one from the Z end of
         * the last hop to that one; glDetail is the route as out= names it.
         */
        static Reply extend(Route r, Req q) {
            List<Map<String, Object>> found = select(r, q, true);
            Map<String, Object> two = terminal(q.get("devId"), q.get("dz2"));
            if (found.isEmpty() || q.get("dz2") != null && !q.get("dz2").isEmpty() && two == null) {
                return Reply.error(0, "未查询到相关数据");
            }
            List<?> hops = found.get(0).get("listglly") instanceof List ? (List<?>) found.get(0).get("listglly") : new ArrayList<>();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("glDetail", shape(r, found.get(0)));
            answer.put("glly", onward(hops, hops.size() - (two != null ? 2 : 1), q.get("devId"), q.get("devCode"), q.get("dzId"), q.get("dz")));
            if (two != null) {
                answer.put("glly2", onward(hops, hops.size() - 1, q.get("devId"), q.get("devCode"), two.get("id"),
                        two.get("code") != null ? two.get("code") : two.get("DZ")));
            }
            return Reply.ok(answer, 1);
        }

        /** A hop from the Z end of hops' i-th (none before the first) to a device's terminal. */
        static Map<String, Object> onward(List<?> hops, int i, Object dev, Object code, Object port, Object dz) {
            Map<String, Object> from = i >= 0 && i < hops.size() ? asMap(hops.get(i)) : new LinkedHashMap<>();
            Map<String, Object> hop = new LinkedHashMap<>();
            for (String f : new String[]{"did", "dsb", "dmc", "ddz"}) {
                hop.put("a" + f, from.get("z" + f));
            }
            hop.put("a_port_id", from.get("z_port_id"));
            hop.put("zdid", dev);
            hop.put("zdsb", code);
            hop.put("zddz", dz);
            hop.put("z_port_id", port);
            return hop;
        }

        /** The terminal of device dev that a user names by its code or number (odf_ports' code or seq, ports' DZ or SEQ). */
        static Map<String, Object> terminal(String dev, String name) {
            for (String c : new String[]{"odf_ports", "ports"}) {
                for (Map<String, Object> port : coll(c)) {
                    if (name != null && !name.trim().isEmpty() && String.valueOf(port.get("device_id")).equals(dev)
                            && java.util.stream.Stream.of("code", "seq", "DZ", "SEQ").anyMatch(f -> name.trim().equalsIgnoreCase(String.valueOf(port.get(f))))) {
                        return port;
                    }
                }
            }
            return null;
        }

        /**
         * Field edits ({field_name, oldInfo, newInfo} objects, e.g. addressEditModel): each new value goes to the
         * record field named like the object's key (address_desc for addressEditModel).
         */
        static Reply edit(Route r, Req q) {
            if (!targeted(r, q)) {
                return Reply.error(0, "请求参数不完整");
            }
            List<Map<String, Object>> found = select(r, q, true);
            if (found.isEmpty()) {
                return Reply.error(0, "未找到要修改的数据");
            }
            Map<String, Object> rec = found.get(0);
            for (Map.Entry<String, String> e : q.params.entrySet()) {
                if (!e.getValue().startsWith("{") || !e.getValue().contains("newInfo")) {
                    continue;
                }
                Map<String, Object> edit = asMap(Json.parse(e.getValue()));
                String stem = norm(e.getKey().replaceAll("(Edit)?Model$|Id$", ""));
                // as=KEY:field names the field outright (and KEYId:field&field where the edit's newInfoId goes)
                String target = r.pairs("as").get(e.getKey());
                if (r.pairs("as").containsKey(e.getKey() + "Id") && edit.get("newInfoId") != null) {
                    for (String t : r.pairs("as").get(e.getKey() + "Id").split("&")) {
                        rec.put(t, edit.get("newInfoId"));
                    }
                }
                // else the field named like the key whose value is the edit's old value, else the one named exactly so
                for (String f : target != null ? java.util.Collections.<String>emptySet() : rec.keySet()) {
                    if (norm(f).startsWith(stem) && String.valueOf(rec.get(f)).equals(String.valueOf(edit.get("oldInfo")))) {
                        target = f;
                        break;
                    }
                    if (norm(f).equals(stem) || (target == null && norm(f).startsWith(stem))) {
                        target = f;
                    }
                }
                if (target != null || !r.has("known")) {
                    rec.put(target == null ? stem : target, edit.get("newInfo"));
                }
            }
            for (Map.Entry<String, Object> e : fields(r, q, false).entrySet()) {
                String f = field(rec, e.getKey());
                if (f != null && !norm(f).equals("id")) {
                    rec.put(f, e.getValue());
                }
            }
            rec.put("update_time", now());
            return answer(r, rec, 1);
        }

        /**
         * A move: each=OLD:NEW pairs the i-th element of the request's list OLD with the i-th of NEW (records found by
         * their id); the fields that set= names go from the old record to the new one, and the old one takes set='s values.
         */
        static Reply move(Route r, Req q) {
            Map.Entry<String, String> lists = r.pairs("each").entrySet().iterator().next();
            Object from = q.get(lists.getKey()) == null ? null : parseOr(q.get(lists.getKey()));
            Object to = q.get(lists.getValue()) == null ? null : parseOr(q.get(lists.getValue()));
            if (!(from instanceof List) || !(to instanceof List) || ((List<?>) from).isEmpty()) {
                return Reply.error(0, "请求参数不完整");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = 0; i < Math.min(((List<?>) from).size(), ((List<?>) to).size()) * 2; i++) {
                Object id = value(asMap(((List<?>) (i % 2 == 0 ? from : to)).get(i / 2)), "id");
                for (String c : r.coll.split(",")) {
                    for (Map<String, Object> rec : coll(c)) {
                        if (String.valueOf(value(rec, "id")).equals(String.valueOf(id))) {
                            found.add(rec);
                        }
                    }
                }
                if (found.size() != i + 1) {
                    return Reply.error(0, "未找到要操作的数据");
                }
            }
            for (int i = 0; i < found.size(); i += 2) {
                Map<String, Object> old = found.get(i);
                Map<String, Object> rec = found.get(i + 1);
                for (Map.Entry<String, String> s : r.pairs("set").entrySet()) {
                    String f = field(rec, s.getKey());
                    rec.put(f == null ? s.getKey() : f, value(old, s.getKey()));
                    f = field(old, s.getKey());
                    old.put(f == null ? s.getKey() : f, s.getValue());
                }
                old.put("update_time", now());
                rec.put("update_time", now());
            }
            return answer(r, found.get(1), found.size() / 2);
        }

        /** What a write answers: reply=id (default), true, record, text:... or fields:a,b (the record's values joined by commas) */
        static Reply answer(Route r, Map<String, Object> rec, int n) {
            String how = r.opt("reply") == null ? "id" : r.opt("reply");
            if (how.equals("true")) {
                return Reply.ok(Boolean.TRUE, n);
            }
            if (how.equals("record")) {
                return Reply.ok(shape(r, rec), n);
            }
            if (how.startsWith("text:")) {
                return Reply.ok(how.substring(5).replace('_', ' '), n);
            }
            if (how.startsWith("fields:")) {
                List<String> values = new ArrayList<>();
                for (String f : how.substring(7).split(",")) {
                    values.add(String.valueOf(value(rec, f)));
                }
                return Reply.ok(String.join(",", values), n);
            }
            return Reply.ok(String.valueOf(rec.get("id")), n);
        }

        // ------------------------------------------------------------ login and session

        static Reply captcha(Req q) throws IOException {
            String uuid = aes(q.get("id"), false);
            String code = code(4);
            captchas.put(uuid == null ? "" : uuid, code);
            System.out.println("captcha for " + uuid + ": " + code);
            Reply r = new Reply();
            r.bytes = captchaImage(code);
            r.type = "image/png";
            r.headers.put("Set-Cookie", "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/OssMobile");
            return r;
        }

        static Map<String, Object> user(String field, String value) {
            if (value == null) {
                return null;
            }
            for (Map<String, Object> u : coll("users")) {
                if (value.equals(String.valueOf(value(u, field)))) {
                    return u;
                }
            }
            return null;
        }

        /** login: checks the captcha and the user's password (mode: sign = the app's SignUtil form, plain, sms). */
        static Reply login(Route r, Req q) throws Exception {
            String mode = r.opt("mode");
            Map<String, Object> u;
            if (mode.equals("token")) {
                u = q.user;
            } else if (mode.equals("login")) {
                u = user("login_token", q.get("loginToken"));
                if (u == null) {
                    return Reply.error(0, "登录凭证已失效，请重新登录");
                }
            } else {
                String uuid = q.get("mark", "uuid");
                String code = q.get("authCode");
                if (code == null || !code.equals(captchas.get(uuid == null ? "" : uuid))) {
                    return Reply.error(406, "验证码错误");
                }
                if (mode.equals("sms")) {
                    u = user("telephone", q.get("phone"));
                    if (u == null || q.get("smsAuthCode") == null || !q.get("smsAuthCode").equals(smsCodes.get(q.get("phone")))) {
                        return Reply.error(0, "短信验证码错误");
                    }
                } else {
                    u = user("username", q.get("username"));
                    String pw = q.get("password");
                    String stored = u == null ? null : String.valueOf(u.get("password"));
                    boolean ok = u != null && pw != null && (mode.equals("plain") ? pw.equals(stored)
                            : pw.length() == 38 && pw.substring(0, 32).equals(md5(md5(stored))));
                    if (!ok) {
                        return Reply.error(0, "用户名或密码错误");
                    }
                }
            }
            if (q.get("imei") != null) {
                u.put("imei", q.get("imei"));
                u.put("bound", "1");
            }
            String shard = q.get("shardingId", "area");
            if (shard != null) {
                Map<String, Object> area = null;
                for (Map<String, Object> a : coll("cities")) {
                    if (shard.equals(a.get("sharding_id")) || shard.equals(a.get("name"))) {
                        area = a;
                    }
                }
                if (area == null || !((List<?>) u.get("areas")).contains(area.get("name"))) {
                    return Reply.error(0, "您没有该本地网的权限");
                }
                shard = String.valueOf(area.get("sharding_id"));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            switch (r.opt("give") == null ? "session" : r.opt("give")) {
                case "shard":
                    out.put("userId", u.get("id"));
                    out.put("shardingId", u.get("sharding_id"));
                    return Reply.ok(out, 1);
                case "loginToken":
                    String lt = UUID.randomUUID().toString();
                    u.put("login_token", lt);
                    out.put("loginToken", lt);
                    return Reply.ok(out, 1);
                case "fast":
                    out.put("token", q.token);
                    out.put("loginCode", u.get("username"));
                    out.put("isAgree", "1");
                    out.put("menus", menus(u));
                    return Reply.ok(out, 1);
                default:
                    // each login is logged where the login log reads (12/164, 12/165)
                    Map<String, Object> log = new LinkedHashMap<>();
                    log.put("id", newId(coll("login_log_details")));
                    log.put("LOGINTIME", now());
                    log.put("NAME", u.get("name"));
                    log.put("ORGANIZATIONNAME", u.get("org_name"));
                    log.put("USERNAME", u.get("username"));
                    coll("login_log_details").add(log);
                    String token = UUID.randomUUID().toString().replace("-", "");
                    Map<String, Object> s = new LinkedHashMap<>(u);
                    s.put("sharding_id", shard != null ? shard : u.get("sharding_id"));
                    sessions.put(token, s);
                    if (q.token != null && mode.equals("token")) {
                        sessions.remove(q.token);
                    }
                    out.put("id", u.get("id"));
                    out.put("name", u.get("name"));
                    out.put("username", u.get("username"));
                    out.put("sharding_id", s.get("sharding_id"));
                    out.put("telephone", u.get("telephone"));
                    out.put("token", token);
                    out.put("menus", menus(u));
                    return Reply.ok(out, 1);
            }
        }

        static List<Object> menus(Map<String, Object> u) {
            List<Object> list = new ArrayList<>();
            for (Object name : (List<?>) u.get("menus")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", name);
                list.add(m);
            }
            return list;
        }

        /** The local networks (city names) a user may log in to, by user id or by login token. */
        static Reply areas(Route r, Req q) {
            Map<String, Object> u = q.get("loginToken") != null ? user("login_token", q.get("loginToken")) : user("id", q.get("ID", "id"));
            if (u == null) {
                return Reply.error(0, "未查询到该用户的本地网");
            }
            List<Object> names = new ArrayList<>((List<?>) u.get("areas"));
            return Reply.ok(names, names.size());
        }

        /** session: deregisters the phone of the logged-in user and logs it out (the token stops working). */
        static Reply session(Route r, Req q) {
            Map<String, Object> u = user("id", String.valueOf(q.user.get("id")));
            u.put("imei", "");
            u.put("bound", "0");
            sessions.remove(q.token);
            return Reply.ok(Boolean.TRUE, 1);
        }

        /** Sends an SMS code to a user's phone (printed here, as the SMS gateway would deliver it). */
        static Reply sms(Route r, Req q) {
            String phone = q.get("phone", "mobile", "telephone");
            Map<String, Object> u = phone != null ? user("telephone", phone) : user("username", q.get("username", "value"));
            if (u == null) {
                return Reply.error(0, "该手机号未绑定用户");
            }
            if (r.has("captcha")) {
                String uuid = q.get("uuid", "mark");
                if (q.get("authCode") == null || !q.get("authCode").equals(captchas.get(uuid == null ? "" : uuid))) {
                    return Reply.error(406, "验证码错误");
                }
            }
            String code = code(6);
            smsCodes.put(String.valueOf(u.get("telephone")), code);
            System.out.println("sms to " + u.get("telephone") + ": " + code);
            if ("phone".equals(r.opt("reply"))) {
                return Reply.ok(u.get("telephone"), 1);
            }
            return Reply.ok(Boolean.TRUE, 1);
        }

        /** password: looks up an account (give=phone) or sets a new password, checked by SMS code or old password. */
        static Reply password(Route r, Req q) throws Exception {
            String give = r.opt("give");
            Map<String, Object> u = q.user != null ? user("id", String.valueOf(q.user.get("id")))
                    : q.get("mobile", "phone", "telephone") != null ? user("telephone", q.get("mobile", "phone", "telephone"))
                    : user("username", q.get("username", "USERNAME", "account", "value"));
            if (u == null) {
                return Reply.error(0, "账号不存在");
            }
            if ("phone".equals(give)) {
                return Reply.ok(r.opt("out") == null ? u.get("telephone") : shape(r, u), 1);
            }
            String sms = q.get("smsAuthCode", "authCode", "code", "YZ_CODE");
            String old = q.get("oldPassword", "OLD_PASSWORD", "SOURCEPASSWORD");
            if (r.has("sms") && (sms == null || !sms.equals(smsCodes.get(String.valueOf(u.get("telephone")))))) {
                return Reply.error(0, "短信验证码错误");
            }
            if (r.has("old") && (old == null || !(old.equals(u.get("password")) || old.equals(md5(md5(String.valueOf(u.get("password")))))))) {
                return Reply.error(2, "原密码错误");
            }
            if (!"check".equals(give)) {
                String pw = q.get("newPassword", "password", "NEW_PASSWORD", "PASSWORD");
                if (pw == null) {
                    return Reply.error(0, "请输入新密码");
                }
                u.put("password", pw);
            }
            return Reply.ok(r.opt("reply") == null ? (Object) Boolean.TRUE : r.opt("reply").replace('_', ' '), 1);
        }

        // ------------------------------------------------------------ files

        /** Stores each uploaded file; answers the stored paths, or (with a collection) adds one record per file. */
        static Reply upload(Route r, Req q) throws IOException {
            if (q.files.isEmpty() && r.coll.equals("-")) {
                return Reply.error(0, "未收到上传的文件");
            }
            List<Object> paths = new ArrayList<>();
            Map<String, Object> rec = r.coll.equals("-") ? null : new LinkedHashMap<>(Ops.fields(r, q, true));
            String prefix = r.opt("prefix") == null ? "" : r.opt("prefix");
            Map<String, String> parts = r.pairs("files");
            for (Map.Entry<String, byte[]> f : q.files.entrySet()) {
                String name = q.fileNames.get(f.getKey());
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
                String stored = prefix + "files/" + UUID.randomUUID().toString().replace("-", "") + ext;
                Files.createDirectories(uploads.resolve("files"));
                Files.write(StubServer.uploads.resolve(stored.substring(prefix.length())), f.getValue());
                paths.add(stored);
                if (rec != null) {
                    // A part named like a files= entry (IMAGE, IMAGE1, ...) goes to that field; numbered parts make a list.
                    String part = f.getKey().replaceAll("[0-9]+$", "");
                    String field = parts.getOrDefault(part, part.toLowerCase(Locale.ROOT) + "_path");
                    if (f.getKey().equals(part) && !field.contains(".")) {
                        rec.put(field, stored);
                    } else {
                        // list.key: a list of {key: path, FILE_NAME: name}; a plain field: a list of paths
                        String[] lk = field.split("\\.");
                        List<Object> list = new ArrayList<>();
                        if (rec.get(lk[0]) instanceof List) {
                            list.addAll((List<?>) rec.get(lk[0]));
                        }
                        if (lk.length > 1) {
                            Map<String, Object> m = new LinkedHashMap<>();
                            m.put(lk[1], stored);
                            m.put("FILE_NAME", name);
                            list.add(m);
                        } else {
                            list.add(stored);
                        }
                        rec.put(lk[0], list);
                    }
                }
            }
            if (rec == null) {
                return Reply.ok(paths, paths.size());
            }
            List<Map<String, Object>> records = coll(r.coll);
            rec.put("id", newId(records));
            rec.putIfAbsent("create_time", now());
            records.add(rec);
            return answer(r, rec, 1);
        }

        static Reply file(Req q) throws IOException {
            String p = q.path.startsWith("apps/") ? q.path : q.get("path", "FILE_PATH");
            Path f = p == null ? null : StubServer.file(p);
            Reply r = new Reply();
            r.type = "text/plain";
            if (f != null && Files.isRegularFile(f)) {
                r.bytes = Files.readAllBytes(f);
                r.type = mime(f.toString());
            }
            return r;
        }

        /** The version descriptor: the newest record of the versions collection, as a bare JSON object. */
        static Reply version(Route r) {
            List<Map<String, Object>> v = coll(r.coll);
            Reply reply = new Reply();
            reply.bytes = Json.write(v.get(v.size() - 1)).getBytes(StandardCharsets.UTF_8);
            reply.type = "application/json;charset=UTF-8";
            return reply;
        }
    }

    // ---------------------------------------------------------------- JSON

    /** Minimal JSON: objects to LinkedHashMap, arrays to ArrayList, every scalar kept as its text. */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object o = j.value();
            j.ws();
            if (j.i != text.length()) {
                throw new IllegalArgumentException("trailing text at " + j.i);
            }
            return o;
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        Object value() {
            ws();
            if (i >= s.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    Object v = value();
                    if (v != null) {
                        m.put(k, v);
                    }
                    ws();
                    if (s.charAt(i++) == '}') {
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i++) == ']') {
                        return l;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            if (word.isEmpty()) {
                throw new IllegalArgumentException("bad JSON at " + start);
            }
            return word.equals("null") ? null : word;
        }

        void expect(char c) {
            if (s.charAt(i++) != c) {
                throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
            }
        }

        String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
        }

        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(o, sb);
            return sb.toString();
        }

        static void write(Object o, StringBuilder sb) {
            if (o == null) {
                sb.append("null");
            } else if (o instanceof Integer || o instanceof Boolean) {
                sb.append(o);
            } else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    quote(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                for (int k = 0; k < ((List<?>) o).size(); k++) {
                    if (k > 0) {
                        sb.append(',');
                    }
                    write(((List<?>) o).get(k), sb);
                }
                sb.append(']');
            } else {
                quote(o.toString(), sb);
            }
        }

        static void quote(String v, StringBuilder sb) {
            sb.append('"');
            for (char c : v.toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }
}
