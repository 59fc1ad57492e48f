package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native ad server (com.zentetec.natives: the hosts of natives.util.MoneyRequestDomain,
 * cfg/cus/imp/clk.adserver.example, and api2.adserver.com). It is not the real ad server: a plain
 * stand-in answering from the values in each request.
 * <ul>
 * <li>/cf/338/APPID/COUNTRY/208/TS: a config asking for 2 ads (adn) from the house ad (type 9) and
 * the server-to-server ad (type 2000).</li>
 * <li>/native/TYPE/338/APPID[/NID]?ad_num=N: N ads of that type, each with a creative and an
 * impression and a click url back to this host.</li>
 * <li>/nat/req|imp|clk/... (the SDK's counts) and /nat/thd (the ads' own urls): "ok".</li>
 * </ul>
 * A test may set another reply for an app id (setConfigReply, setAdsReply).
 */
public final class NativeAds {
    private static final Map<String, String> configReplies = new ConcurrentHashMap<>();
    private static final Map<String, String> adsReplies = new ConcurrentHashMap<>();

    private NativeAds() {
    }

    /** The config body for the app id; "" answers HTTP 500. */
    public static void setConfigReply(String appid, String body) {
        configReplies.put(appid, body);
    }

    /** The ad body for the app id; "" answers HTTP 500. */
    public static void setAdsReply(String appid, String body) {
        adsReplies.put(appid, body);
    }

    static boolean handle(HttpExchange ex) throws IOException {
        String host = StandInServer.host(ex);
        if (!host.matches("\\w+\\.adserver(-test)?\\.(example|com)")) {
            return false;
        }
        String path = ex.getRequestURI().getPath();
        String[] parts = path.split("/");
        String body;
        if (path.startsWith("/cf/") && parts.length > 3) {
            body = configReplies.getOrDefault(parts[3], "{\"app\":{\"adn\":2,\"l\":0,\"ts\":\"1\",\"ver\":\"1\"},\"rts\":["
                    + "{\"id\":\"n9\",\"ty\":9,\"n\":\"house\",\"w\":50,\"p\":1,\"k\":\"" + parts[3] + "\"},"
                    + "{\"id\":\"n2000\",\"ty\":2000,\"n\":\"s2s\",\"w\":50,\"p\":2,\"k\":\"" + parts[3] + "\"}]}");
        } else if (path.startsWith("/native/") && parts.length > 4) {
            body = adsReplies.getOrDefault(parts[4], ads(host, parts[2], parts[4], ex.getRequestURI().getRawQuery()));
        } else if (path.startsWith("/nat/")) {
            body = "ok";
        } else {
            return false;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(bytes.length == 0 ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    private static String ads(String host, String type, String appid, String query) {
        int count = 1;
        if (query != null && query.matches("ad_num=\\d+.*")) {
            count = Integer.parseInt(query.substring(7).split("&")[0]);
        }
        StringBuilder ads = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String adid = appid + "-" + type + "-" + i;
            String back = "http://" + host + "/nat/thd?adid=" + adid + "&ev=";
            ads.append(i == 0 ? "" : ",").append("{\"adid\":\"").append(adid).append("\",\"type\":").append(type)
                    .append(",\"nwid\":").append(type).append(",\"creative\":{\"title\":\"Ad ").append(adid)
                    .append("\",\"content\":\"Native ad ").append(i + 1).append(" of ").append(count)
                    .append("\",\"latype\":1,\"link\":\"http://").append(host).append("/nat/landing?adid=").append(adid)
                    .append("\",\"rating\":4.5,\"icon\":{\"w\":64,\"h\":64,\"url\":\"http://").append(host)
                    .append("/nat/icon.png\"},\"image\":{\"w\":320,\"h\":180,\"url\":\"http://").append(host)
                    .append("/nat/image.png\"}},\"impurl\":[\"").append(back).append("imp\"],\"clkurl\":[\"")
                    .append(back).append("clk\"]}");
        }
        return "{\"ads\":[" + ads + "]}";
    }
}
