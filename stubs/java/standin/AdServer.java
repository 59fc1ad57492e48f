package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad servers that the ad SDK (com.zentetec) calls: the config server
 * (cfg.&lt;second&gt;&lt;third&gt;, /cf/...), the audience report and the impression and click
 * counters (imp.*: /stat/..., /clk/...). It is not the real ad server: it answers the SDK's own
 * requests from the values in each request so the SDK's code runs, and keeps every request it got so
 * tests can see the counts. Requests it does not know get 404.
 */
public class AdServer implements HttpHandler {
    /** Every request as host + path + query, in arrival order. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Config replies a test set for an app id, instead of the built one. */
    private final Map<String, String> configReplies = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(StandInServer.host(exchange) + path + (query == null ? "" : "?" + query));
        exchange.setAttribute("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (YcmAds.handle(exchange) || NativeAds.handle(exchange) || ItlAds.handle(exchange) || SplashAds.handle(exchange)
                || VideoAds.handle(exchange) || AppDownloads.handle(exchange) || CpaCounts.handle(exchange)
                || HouseAds.handle(exchange) || S2sAds.handle(exchange)) {
            return;
        }
        if (path.startsWith("/cf/")) {
            config(exchange, path);
        } else if (path.equals("/Audiance.ashx") || path.equals("/InstalledApp.ashx")
                || path.startsWith("/stat/") || path.startsWith("/clk/")) {
            reply(exchange, JSON, "ok");
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    /**
     * /cf/338/&lt;appid&gt;/&lt;country&gt;/&lt;adType&gt;/&lt;timestamp&gt;: a config whose rations are
     * the SDK's own ad types, the house ad (type 9) and the server-to-server ad (type 2000), keyed by
     * the app id.
     */
    private void config(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        String appid = parts.length > 3 ? parts[3] : "";
        String reply = configReplies.get(appid);
        if (reply == null) {
            reply = "{\"app\":{\"c\":30,\"t\":0,\"clo\":0,\"cl\":0,\"l\":0,\"br\":\"\",\"ts\":\"1\",\"ver\":\"1\"},"
                    + "\"rts\":[" + ration(appid, 9, "house", 50, 1) + "," + ration(appid, 2000, "s2s", 50, 2) + "]}";
        }
        reply(exchange, JSON, reply);
    }

    private static String ration(String appid, int type, String name, int weight, int priority) {
        return "{\"id\":\"" + appid + type + "\",\"ty\":" + type + ",\"n\":\"" + name + "\",\"w\":" + weight
                + ",\"p\":" + priority + ",\"k\":\"" + appid + "\"}";
    }

    static final String JSON = "application/json; charset=utf-8", XML = "text/xml; charset=utf-8", TEXT = "text/plain";

    /** Answers 200 with the body of that content type; true, for the handlers' "answered". */
    static boolean reply(HttpExchange exchange, String type, String body) throws IOException {
        return reply(exchange, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static boolean reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    /**
     * The urls an ad names under its prefix (e.g. "/house/"): thd (its impression and click urls)
     * answers "ok", landing a page, img.png an image; false for other paths.
     */
    static boolean adPages(HttpExchange exchange, String prefix) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(prefix + "thd")) {
            return reply(exchange, TEXT, "ok");
        } else if (path.equals(prefix + "landing")) {
            return reply(exchange, "text/html; charset=utf-8",
                    "<html><body><h1>Ad</h1><p>" + exchange.getRequestURI().getQuery() + "</p></body></html>");
        } else if (path.equals(prefix + "img.png")) {
            return reply(exchange, "image/png", Files.readAllBytes(Path.of("stubs/placeholder.png")));
        }
        return false;
    }

    /**
     * A server-to-server ad answer (status 0) of the type with the fields, whose impression and click
     * urls are thd + "imp" and thd + "clk".
     */
    static String s2sAd(String type, String fields, String thd) {
        return "<?xml version=\"1.0\"?><MogoADJson><status>0</status><type>" + type + "</type>" + fields
                + "<imp_url><url>" + thd + "imp</url></imp_url><clk_url><url>" + thd + "clk</url></clk_url></MogoADJson>";
    }

    /** The text escaped for XML. */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Makes the config server answer this body for the app id (a test's own call). */
    public void setConfigReply(String appid, String body) {
        configReplies.put(appid, body);
    }

    /** The requests whose path starts with the prefix, e.g. "/cf/", "/stat/", "/clk/". */
    public List<String> requests(String pathPrefix) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (String request : requests) {
                String path = request.substring(Math.max(request.indexOf('/'), 0));
                if (path.startsWith(pathPrefix)) {
                    found.add(request);
                }
            }
        }
        return found;
    }
}
