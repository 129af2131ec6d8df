// Stand-in for the school's API server (not available here); see the class comment below.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * STAND-IN for the school's API server, which cannot be had here. A small HTTP server
 * (com.sun.net.httpserver + Gson) that answers the app's paths from stubs/server/data.json.
 * Each start loads a fresh copy of the data, so every instance has its own state; saves, point
 * claims, deletions and logout change what the next request sees.
 *
 * Requests: POST, form-url-encoded UTF-8 fields, header {@code token}. Answers:
 * {@code {"code":200,"msg":"成功","data":...}}. Code 300 = missing or unknown token, 404 = unknown
 * path, 500 = bad input (message in msg). GET /mall and GET /article/&lt;id&gt; are tiny HTML pages.
 *
 * Attendance records are stored with a day offset ("day": 0 = today, -1 = yesterday) and a time
 * of day, and get their att_time from the current date when answering, so "today" queries find data.
 */
public final class ApiServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String TOTAL = "总分";

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject data;
    /** token -> user object of data.users */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, Route> routes = routes();
    private int seq;

    /** A failure answer: code and message. */
    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private ApiServer(HttpServer http, ExecutorService pool, JsonObject data) {
        this.http = http;
        this.pool = pool;
        this.data = data;
    }

    /**
     * Starts a server on 127.0.0.1 with a fresh copy of data.json. Port 0 picks a free port (see getPort).
     */
    public static ApiServer start(int port) throws IOException {
        JsonObject data = loadData();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        ApiServer server = new ApiServer(http, pool, data);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs alone: port from args[0] (default 8080); the HTTP dispatcher thread keeps the JVM running. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = start(port);
        System.out.println("API stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/data.json");
        if (in == null) {
            // Fallback for a plain javac/java run from the project root.
            Path file = Paths.get("stubs", "server", "data.json");
            if (!Files.exists(file)) {
                throw new IOException("data.json is neither on the class path nor at " + file.toAbsolutePath());
            }
            in = Files.newInputStream(file);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/{2,}", "/");
            if ("GET".equals(ex.getRequestMethod()) && (path.equals("mall") || path.startsWith("article/"))) {
                String html = page(path);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        html == null ? "<html><body>404</body></html>" : html);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            try (InputStream body = ex.getRequestBody()) {
                parseForm(new String(body.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            String json = answer(path, params, ex.getRequestHeaders().getFirst("token"));
            send(ex, 200, "application/json; charset=utf-8", json);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply(500, "服务器错误：" + e, JsonNull.INSTANCE)));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private String base() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The tiny HTML pages: the points mall and the parent-class articles; null if unknown. */
    private synchronized String page(String path) {
        String title;
        String text;
        if (path.equals("mall")) {
            title = "积分商城";
            text = s(data.getAsJsonObject("school"), "scl_name") + "积分商城（示例页面）";
        } else {
            JsonObject article = find(data.getAsJsonArray("articles"), "id", path.substring("article/".length()));
            if (article == null) {
                return null;
            }
            title = s(article, "title");
            text = s(article, "content");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    // ---------------------------------------------------------------- dispatch

    /** Computes the whole answer under the lock, so the JSON text is written from a consistent state. */
    private synchronized String answer(String path, Map<String, String> p, String token) {
        JsonObject result;
        try {
            if (path.equals("api/login/login")) {
                result = reply(200, "成功", login(p));
            } else {
                JsonObject user = token == null ? null : tokens.get(token);
                if (user == null) {
                    throw new Fail(300, "登录已过期，请重新登录");
                }
                Route route = routes.get(path);
                if (route == null) {
                    throw new Fail(404, "接口不存在：" + path);
                }
                if (path.equals("api/login/logout")) {
                    tokens.remove(token);
                }
                JsonElement out = route.answer(p, user);
                boolean empty = out.isJsonArray() && out.getAsJsonArray().size() == 0;
                result = reply(200, empty ? "暂无数据" : "成功", out);
            }
        } catch (Fail f) {
            result = reply(f.code, f.getMessage(), JsonNull.INSTANCE);
        }
        return GSON.toJson(result);
    }

    /** One path's answer from the request fields and the logged-in user. */
    private interface Route {
        JsonElement answer(Map<String, String> p, JsonObject user) throws Fail;
    }

    private Map<String, Route> routes() {
        Map<String, Route> r = new HashMap<>();
        r.put("api/login/logout", (p, u) -> JsonNull.INSTANCE); // the token is dropped in answer()
        r.put("api/pajx/postype/scl", (p, u) -> attTypes(p));
        r.put("api/use/att/stu/gra/list", (p, u) -> gradeAttendance(p));
        r.put("api/use/att/classifier/list", (p, u) -> classAttendance(p));
        r.put("api/app/points/account", (p, u) -> pick(account(u), "bal_points"));
        r.put("api/app/points/recv", (p, u) -> receivePoints(u));
        r.put("api/app/points/recv/paginate", (p, u) -> paged(sorted(account(u).getAsJsonArray("recv"), "create_time"), p));
        r.put("api/app/points/cost/paginate", (p, u) -> paged(sorted(account(u).getAsJsonArray("cost"), "create_time"), p));
        r.put("api/app/points/mall", (p, u) -> pointsMall(p));
        r.put("api/app/bulletin/save", this::saveBulletin);
        r.put("api/app/grade/cascade", (p, u) -> grades(null));
        r.put("api/app/student/list", (p, u) -> studentList(p));
        r.put("api/app/student/fam/save", (p, u) -> JsonNull.INSTANCE);
        r.put("api/app/exam/paginate", this::examPage);
        r.put("api/app/exam/subject", (p, u) -> examSubjects(p));
        r.put("api/app/exam/rank", (p, u) -> examRank(p));
        r.put("api/app/exam/detail", (p, u) -> examDetail(p));
        r.put("api/app/paclass/list", (p, u) -> parentClass(p));
        r.put("api/app/campus/relation/my/receive", (p, u) -> letters(p, u, true));
        r.put("api/app/campus/message/my/send", (p, u) -> letters(p, u, false));
        r.put("api/app/campus/message/delete", this::deleteLetter);
        r.put("api/sys/dic/child/applyType", (p, u) -> data.get("apply_type"));
        r.put("api/oa/contacts/list", (p, u) -> contactGroups(p));
        r.put("api/oa/contacts/member/list", (p, u) -> groupMembers(p));
        r.put("api/oa/contacts/member/ungroup", (p, u) -> ungrouped(p));
        r.put("api/oa/sign/setting/save", (p, u) -> saveSignSetting(p));
        return r;
    }

    // ---------------------------------------------------------------- login

    private JsonElement login(Map<String, String> p) throws Fail {
        String phone = arg(p, "phone");
        String password = arg(p, "password");
        if (phone.isEmpty() || password.isEmpty()) {
            throw new Fail(500, phone.isEmpty() ? "请输入手机号" : "请输入密码");
        }
        JsonObject user = find(data.getAsJsonArray("users"), "phone", phone);
        if (user == null || !password.equals(s(user, "password"))) {
            throw new Fail(500, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject o = pick(user, "roles", "invite", "credit", "version");
        o.addProperty("token", token);
        return o;
    }

    /** The first role of the user: for a parent it names the student. */
    private static JsonObject role(JsonObject user) {
        return user.getAsJsonArray("roles").get(0).getAsJsonObject();
    }

    private JsonElement pointsMall(Map<String, String> p) throws Fail {
        if (!isOurSchool(p)) {
            throw new Fail(500, "学校不存在");
        }
        return new JsonPrimitive(base() + "mall");
    }

    /** False when a scl_id is given and is not the school of data.json. */
    private boolean isOurSchool(Map<String, String> p) {
        String scl = arg(p, "scl_id");
        return scl.isEmpty() || scl.equals(s(data.getAsJsonObject("school"), "scl_id"));
    }

    // ---------------------------------------------------------------- attendance

    private JsonElement attTypes(Map<String, String> p) {
        JsonArray out = new JsonArray();
        String scl = arg(p, "scl_id");
        for (JsonObject t : rows("pos_types")) {
            if (scl.isEmpty() || scl.equals(s(t, "scl_id"))) {
                JsonObject o = pick(t, "pos_code", "pos_name");
                o.add("child_type_list", new JsonArray());
                out.add(o);
            }
        }
        return out;
    }

    /** [start, end] as 14-digit strings: start padded with 0, end with 9; defaults today 00:00 to now. */
    private static String[] range(Map<String, String> p) throws Fail {
        String start = arg(p, "start_time");
        String end = arg(p, "end_time");
        start = start.isEmpty() ? LocalDate.now().format(DAY) + "000000" : start;
        end = end.isEmpty() ? LocalDateTime.now().format(STAMP) : end;
        if (!start.matches("\\d{8,14}") || !end.matches("\\d{8,14}")) {
            throw new Fail(500, "时间格式错误");
        }
        return new String[]{(start + "000000").substring(0, 14), (end + "999999").substring(0, 14)};
    }

    /**
     * {stu_id, att_time} of each record matching pos_code, stay_flag ("" or "0" = all) and the time
     * range; att_time = the record's day offset from today + its time of day.
     */
    private List<String[]> matchingRecords(Map<String, String> p) throws Fail {
        String[] range = range(p);
        String pos = arg(p, "pos_code");
        String stay = arg(p, "stay_flag");
        List<String[]> out = new ArrayList<>();
        for (JsonObject r : rows("attendance")) {
            String time = LocalDate.now().plusDays(r.get("day").getAsLong()).format(DAY) + s(r, "time");
            if ((pos.isEmpty() || pos.equals(s(r, "pos_code")))
                    && (stay.isEmpty() || stay.equals("0") || stay.equals(s(r, "stay_flag")))
                    && time.compareTo(range[0]) >= 0 && time.compareTo(range[1]) <= 0) {
                out.add(new String[]{s(r, "stu_id"), time});
            }
        }
        return out;
    }

    /** Grades with their classes, each with att_num (matching records) and stu_num. */
    private JsonElement gradeAttendance(Map<String, String> p) throws Fail {
        JsonArray out = new JsonArray();
        if (!isOurSchool(p)) {
            return out;
        }
        Map<String, Integer> counts = new HashMap<>();
        for (String[] r : matchingRecords(p)) {
            counts.put(r[0], 1);
        }
        return grades(counts);
    }

    /**
     * Grades with cls_list; with counts each class also has cls_show_name, att_num (its students
     * with a record in the range, each once) and stu_num, without (the cascade) only cls_id and cls_name.
     */
    private JsonArray grades(Map<String, Integer> counts) {
        JsonArray out = new JsonArray();
        for (JsonObject g : rows("grades")) {
            JsonArray classes = new JsonArray();
            for (JsonObject c : objects(g.getAsJsonArray("classes"))) {
                if (counts == null) {
                    classes.add(pick(c, "cls_id", "cls_name"));
                    continue;
                }
                List<JsonObject> students = students(s(c, "cls_id"));
                int att = 0;
                for (JsonObject st : students) {
                    att += counts.getOrDefault(s(st, "stu_id"), 0);
                }
                classes.add(obj("cls_id", c.get("cls_id"), "cls_name", c.get("cls_name"),
                        "cls_show_name", c.get("cls_show_name"), "att_num", att, "stu_num", students.size()));
            }
            JsonObject o = pick(g, "gra_id", "gra_name");
            o.add("cls_list", classes);
            out.add(o);
        }
        return out;
    }

    /** Students of cls_id (all classes when empty) with a matching record (latest time) and without. */
    private JsonElement classAttendance(Map<String, String> p) throws Fail {
        Map<String, String> latest = new HashMap<>();
        for (String[] r : matchingRecords(p)) {
            latest.merge(r[0], r[1], (a, b) -> a.compareTo(b) >= 0 ? a : b);
        }
        JsonObject out = obj("att_stu", new JsonArray(), "not_att_stu", new JsonArray());
        for (JsonObject st : students(arg(p, "cls_id"))) {
            String time = latest.get(s(st, "stu_id"));
            JsonObject o = pick(st, "stu_id", "stu_name");
            o.addProperty("cls_name", s(classById(s(st, "cls_id")), "cls_name"));
            o.addProperty("att_time", time == null ? "" : time);
            out.getAsJsonArray(time == null ? "not_att_stu" : "att_stu").add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- school, classes, students

    /** Students of a class; all students when clsId is empty. */
    private List<JsonObject> students(String clsId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : rows("students")) {
            if (clsId.isEmpty() || clsId.equals(s(st, "cls_id"))) {
                out.add(st);
            }
        }
        return out;
    }

    /** A copy of the class with its gra_id added; null if unknown. */
    private JsonObject classById(String clsId) {
        for (JsonObject g : rows("grades")) {
            JsonObject c = find(g.getAsJsonArray("classes"), "cls_id", clsId);
            if (c != null) {
                c = c.deepCopy();
                c.addProperty("gra_id", s(g, "gra_id"));
                return c;
            }
        }
        return null;
    }

    private JsonElement studentList(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject st : students(arg(p, "cls_id"))) {
            JsonObject o = pick(st, "cls_id", "stu_id", "stu_name");
            o.addProperty("gra_id", s(classById(s(st, "cls_id")), "gra_id"));
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- points

    /** The user's points account (created empty when data.json has none). */
    private JsonObject account(JsonObject user) {
        JsonObject points = data.getAsJsonObject("points");
        String id = s(user, "user_id");
        if (!points.has(id)) {
            points.add(id, JsonParser.parseString("{\"bal_points\":0,\"pending\":0,\"recv\":[],\"cost\":[]}"));
        }
        return points.getAsJsonObject(id);
    }

    /** Moves the pending points into the balance and records the claim (nothing recorded for 0). */
    private JsonElement receivePoints(JsonObject user) {
        JsonObject a = account(user);
        long add = a.get("pending").getAsLong();
        long now = a.get("bal_points").getAsLong() + add;
        a.addProperty("bal_points", now);
        a.addProperty("pending", 0);
        if (add > 0) {
            String time = LocalDateTime.now().format(STAMP);
            a.getAsJsonArray("recv").add(obj("bal_id", s(user, "user_id") + "n" + (++seq), "bal_type", "1",
                    "bal_date", time, "create_time", time, "tpr_id", "", "bal_desc", "领取积分", "bal_points", add));
        }
        return obj("now_points", now, "add_points", add);
    }

    // ---------------------------------------------------------------- bulletins, sign setting

    private JsonElement saveBulletin(Map<String, String> p, JsonObject user) throws Fail {
        if (arg(p, "title").isEmpty()) {
            throw new Fail(500, "标题不能为空");
        }
        data.getAsJsonArray("bulletins").add(obj("bul_id", "b" + (100 + ++seq), "title", arg(p, "title"),
                "content", arg(p, "content"), "show_end_time", arg(p, "show_end_time"),
                "create_time", LocalDateTime.now().format(STAMP), "user_id", s(user, "user_id")));
        return JsonNull.INSTANCE;
    }

    private JsonElement saveSignSetting(Map<String, String> p) throws Fail {
        if (arg(p, "poiTitle").isEmpty()) {
            throw new Fail(500, "请选择签到地点");
        }
        JsonObject setting = new JsonObject();
        for (String key : new String[]{"poiTitle", "poiDes", "latitude", "longitude", "signScope"}) {
            String value = arg(p, key);
            if (!key.startsWith("poi") && !value.isEmpty() && !value.matches("-?\\d+(\\.\\d+)?")) {
                throw new Fail(500, "参数格式错误：" + key);
            }
            setting.addProperty(key, value);
        }
        data.add("sign_setting", setting);
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- exams

    private JsonObject exam(Map<String, String> p) throws Fail {
        if (arg(p, "exam_id").isEmpty()) {
            throw new Fail(500, "缺少参数exam_id");
        }
        JsonObject e = find(data.getAsJsonArray("exams"), "exam_id", arg(p, "exam_id"));
        if (e == null) {
            throw new Fail(500, "考试不存在");
        }
        return e;
    }

    /** Exams of the school (scl_id) and class (cls_id; for a parent without cls_id: the child's class). */
    private JsonElement examPage(Map<String, String> p, JsonObject user) throws Fail {
        String scl = arg(p, "scl_id");
        String cls = arg(p, "cls_id");
        if (cls.isEmpty() && !s(role(user), "stu_id").isEmpty()) {
            cls = s(find(data.getAsJsonArray("students"), "stu_id", s(role(user), "stu_id")), "cls_id");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : sorted("exams", "exam_time")) {
            if ((scl.isEmpty() || scl.equals(s(e, "scl_id"))) && (cls.isEmpty() || cls.equals(s(e, "cls_id")))) {
                out.add(pick(e, "exam_id", "exam_name", "exam_time"));
            }
        }
        return paged(out, p);
    }

    /** "总分" first: the app's subject popup takes position 0 as the total. */
    private JsonElement examSubjects(Map<String, String> p) throws Fail {
        JsonArray out = new JsonArray();
        out.add(TOTAL);
        out.addAll(exam(p).getAsJsonArray("subjects"));
        return out;
    }

    /** Score of each student of the exam for a key ("总分" = sum of the subjects), in data order. */
    private static Map<String, Double> scores(JsonObject exam, String key) throws Fail {
        JsonArray subjects = exam.getAsJsonArray("subjects");
        int index = subjects.contains(new JsonPrimitive(key)) ? subjects.asList().indexOf(new JsonPrimitive(key)) : -1;
        if (index < 0 && !TOTAL.equals(key)) {
            throw new Fail(500, "科目不存在：" + key);
        }
        Map<String, Double> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : exam.getAsJsonObject("scores").entrySet()) {
            JsonArray row = e.getValue().getAsJsonArray();
            double v = 0;
            for (int i = 0; i < row.size(); i++) {
                v += index < 0 || i == index ? row.get(i).getAsDouble() : 0;
            }
            out.put(e.getKey(), v);
        }
        return out;
    }

    /** Adds score and rank of one student (competition rank: ties share a rank) to row. */
    private static JsonObject scoreRank(JsonObject row, Map<String, Double> scores, String stuId) {
        double score = scores.get(stuId);
        int rank = 1;
        for (double v : scores.values()) {
            rank += v > score ? 1 : 0;
        }
        row.addProperty("score", score == Math.rint(score) ? String.valueOf((long) score) : String.valueOf(score));
        row.addProperty("rank", rank);
        return row;
    }

    /** [{stu_id, stu_name, score, rank}] of the exam for key, best first. */
    private JsonElement examRank(Map<String, String> p) throws Fail {
        JsonObject exam = exam(p);
        Map<String, Double> scores = scores(exam, arg(p, "key").isEmpty() ? TOTAL : arg(p, "key"));
        List<String> ids = new ArrayList<>(scores.keySet());
        ids.sort(Comparator.comparing((String id) -> -scores.get(id)).thenComparing(id -> id));
        JsonArray out = new JsonArray();
        for (String id : ids) {
            String name = s(find(data.getAsJsonArray("students"), "stu_id", id), "stu_name");
            out.add(scoreRank(obj("stu_id", id, "stu_name", name), scores, id));
        }
        return out;
    }

    /** [{subject, score, rank}] of one student; rank within the exam's class in that subject. */
    private JsonElement examDetail(Map<String, String> p) throws Fail {
        JsonObject exam = exam(p);
        JsonArray out = new JsonArray();
        for (JsonElement subject : exam.getAsJsonArray("subjects")) {
            Map<String, Double> scores = scores(exam, subject.getAsString());
            if (scores.containsKey(arg(p, "stu_id"))) {
                out.add(scoreRank(obj("subject", subject), scores, arg(p, "stu_id")));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- parent class, letters

    /** One page of articles as a plain array; cid empty or "0" = all categories. */
    private JsonElement parentClass(Map<String, String> p) throws Fail {
        String cid = arg(p, "cid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : sorted("articles", "pub_time")) {
            if (cid.isEmpty() || cid.equals("0") || cid.equals(s(a, "cid"))) {
                JsonObject o = pick(a, "title", "pub_time");
                o.addProperty("htmlpage", base() + "article/" + s(a, "id"));
                out.add(o);
            }
        }
        return paged(out, p).get("list");
    }

    /** The user's received (to contains the user) or sent (from = the user) letters, newest first. */
    private JsonElement letters(Map<String, String> p, JsonObject user, boolean received) throws Fail {
        JsonPrimitive me = user.getAsJsonPrimitive("user_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : sorted("letters", "create_time")) {
            if (received ? l.getAsJsonArray("to").contains(me) : me.equals(l.get("from"))) {
                out.add(pick(l, "cm_id", "title", "content", "send_name", "create_time"));
            }
        }
        return paged(out, p);
    }

    /** Removes the letter from the user's received and sent lists; drops it once nobody holds it. */
    private JsonElement deleteLetter(Map<String, String> p, JsonObject user) throws Fail {
        JsonPrimitive me = user.getAsJsonPrimitive("user_id");
        JsonObject letter = find(data.getAsJsonArray("letters"), "cm_id", arg(p, "cm_id"));
        if (letter == null || !(letter.getAsJsonArray("to").contains(me) || me.equals(letter.get("from")))) {
            throw new Fail(500, "校信不存在或已删除");
        }
        letter.getAsJsonArray("to").remove(me);
        if (me.equals(letter.get("from"))) {
            letter.addProperty("from", "");
        }
        if (letter.getAsJsonArray("to").size() == 0 && s(letter, "from").isEmpty()) {
            data.getAsJsonArray("letters").remove(letter);
        }
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- contacts

    /** Child groups of group_id; top groups (parent_id "0") without it. */
    private JsonElement contactGroups(Map<String, String> p) {
        String parent = arg(p, "group_id").isEmpty() ? "0" : arg(p, "group_id");
        JsonArray out = new JsonArray();
        for (JsonObject g : rows("contact_groups")) {
            if (parent.equals(s(g, "parent_id"))) {
                out.add(pick(g, "group_id", "group_name", "parent_id"));
            }
        }
        return out;
    }

    private JsonArray teachers(Predicate<JsonPrimitive> which) {
        JsonArray out = new JsonArray();
        for (JsonObject t : rows("teachers")) {
            if (which.test(t.getAsJsonPrimitive("tea_id"))) {
                out.add(pick(t, "tea_id", "tea_name"));
            }
        }
        return out;
    }

    private JsonElement groupMembers(Map<String, String> p) throws Fail {
        if (arg(p, "group_id").isEmpty()) {
            throw new Fail(500, "缺少参数group_id");
        }
        JsonObject g = find(data.getAsJsonArray("contact_groups"), "group_id", arg(p, "group_id"));
        return g == null ? new JsonArray() : teachers(g.getAsJsonArray("members")::contains);
    }

    /** Teachers of the school who are in no group. */
    private JsonElement ungrouped(Map<String, String> p) {
        if (!isOurSchool(p)) {
            return new JsonArray();
        }
        JsonArray grouped = new JsonArray();
        for (JsonObject g : rows("contact_groups")) {
            grouped.addAll(g.getAsJsonArray("members"));
        }
        return teachers(t -> !grouped.contains(t));
    }

    // ---------------------------------------------------------------- small helpers

    /** A trimmed request field, "" when absent. */
    private static String arg(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    /** String member, "" when missing or null. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** An object from key, value pairs (values: JsonElement, or String / Number / Boolean / null). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** A new object with copies of the given members of src. */
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, src.has(key) ? src.get(key).deepCopy() : new JsonPrimitive(""));
        }
        return o;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> rows(String key) {
        return objects(data.getAsJsonArray(key));
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonObject o : objects(array)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Newest first by a yyyyMMddHHmmss member. */
    private static List<JsonObject> sorted(JsonArray array, String key) {
        List<JsonObject> out = objects(array);
        out.sort(Comparator.comparing((JsonObject o) -> s(o, key)).reversed());
        return out;
    }

    private List<JsonObject> sorted(String key, String timeKey) {
        return sorted(data.getAsJsonArray(key), timeKey);
    }

    private static int number(Map<String, String> p, String key, int def) throws Fail {
        String v = arg(p, key);
        try {
            int n = v.isEmpty() ? def : Integer.parseInt(v);
            if (n < 1) {
                throw new NumberFormatException(v);
            }
            return n;
        } catch (NumberFormatException e) {
            throw new Fail(500, "参数错误：" + key);
        }
    }

    /** {"totalPage":n,"list":[rows of page page_num (1-based) of page_size (default 10)]}. */
    private static JsonObject paged(List<JsonObject> rows, Map<String, String> p) throws Fail {
        int size = number(p, "page_size", 10);
        long from = (long) (number(p, "page_num", 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (long i = from; i < Math.min(rows.size(), from + size); i++) {
            list.add(rows.get((int) i));
        }
        return obj("totalPage", (rows.size() + size - 1) / size, "list", list);
    }
}
