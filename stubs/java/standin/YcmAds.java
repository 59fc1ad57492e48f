package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad server of the SDK's ycm views (AdView, AdInterstitial, AdFullScreen,
 * AdVideo) at ads.ycm.example. It is not the real ad server: a plain stand-in answering from the
 * values in each request.
 * <ul>
 * <li>/cfg: the SDK config (run the speed test against /speed, report to /speedreport).</li>
 * <li>/ad?adspaceid&amp;adtype&amp;w&amp;h&amp;sw&amp;sh...: one ad for the ad space, of the kind adtype
 * asks for (101 banner, 102 full screen, 103 interstitial: html; 104 video: "prvd" with a video at
 * /video/ID.mp4). An empty ad space id gets no ad (no materials).</li>
 * <li>/track, /thd (the ad's third-party track), /speed, /speedreport: "ok"; /landing: a page.</li>
 * </ul>
 */
public final class YcmAds {
    static final String HOST = "ads.ycm.example";

    private YcmAds() {
    }

    /** Answers the request when it is for this host; false otherwise. */
    static boolean handle(HttpExchange ex) throws IOException {
        if (!HOST.equals(StandInServer.host(ex))) {
            return false;
        }
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String type = "application/json; charset=utf-8";
        String body;
        if (path.equals("/cfg")) {
            body = "{\"dotest\":1,\"testurl\":\"http://" + HOST + "/speed\",\"reporturl\":\"http://" + HOST + "/speedreport\"}";
        } else if (path.equals("/ad")) {
            body = ad(q);
        } else if (path.startsWith("/video/")) {
            body = "stand-in video " + path + "\n";
            type = "video/mp4";
        } else if (path.equals("/landing")) {
            body = "<html><body>Landing page of " + q.get("adspaceid") + "</body></html>";
            type = "text/html; charset=utf-8";
        } else {
            body = "ok";
            type = "text/plain";
        }
        return AdServer.reply(ex, type, body);
    }

    private static String ad(Map<String, String> q) {
        String space = q.getOrDefault("adspaceid", "");
        if (space.isEmpty()) {
            return "{\"materials\":[]}";
        }
        String adtype = q.getOrDefault("adtype", "101");
        boolean banner = adtype.equals("101");
        // the banner's size as the app asked for it (else 320x50); other kinds fill the screen
        String w = banner ? (num(q, "w") > 0 ? q.get("w") : "320") : q.getOrDefault("sw", "320");
        String h = banner ? (num(q, "h") > 0 ? q.get("h") : "50") : q.getOrDefault("sh", "480");
        String show = banner ? "33" : adtype.equals("102") ? "216" : adtype.equals("103") ? "65" : "217";
        String material = adtype.equals("104")
                ? "{\"type\":\"video\",\"w\":\"" + w + "\",\"h\":\"" + h + "\",\"url\":\"http://" + HOST + "/video/" + space + ".mp4\"}"
                : "{\"type\":\"img\",\"w\":\"" + w + "\",\"h\":\"" + h + "\",\"html\":\"<div style='width:100%;height:100%;"
                        + "background:#2a6;color:#fff'>Ad " + space + "</div>\"}";
        return "{\"aid\":\"" + space + "-" + adtype + "\",\"mid\":\"m1\",\"cid\":\"c1\",\"guid\":\"" + System.nanoTime()
                + "\",\"type\":\"" + (adtype.equals("104") ? "prvd" : "img") + "\",\"clickurl\":\"http://" + HOST
                + "/landing?adspaceid=" + space + "\",\"opensys\":0,\"rt\":\"5\",\"materials\":[" + material
                + "],\"tracks\":{\"" + show + "\":[\"http://" + HOST + "/thd?type=" + show + "&adspaceid=" + space + "\"]}}";
    }

    private static int num(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }
}
