package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad server's house-ad answers (not the real ad server; a plain stand-in answering
 * from the values in each request):
 * <ul>
 * <li>cus.*&#47;ad/TYPE/338/APPID/... (adp.adapters.PublicCustomAdapter, the paths of
 * util.MoneyRequestDomain's urlCustom, urlMogo, urlExchange, urlPremium and urlRecommend): a JSON
 * image ad of the requested type for the app, whose image is /house/img.png on the same host, whose
 * link (opened in the SDK's browser) is /house/landing?appid=APPID, with impression and click urls
 * /house/thd?appid=APPID&amp;ev=imp|clk. For an app a test marked with {@link #fill} false: no ad
 * ("{}").</li>
 * <li>/house/thd and /pclk/... (the second-click report of both SDK banners): "ok"; /house/landing: a
 * page; /house/img.png: an image.</li>
 * </ul>
 */
public final class HouseAds {
    /** Apps whose house-ad requests get no ad. */
    private static final Set<String> noFill = ConcurrentHashMap.newKeySet();

    private HouseAds() {
    }

    /** Whether the app's house-ad requests get an ad (a test's own call; the default is true). */
    public static void fill(String appid, boolean fill) {
        if (fill) {
            noFill.remove(appid);
        } else {
            noFill.add(appid);
        }
    }

    static boolean handle(HttpExchange ex) throws IOException {
        String host = StandInServer.host(ex);
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        String[] parts = path.split("/");
        String type = "text/plain";
        byte[] body;
        if (host.startsWith("cus.") && path.startsWith("/ad/") && parts.length > 4 && "338".equals(parts[3])) {
            body = (noFill.contains(parts[4]) ? "{}" : ad(host, parts)).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (path.equals("/house/thd") || path.startsWith("/pclk/")) {
            body = "ok".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/house/landing")) {
            body = ("<html><body><h1>House ad</h1><p>" + query + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.equals("/house/img.png")) {
            body = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
            type = "image/png";
        } else {
            return false;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    /** /ad/TYPE/338/APPID/...: an image ad (type 1) linking to the landing page (lnt 1). */
    private static String ad(String host, String[] parts) {
        String appid = parts[4];
        String back = "http://" + host + "/house/";
        String thd = back + "thd?appid=" + appid + "&ev=";
        return "{\"id\":\"" + appid + "-house" + parts[2] + "\",\"img\":\"" + back + "img.png\",\"img1\":\"\","
                + "\"type\":1,\"size\":\"320x50\",\"lnt\":1,\"lat\":1,\"pit\":0,\"lnk\":\"" + back
                + "landing?appid=" + appid + "\",\"adt\":\"3\",\"ade\":\"991231\",\"iurl\":[\"" + thd
                + "imp\"],\"curl\":[\"" + thd + "clk\"]}";
    }
}
