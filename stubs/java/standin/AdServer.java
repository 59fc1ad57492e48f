package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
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
            reply(exchange, 200, "ok");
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
        reply(exchange, 200, reply);
    }

    private static String ration(String appid, int type, String name, int weight, int priority) {
        return "{\"id\":\"" + appid + type + "\",\"ty\":" + type + ",\"n\":\"" + name + "\",\"w\":" + weight
                + ",\"p\":" + priority + ",\"k\":\"" + appid + "\"}";
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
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
