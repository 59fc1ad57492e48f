package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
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
        String[] parts = path.split("/");
        if (host.startsWith("cus.") && path.startsWith("/ad/") && parts.length > 4 && "338".equals(parts[3])) {
            return AdServer.reply(ex, AdServer.JSON, noFill.contains(parts[4]) ? "{}" : ad(host, parts));
        } else if (path.startsWith("/pclk/")) {
            return AdServer.reply(ex, AdServer.TEXT, "ok");
        }
        return AdServer.adPages(ex, "/house/");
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
