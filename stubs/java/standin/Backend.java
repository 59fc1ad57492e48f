package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend at http://203.0.113.10:8080 (the same endpoints under /welrofen/,
 * /app/ and /shop/), which can't be had, and for the image and page hosts its data names
 * (images.example and img.example answer stubs/placeholder.png, static.example answers the files in
 * stubs/static/). Written from the app's callers: form fields holding fastjson JSON, replies of JSON
 * or the literals "ok", "com.welrofen.failure", "com.welrofen.admincode", "com.welrofen.password".
 * It keeps users, news, demands (orders), records, messages, posts, replies, feedback, forums and
 * shop goods in memory, starting from stubs/backend-seed.json, and answers from what is stored.
 * The payment charge URL /app/gm/save.do is not answered here.
 */
public class Backend implements HttpHandler {
    static final String FAILURE = "com.welrofen.failure", ADMINCODE = "com.welrofen.admincode",
            PASSWORD = "com.welrofen.password";
    private static final Path DIR = Path.of("stubs"), STATIC = DIR.resolve("static");
    private static final Set<String> PREFIXES = Set.of("welrofen", "app", "shop");
    /** The profile fields that user/update_user.do changes. */
    private static final Set<String> PROFILE = Set.of("uname", "content", "email", "phone", "district", "sex", "icon_url");
    private static final long DAY = 86_400_000L;

    /** Tables: users, news, orders, records, msgs, posts, follows, feedback, communities, commodities. */
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastId = new HashMap<>();
    private final JSONObject version;

