/*
 * BackendServer: a stand-in for the app's HTTP backend, which does not exist.
 *
 * It serves every /docapp path of app.net.ApiService from in-memory data loaded from a JSON file
 * (default stubs/backend/data.json), and the placeholder images of the images/ folder next to that
 * file at /images/<name>. Changes (replies, new advisories, cancellations, read marks, tokens)
 * live in memory only; the file is never written.
 *
 * Data file: one array per table (doctors, hospitals, patients, bloodPressure, bloodGlucose, archives,
 * advisories, appointments, messages), each row in the JSON shape of its app model. Keys starting with
 * "_" are internal and never sent: the owner "_doctorId", a doctor's "_password" and visible hospital
 * roots "_comCodes", a patient's "_hospitalId", an archive's "_patientId".
 * Every string that starts with "/images/" is sent as an absolute URL on this server's base URL.
 *
 * Envelope: {"code":200,"message":"success","content":...}, always with HTTP 200 for a known path.
 * Uses only the JDK HTTP server and Gson.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final int SUCCESS = 200;
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    /** Patient fields copied into AdvisoryDetailModel and AppointmentDetailModel. */
    private static final String[] VITALS = {"patientId", "patientName", "avatar", "age", "sex", "mobile",
            "latestBPTime", "diastolic", "systolic", "pulse", "hand", "BPLevel", "measureValue",
            "measurePeriodName", "latestGlucoseTime", "high", "weight", "bmi", "latestBmiTime"};

    /** A failure answered with HTTP 200 and this code/message in the envelope. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One parsed request: path groups, query parameters, JSON body and the token's doctor. */
    private static final class Req {
        Matcher path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        String token;
        JsonObject doctor;
        long doctorId;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Long> tokens = new HashMap<>();
    /** "METHOD path-regex" to handler; the first match wins. */
    private final Map<String, Function<Req, JsonElement>> routes = new LinkedHashMap<>();
    private final HttpServer server;
    private final JsonObject db;
    private final Path imageDir;

    private BackendServer(HttpServer server, JsonObject db, Path imageDir) {
        this.server = server;
        this.db = db;
        this.imageDir = imageDir;
        // Order matters where patterns overlap: "cancel" before the appointment number.
        routes.put("POST /docapp/user/login", this::login);
        routes.put("GET /docapp/user/login_out", this::logout);
        routes.put("GET /docapp/user/profile", r -> r.doctor);
        routes.put("GET /docapp/dept/list", this::hospitals);
        routes.put("POST /docapp/patient/page", this::patientPage);
        routes.put("GET /docapp/patient/(\\d+)", r -> patientOf(r, pathId(r)));
        routes.put("POST /docapp/patient/appointment", this::appointmentPage);
        routes.put("GET /docapp/patient/appointment/cancel", this::cancelAppointment);
        routes.put("GET /docapp/patient/appointment/([^/]+)", this::appointmentDetail);
        routes.put("POST /docapp/patient/bloodGlucose", r -> readings(r, "bloodGlucose"));
        routes.put("POST /docapp/patient/bloodPressure", r -> readings(r, "bloodPressure"));
        routes.put("GET /docapp/advisory/page", this::advisoryPage);
        routes.put("GET /docapp/advisory/detail/(\\d+)", this::advisoryDetail);
        routes.put("POST /docapp/advisory/reply", this::reply);
        routes.put("POST /docapp/advisory", this::newAdvisory);
        routes.put("GET /docapp/archive/page", this::archivePage);
        routes.put("GET /docapp/message/page", this::messagePage);
        routes.put("GET /docapp/message/read/(\\d+)", this::markRead);
    }

    /**
     * Binds 127.0.0.1:port (0 picks a free port), loads dataFile (null: system property backend.data,
     * else stubs/backend/data.json in the working directory) and starts serving.
     */
    public static BackendServer start(int port, String dataFile) throws IOException {
        String file = dataFile != null ? dataFile : System.getProperty("backend.data", "stubs/backend/data.json");
        Path path = Paths.get(file).toAbsolutePath();
        JsonObject db;
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(reader).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new IOException("bad data file " + path + ": " + e.getMessage(), e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        BackendServer backend = new BackendServer(http, db, path.getParent().resolve("images"));
        http.createContext("/", backend::serve);
        http.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = start(port, null);
        System.out.println(backend.getBaseUrl());
        // The server's dispatcher thread is not a daemon, so the process keeps running.
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase();
            if (path.startsWith("/images/")) {
                serveImage(ex, path.substring("/images/".length()));
            } else {
                serveApi(ex, method, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "服务器内部错误", null));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String method, String path) throws IOException {
        for (Map.Entry<String, Function<Req, JsonElement>> route : routes.entrySet()) {
            String[] key = route.getKey().split(" ");
            Matcher m = Pattern.compile(key[1]).matcher(path);
            if (!m.matches() || !key[0].equals(method)) {
                continue;
            }
            JsonObject reply;
            try {
                reply = envelope(SUCCESS, "success", route.getValue().apply(parse(ex, m, !path.equals("/docapp/user/login"))));
            } catch (Fail f) {
                reply = envelope(f.code, f.getMessage(), null);
            }
            send(ex, 200, reply);
            return;
        }
        send(ex, 404, envelope(404, "接口不存在", null));
    }

    private Req parse(HttpExchange ex, Matcher m, boolean needsAuth) throws IOException {
        Req r = new Req();
        r.path = m;
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                r.query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        if (needsAuth) {
            r.token = ex.getRequestHeaders().getFirst("x-auth-token");
            Long userId = r.token == null ? null : tokens.get(r.token);
            r.doctor = userId == null ? null : find("doctors", "userId", userId);
            if (r.doctor == null) {
                throw new Fail(401, "登录已失效");
            }
            r.doctorId = userId;
        }
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (!text.isEmpty()) {
            try {
                r.body = new JsonParser().parse(text).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw new Fail(400, "请求格式错误");
            }
        }
        return r;
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        Path file = imageDir.resolve(name);
        if (!Files.isRegularFile(file)) {
            send(ex, 404, envelope(404, "图片不存在", null));
        } else {
            byte[] bytes = Files.readAllBytes(file);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            write(ex, 200, bytes);
        }
    }

    private JsonObject envelope(int code, String message, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("content", content == null ? JsonNull.INSTANCE : content);
        return o;
    }

    private void send(HttpExchange ex, int status, JsonObject reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", JSON_TYPE);
        write(ex, status, gson.toJson(export(reply)).getBytes(StandardCharsets.UTF_8));
    }

    private void write(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Deep copy for sending: drops "_" keys and makes "/images/..." strings absolute. */
    private JsonElement export(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_")) {
                    copy.add(entry.getKey(), export(entry.getValue()));
                }
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(export(item));
            }
            return copy;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isString() && p.getAsString().startsWith("/images/")) {
            return new JsonPrimitive(getBaseUrl() + p.getAsString());
        }
        return p;
    }

    // ---------------------------------------------------------------- data helpers

    private JsonArray table(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (e.isJsonObject() && filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject find(String table, String key, long id) {
        List<JsonObject> found = rows(table, o -> num(o, key, Long.MIN_VALUE) == id);
        return found.isEmpty() ? null : found.get(0);
    }

    private long nextId(String table, String key) {
        long max = 0;
        for (JsonObject o : rows(table, o -> true)) {
            max = Math.max(max, num(o, key, 0));
        }
        return max + 1;
    }

    private boolean owned(JsonObject row, Req r) {
        return num(row, "_doctorId", -1) == r.doctorId;
    }

    /** A string value, or null when absent, null or not a primitive. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** Like str, but "" for no value (also when o is null). */
    private static String text(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? "" : s;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long num(JsonObject o, String key, long def) {
        JsonElement e = o.get(key);
        try {
            return e == null || !e.isJsonPrimitive() ? def : e.getAsLong();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    private static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** The numeric id in the path (group 1); one too large to be an id is unknown. */
    private static long pathId(Req r) {
        try {
            return Long.parseLong(r.path.group(1));
        } catch (NumberFormatException e) {
            throw new Fail(404, "记录不存在");
        }
    }

    /** A whole number from the query string, else from the JSON body; def when absent or empty. */
    private static long arg(Req r, String key, long def) {
        String value = r.query.containsKey(key) ? r.query.get(key) : str(r.body, key);
        try {
            return blank(value) ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误：" + key);
        }
    }

    /** Copies the named members (those present) from one object to another; returns the target. */
    private static JsonObject copy(JsonObject to, JsonObject from, String... keys) {
        for (String key : keys) {
            if (from != null && from.has(key)) {
                to.add(key, from.get(key));
            }
        }
        return to;
    }

    /** Descending by a string key, then by a numeric id, so equal times keep a stable order. */
    private static Comparator<JsonObject> newestFirst(String key, String idKey) {
        Comparator<JsonObject> byKey = Comparator.comparing(o -> text(o, key));
        return byKey.thenComparing(o -> num(o, idKey, 0)).reversed();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * A page: 1-based pageNum; pages = ceil(total / pageSize); an empty list past the end, and no
     * list at all when nothing matches (the app's screens read a null list as "no data").
     */
    private static JsonObject page(List<JsonObject> all, long pageNum, long pageSize) {
        int size = pageSize > 0 ? (int) pageSize : 20;
        int num = pageNum > 0 ? (int) pageNum : 1;
        int total = all.size();
        int pages = (total + size - 1) / size;
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(total, num * size); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("pageNum", num);
        o.addProperty("pageSize", size);
        o.addProperty("total", total);
        o.addProperty("pages", pages);
        o.addProperty("hasNextPage", num < pages);
        o.add("list", total == 0 ? JsonNull.INSTANCE : list);
        return o;
    }

    private JsonObject patientOf(Req r, long patientId) {
        JsonObject p = find("patients", "patientId", patientId);
        if (p == null || !owned(p, r)) {
            throw new Fail(404, "患者不存在");
        }
        return p;
    }

    // ---------------------------------------------------------------- account

    private JsonElement login(Req r) {
        String name = str(r.body, "loginName");
        String password = str(r.body, "password");
        for (JsonObject d : rows("doctors", o -> true)) {
            if (!blank(name) && name.equals(str(d, "loginName")) && password != null && password.equals(str(d, "_password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, num(d, "userId", 0));
                return new JsonPrimitive(token);
            }
        }
        throw new Fail(1, "账号或密码错误");
    }

    private JsonElement logout(Req r) {
        tokens.remove(r.token);
        return null;
    }

    /** The hospitals whose comCode falls under one of the doctor's "_comCodes" (all when absent), in file order. */
    private JsonElement hospitals(Req r) {
        List<String> roots = new ArrayList<>();
        JsonElement codes = r.doctor.get("_comCodes");
        for (JsonElement code : codes != null && codes.isJsonArray() ? codes.getAsJsonArray() : new JsonArray()) {
            roots.add(code.getAsString());
        }
        JsonArray out = new JsonArray();
        for (JsonObject h : rows("hospitals", h -> roots.isEmpty() || roots.stream().anyMatch(text(h, "comCode")::startsWith))) {
            out.add(h);
        }
        return out;
    }

    // ---------------------------------------------------------------- patients and readings

    private JsonElement patientPage(Req r) {
        String comCode = str(r.body, "comCode");
        String name = str(r.body, "patientName");
        long scope = arg(r, "scope", 0);
        double low = r.body.has("lowerLimit") ? dbl(r.body, "lowerLimit") : 0;
        double high = r.body.has("higherLimit") ? dbl(r.body, "higherLimit") : 0;
        List<JsonObject> list = rows("patients", p -> owned(p, r)
                && (blank(comCode) || text(find("hospitals", "hospitalId", num(p, "_hospitalId", -1)), "comCode").startsWith(comCode.trim()))
                && (blank(name) || text(p, "patientName").contains(name.trim()))
                && (scope != 2 || abnormal(p, low, high)));
        return page(list, arg(r, "pageNum", 1), arg(r, "pageSize", 20));
    }

    /**
     * Scope 2. With both limits above 0: the latest glucose lies outside [low, high]. Otherwise the
     * default rule: BPLevel set and not "Normal", or glucose outside 3.9–7.0. No glucose (0) is never
     * abnormal; of the tag codes (>= 990) only 990 "Lo" and 991 "HI" are.
     */
    private static boolean abnormal(JsonObject p, double low, double high) {
        double v = dbl(p, "measureValue");
        boolean limits = low > 0 && high > 0;
        boolean glucose = v > 0 && (v == 990 || v == 991
                || (v < 990 && (v < (limits ? low : 3.9) || v > (limits ? high : 7.0))));
        if (limits) {
            return glucose;
        }
        String level = str(p, "BPLevel");
        return glucose || (!blank(level) && !"Normal".equals(level));
    }

    /** A patient's glucose or blood pressure rows with startTime <= measureTime <= endTime, newest first. */
    private JsonElement readings(Req r, String table) {
        long patientId = num(patientOf(r, arg(r, "patientId", -1)), "patientId", -1);
        String start = str(r.body, "startTime");
        String end = str(r.body, "endTime");
        List<JsonObject> list = rows(table, o -> {
            String t = str(o, "measureTime");
            return num(o, "patientId", -1) == patientId && t != null
                    && (blank(start) || t.compareTo(start) >= 0) && (blank(end) || t.compareTo(end) <= 0);
        });
        list.sort(newestFirst("measureTime", "id"));
        return page(list, arg(r, "pageNum", 1), arg(r, "pageSize", 20));
    }

    private JsonElement archivePage(Req r) {
        long patientId = num(patientOf(r, arg(r, "patientId", -1)), "patientId", -1);
        List<JsonObject> list = rows("archives", o -> num(o, "_patientId", -1) == patientId);
        list.sort(newestFirst("updateTime", "recordId"));
        return page(list, arg(r, "pageNum", 1), arg(r, "pageSize", 20));
    }

    // ---------------------------------------------------------------- appointments

    private JsonElement appointmentPage(Req r) {
        String status = str(r.body, "status");
        String name = str(r.body, "patientName");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : rows("appointments", a -> owned(a, r))) {
            JsonObject p = find("patients", "patientId", num(a, "patientId", -1));
            if ((blank(status) || (!blank(str(a, "status")) && status.contains(text(a, "status"))))
                    && (blank(name) || text(p, "patientName").contains(name.trim()))) {
                list.add(copy(copy(new JsonObject(), a, "appointmentNum", "patientId", "status", "date", "time"),
                        p, "patientName", "avatar"));
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> text(o, "date"))
                .thenComparing(o -> text(o, "appointmentNum")).reversed());
        return page(list, arg(r, "pageNum", 1), arg(r, "pageSize", 20));
    }

    private JsonObject appointmentOf(Req r, String num) {
        for (JsonObject a : rows("appointments", a -> owned(a, r))) {
            if (!blank(num) && num.equals(str(a, "appointmentNum"))) {
                return a;
            }
        }
        throw new Fail(404, "预约不存在");
    }

    private JsonElement appointmentDetail(Req r) {
        JsonObject a = appointmentOf(r, r.path.group(1));
        JsonObject p = find("patients", "patientId", num(a, "patientId", -1));
        JsonObject o = copy(copy(new JsonObject(), p, VITALS), a, "appointmentNum", "date", "time", "status", "cancelRemark");
        o.add("doctorName", r.doctor.get("userName"));
        return o;
    }

    /** Only an ongoing ("0") appointment can be cancelled; it keeps the remark. */
    private JsonElement cancelAppointment(Req r) {
        JsonObject a = appointmentOf(r, r.query.get("appointmentNum"));
        String status = str(a, "status");
        if (!"0".equals(status)) {
            throw new Fail(409, "2".equals(status) ? "预约已取消" : "预约已结束");
        }
        a.addProperty("status", "2");
        a.addProperty("cancelRemark", r.query.get("cancelRemark"));
        return null;
    }

    // ---------------------------------------------------------------- advisories

    private JsonElement advisoryPage(Req r) {
        long patientId = arg(r, "patientId", Long.MIN_VALUE);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : rows("advisories", a -> owned(a, r))) {
            if (patientId != Long.MIN_VALUE && num(a, "patientId", -1) != patientId) {
                continue;
            }
            JsonObject p = find("patients", "patientId", num(a, "patientId", -1));
            JsonObject row = copy(new JsonObject(), a, "id", "patientId", "content", "doctorName", "doctorContent", "imageUrls", "updateTime");
            copy(row, p, "patientName").addProperty("sex", p != null && "1".equals(str(p, "sex")) ? "female" : "male");
            list.add(row);
        }
        list.sort(newestFirst("updateTime", "id"));
        return page(list, arg(r, "pageNum", 1), arg(r, "pageSize", 20));
    }

    private JsonObject advisoryOf(Req r, long id) {
        JsonObject a = find("advisories", "id", id);
        if (a == null || !owned(a, r)) {
            throw new Fail(404, "咨询不存在");
        }
        return a;
    }

    /** AdvisoryDetailModel: the patient's vitals plus "advisory" (PatientAdvisoryModel). */
    private JsonObject detailOf(JsonObject a) {
        JsonObject o = copy(new JsonObject(), find("patients", "patientId", num(a, "patientId", -1)), VITALS);
        JsonObject advisory = copy(new JsonObject(), a, "id", "archiveName", "imageUrls", "replyList", "updateTime");
        advisory.add("advisoryContent", a.get("content"));
        o.add("advisory", advisory);
        return o;
    }

    private JsonElement advisoryDetail(Req r) {
        return detailOf(advisoryOf(r, pathId(r)));
    }

    /** One AdvisoryReplyModel from a request body; the replying user is the token's doctor. */
    private JsonObject replyFrom(Req r, JsonObject a) {
        String content = str(r.body, "replyContent");
        if (blank(content)) {
            throw new Fail(400, "回复内容不能为空");
        }
        String userName = str(r.body, "replyUserName");
        String time = str(r.body, "createTime");
        JsonElement images = r.body.get("imageUrls");
        JsonObject reply = copy(new JsonObject(), find("patients", "patientId", num(a, "patientId", -1)), "patientId", "patientName");
        reply.add("advisoryId", a.get("id"));
        reply.addProperty("replyContent", content);
        reply.addProperty("replyUserId", r.doctorId);
        reply.add("replyUserName", blank(userName) ? r.doctor.get("userName") : new JsonPrimitive(userName));
        reply.addProperty("createTime", blank(time) ? now() : time);
        reply.add("imageUrls", images != null && images.isJsonArray() ? images : new JsonArray());
        return reply;
    }

    private JsonElement reply(Req r) {
        JsonObject a = advisoryOf(r, arg(r, "advisoryId", -1));
        addReply(a, replyFrom(r, a));
        return null;
    }

    /** Appends a doctor's reply; it becomes the list row's doctorName/doctorContent and updateTime. */
    private static void addReply(JsonObject a, JsonObject reply) {
        if (!a.has("replyList") || !a.get("replyList").isJsonArray()) {
            a.add("replyList", new JsonArray());
        }
        a.getAsJsonArray("replyList").add(reply);
        a.add("updateTime", reply.get("createTime"));
        a.add("doctorName", reply.get("replyUserName"));
        a.add("doctorContent", reply.get("replyContent"));
    }

    /** A doctor-initiated advisory: empty patient text, the body as its first reply. */
    private JsonElement newAdvisory(Req r) {
        JsonObject p = patientOf(r, arg(r, "patientId", -1));
        JsonObject a = copy(new JsonObject(), p, "_doctorId", "patientId");
        a.addProperty("id", nextId("advisories", "id"));
        a.addProperty("content", "");
        a.add("archiveName", JsonNull.INSTANCE);
        a.add("imageUrls", new JsonArray());
        a.add("replyList", new JsonArray());
        addReply(a, replyFrom(r, a));
        table("advisories").add(a);
        return detailOf(a);
    }

    // ---------------------------------------------------------------- messages

    private JsonElement messagePage(Req r) {
        List<JsonObject> list = rows("messages", m -> owned(m, r));
        list.sort(newestFirst("msgTime", "msgId"));
        JsonObject page = page(list, arg(r, "pageNum", 1), arg(r, "pageSize", 20));
        page.addProperty("size", page.get("list").isJsonArray() ? page.getAsJsonArray("list").size() : 0);
        return page;
    }

    private JsonElement markRead(Req r) {
        JsonObject m = find("messages", "msgId", pathId(r));
        if (m == null || !owned(m, r)) {
            throw new Fail(404, "消息不存在");
        }
        m.addProperty("isRead", 1);
        return null;
    }
}
