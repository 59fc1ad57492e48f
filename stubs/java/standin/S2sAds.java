package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad server's server-to-server banner answers (not the real ad server; a plain
 * stand-in answering from the values in each request):
 * <ul>
 * <li>POST api2.*&#47;ad/338/APPID/TYPE with the form field adsize=1 or 15 (adp.adapters.MoneyS2sAdapter
 * in a banner): an html ad of the requested size (P02 x P03) whose image is /s2s/img.png on the same
 * host and whose link (la_type 3, opened in the SDK's browser) is /s2s/landing?appid=APPID, with
 * impression and click urls /s2s/thd?appid=APPID&amp;ev=imp|clk. For an app a test marked with
 * {@link #fill} false: status 0 and no ad.</li>
 * <li>/s2s/thd: "ok"; /s2s/landing: a page; /s2s/img.png: an image.</li>
 * </ul>
 * The body of a POST is read by {@link AdServer} and handed on as the exchange attribute "body".
 */
public final class S2sAds {
    /** Apps whose requests get no ad. */
    private static final Set<String> noFill = ConcurrentHashMap.newKeySet();

    private S2sAds() {
    }

    /** Whether the app's banner requests get an ad (a test's own call; the default is true). */
    public static void fill(String appid, boolean fill) {
        if (fill) {
            noFill.remove(appid);
        } else {
            noFill.add(appid);
        }
    }

    static boolean handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = form((String) ex.getAttribute("body"));
        String[] parts = path.split("/");
        String adsize = form.get("adsize");
        if (path.startsWith("/ad/338/") && parts.length > 4 && ("1".equals(adsize) || "15".equals(adsize))) {
            return AdServer.reply(ex, AdServer.XML, ad(StandInServer.host(ex), parts[3], parts[4], form));
        }
        return AdServer.adPages(ex, "/s2s/");
    }

    private static String ad(String host, String appid, String type, Map<String, String> form) {
        if (noFill.contains(appid)) {
            return "<?xml version=\"1.0\"?><MogoADJson><status>0</status><type>" + type + "</type></MogoADJson>";
        }
        String back = "http://" + host + "/s2s/";
        String w = form.getOrDefault("P02", "320");
        String h = form.getOrDefault("P03", "50");
        String html = "<html><body style=\"margin:0\"><a href=\"" + back + "landing?appid=" + appid + "\"><img src=\""
                + back + "img.png\" width=\"" + w + "\" height=\"" + h + "\"/></a></body></html>";
        return AdServer.s2sAd(type, "<sid>" + appid + "-s2s</sid><adid>" + appid + "-s2s</adid><ad_html>"
                + AdServer.escape(html) + "</ad_html><wh>" + w + "," + h + "</wh><la_type>3</la_type>",
                back + "thd?appid=" + appid + "&amp;ev=");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        if (body == null) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