    public Backend() {
        JSONObject seed;
        try {
            seed = JSON.parseObject(Files.readString(DIR.resolve("backend-seed.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        version = seed.getJSONObject("version");
        for (String name : seed.keySet()) {
            if (name.equals("version")) continue;
            for (Object o : seed.getJSONArray(name)) {
                JSONObject row = (JSONObject) o;
                table(name).add(row);
                lastId.merge(name, row.getIntValue("id"), Math::max);
            }
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String host = StandInServer.host(ex), path = ex.getRequestURI().getPath();
        if (!host.equals("203.0.113.10")) {
            serveFile(ex, host, path);
            return;
        }
        String[] parts = path.split("/", 3);
        if (parts.length < 3 || !PREFIXES.contains(parts[1])) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        Map<String, String> form = new HashMap<>();
        readForm(ex.getRequestURI().getRawQuery(), form);
        readForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), form);
        String reply;
        synchronized (this) {
            try {
                reply = answer(parts[2], form);
            } catch (RuntimeException e) {
                // a request it can't read (no field, bad JSON) gets the failure literal, as the callers expect
                reply = FAILURE;
            }
        }
        if (reply == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            send(ex, "text/plain; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply to one endpoint (the path after the prefix), or null for an unknown one. */
    private String answer(String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "user/register.do" -> {
                JSONObject q = json(form, "user");
                if (user(q.getString("user_id")) != null) return ADMINCODE;
                table("users").add(q);
                return "ok";
            }
            case "user/login.do" -> {
                JSONObject q = json(form, "user"), u = user(q.getString("user_id"));
                if (u == null) return ADMINCODE;
                if (!Objects.equals(u.getString("pword"), q.getString("pword"))) return PASSWORD;
                return shown(u).toJSONString();
            }
            case "user/find_users.do" -> {
                // featured users: a turnover (content_number) of at least the one asked for, highest first
                JSONObject q = json(form, "users");
                int min = q.getIntValue("content_number");
                List<JSONObject> l = where("users", x -> x.getIntValue("content_number") >= min);
                l.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("content_number")).reversed());
                l.replaceAll(Backend::shown);
                return page(l, q);
            }
            case "user/find_by_user_id.do" -> {
                JSONObject u = user(form.get("openid"));
                return u == null ? FAILURE : shown(u).toJSONString();
            }
            case "user/update_user.do" -> {
                JSONObject q = json(form, "user"), u = user(q.getString("user_id"));
                if (u == null) return FAILURE;
                for (String key : q.keySet()) {
                    if (PROFILE.contains(key)) u.put(key, q.get(key));
                }
                return "ok";
            }
            case "user/update_kubi2.do" -> {
                JSONObject q = json(form, "user"), u = user(q.getString("user_id"));
                if (u == null) return FAILURE;
                u.put("koomoney", u.getFloatValue("koomoney") + q.getFloatValue("koomoney"));
                return "ok";
            }
            case "user/update_vip.do" -> {
                // vip_daoqi_datetime is sent as a number of days; the expiry moves on from now or
                // from a later expiry. A koomoney sent here (the invite reward) is added as well.
                JSONObject q = json(form, "user"), u = user(q.getString("user_id"));
                if (u == null) return FAILURE;
                long days = q.getLongValue("vip_daoqi_datetime");
                if (days > 0) {
                    long from = Math.max(System.currentTimeMillis(), u.getLongValue("vip_daoqi_datetime"));
                    u.put("vip_daoqi_datetime", from + days * DAY);
                }
                if (q.containsKey("koomoney")) u.put("koomoney", u.getFloatValue("koomoney") + q.getFloatValue("koomoney"));
                return "ok";
            }
            case "user/update_flag.do" -> {
                // the redeemer's flag is set; the owner of the invite code counts one more invite
                JSONObject q = json(form, "user"), u = user(q.getString("user_id")), q2 = json(form, "user2");
                if (u == null) return FAILURE;
                u.put("c_renzheng", q.getString("c_renzheng"));
                JSONObject inviter = q2 == null ? null : user(q2.getString("user_id"));
                if (inviter != null) inviter.put("look_number", inviter.getIntValue("look_number") + 1);
                return "ok";
            }
            case "user/query_collection.do" -> {
                List<Object> ids = new ArrayList<>();
                for (JSONObject r : where("records", r -> Objects.equals(r.getString("user_id"), form.get("openid"))
                        && "收藏了".equals(r.getString("state")))) {
                    ids.add(r.get("order_id"));
                }
                return JSON.toJSONString(ids);
            }
            case "user/query_dynamic1.do" -> {
                return JSON.toJSONString(where("records", r -> Objects.equals(r.getString("user_id"), form.get("openid"))));
            }
            case "user/query_dynamic2.do" -> {
                return JSON.toJSONString(where("records", r -> Objects.equals(r.getString("user_id"), form.get("openid"))
                        && "发布了".equals(r.getString("state"))));
            }
            case "sys/update.do" -> {
                if (!older(form.get("version"), version.getString("current"))) return "";
                JSONObject v = new JSONObject();
                v.put("updateContent", version.get("updateContent"));
                v.put("downloadUrl", version.get("downloadUrl"));
                return v.toJSONString();
            }
            case "news/query_all.do" -> {
                return page(newestFirst(table("news")), json(form, "news"));
            }
            case "order/find_new.do" -> {
                return page(newestFirst(where("orders", o -> !"已删除".equals(o.getString("state")))), json(form, "order"));
            }
            case "order/find_all.do" -> {
                JSONObject q = json(form, "order");
                Integer type = q.getInteger("type");
                return page(newestFirst(where("orders", o -> !"已删除".equals(o.getString("state"))
                        && (type == null || type.equals(o.getInteger("type"))))), q);
            }
            case "order/query_order.do", "order/get_contact.do" -> {
                JSONObject o = find("orders", form.get("order_id"));
                return o == null ? "" : o.toJSONString();
            }
            case "order/update_order_flag.do" -> {
                JSONObject q = json(form, "o"), o = find("orders", q.getString("id"));
                if (o == null) return FAILURE;
                o.put("state", q.getString("state"));
                return "ok";
            }
            case "order/publish.do" -> {
                // a new demand (record_id "0") or an edit of a stored one; its "发布了" record follows it
                JSONObject q = json(form, "well"), o = find("orders", q.getString("id"));
                if (o == null) o = insert("orders", q);
                else o.putAll(q);
                JSONObject r = find("records", form.get("record_id"));
                if (r == null) r = insert("records", new JSONObject());
                r.put("order_id", o.get("id"));
                r.put("user_id", o.get("provider"));
                r.put("state", "发布了");
                r.put("title", o.get("title"));
                r.put("datetime", o.get("datetime"));
                return "ok";
            }
            case "order/add_dynamic.do" -> {
                JSONObject q = json(form, "record");
                if (where("records", r -> Objects.equals(r.get("order_id"), q.get("order_id"))
                        && Objects.equals(r.get("user_id"), q.get("user_id"))
                        && Objects.equals(r.get("state"), q.get("state"))).isEmpty()) {
                    insert("records", q);
                }
                return "ok";
            }
            case "order/delete_dynamic.do" -> {
                // by id; else the user's record of the order in the state sent
                JSONObject q = json(form, "record");
                Integer id = q.getInteger("id");
                boolean removed = table("records").removeIf(r -> id != null ? id.equals(r.getInteger("id"))
                        : Objects.equals(r.get("order_id"), q.get("order_id")) && Objects.equals(r.get("state"), q.get("state"))
                        && Objects.equals(r.get("user_id"), q.get("user_id")));
                return removed ? "ok" : FAILURE;
            }
            case "feedback/save.do" -> {
                insert("feedback", json(form, "feedback"));
                return "ok";
            }
            case "community/add_msg.do" -> {
                insert("msgs", json(form, "m"));
                return "ok";
            }
            case "community/query_msg.do" -> {
                JSONObject q = json(form, "m");
                return page(newestFirst(where("msgs", m -> Objects.equals(m.get("to_user_id"), q.get("user_id")))), q);
            }
            case "community/delete_msg.do" -> {
                Integer id = json(form, "m").getInteger("id");
                return table("msgs").removeIf(m -> id != null && id.equals(m.getInteger("id"))) ? "ok" : FAILURE;
            }
            case "community/add_post.do" -> {
                insert("posts", json(form, "p"));
                return "ok";
            }
            case "community/query_posts.do" -> {
                return page(newestFirst(table("posts")), json(form, "p"));
            }
            case "community/query_my_posts.do" -> {
                JSONObject q = json(form, "u");
                return page(newestFirst(where("posts", p -> Objects.equals(p.get("author_id"), q.get("user_id")))), sized(q));
            }
            case "community/query_follows.do" -> {
                JSONObject q = json(form, "f");
                return page(where("follows", f -> Objects.equals(f.getInteger("post_id"), q.getInteger("id"))), sized(q));
            }
            case "community/query_my_follows.do" -> {
                JSONObject q = json(form, "u");
                return page(newestFirst(where("follows", f -> Objects.equals(f.get("author_id"), q.get("user_id")))), sized(q));
            }
            case "community/add_community.do" -> {
                insert("communities", json(form, "c"));
                return "ok";
            }
            case "gm/find_all.do" -> {
                JSONObject q = json(form, "commodity");
                return JSON.toJSONString(where("commodities", c -> Objects.equals(c.get("type"), q.get("type"))));
            }
            default -> {
                return null;
            }
        }
    }

    private List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private List<JSONObject> where(String name, Predicate<JSONObject> test) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject row : table(name)) {
            if (test.test(row)) l.add(row);
        }
        return l;
    }

    private JSONObject find(String name, String id) {
        for (JSONObject row : table(name)) {
            if (id != null && id.equals(row.getString("id"))) return row;
        }
        return null;
    }

    private JSONObject user(String userId) {
        for (JSONObject row : table("users")) {
            if (userId != null && userId.equals(row.getString("user_id"))) return row;
        }
        return null;
    }

    /** Stores a row under the next id of its table. */
    private JSONObject insert(String name, JSONObject row) {
        row.put("id", lastId.merge(name, 1, Integer::sum));
        table(name).add(row);
        return row;
    }

    /** A user as the app is sent it: without the password hash. */
    private static JSONObject shown(JSONObject user) {
        JSONObject copy = (JSONObject) user.clone();
        copy.remove("pword");
        return copy;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> l = new ArrayList<>(rows);
        Collections.reverse(l);
        return l;
    }

    /** The rows from index count up to (not including) count_end. */
    private static String page(List<JSONObject> rows, JSONObject q) {
        int from = Math.max(0, q.getIntValue("count"));
        int to = q.containsKey("count_end") ? Math.min(rows.size(), q.getIntValue("count_end")) : rows.size();
        return JSON.toJSONString(from < to ? rows.subList(from, to) : List.of());
    }

    /** The post screens page by (offset, size): their count_end is a page size, not an end index. */
    private static JSONObject sized(JSONObject q) {
        q.put("count_end", q.getIntValue("count") + q.getIntValue("count_end"));
        return q;
    }

    /** Whether the dotted version v is before current (a missing part counts as 0). */
    private static boolean older(String v, String current) {
        String[] a = (v == null ? "" : v).split("\\D+"), b = current.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static JSONObject json(Map<String, String> form, String field) {
        return JSON.parseObject(form.get(field));
    }

    private static void readForm(String encoded, Map<String, String> form) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The image hosts answer the placeholder image; static.example answers the files under stubs/static. */
    private static void serveFile(HttpExchange ex, String host, String path) throws IOException {
        Path file = host.equals("static.example") ? STATIC.resolve(path.substring(1)) : DIR.resolve("placeholder.png");
        if (!Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        send(ex, file.toString().endsWith(".html") ? "text/html; charset=UTF-8" : "image/png", Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
