package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the ad server's interstitial and video answers (not the real ad server; a plain
 * stand-in answering from the values in each request):
 * <ul>
 * <li>POST api2.*&#47;ad/338/APPID/TYPE with the form field adsize=6 (interstitial.MoneyInterstitial's
 * server-to-server adapter): an html ad whose real_ad image is /itl/img.png on the same host, with
 * impression and click urls /itl/thd?appid=APPID&amp;ev=imp|clk; adsize=11 (the video interstitial): a video ad whose
 * VAST document is /vast/APPID (answered by {@link VideoAds}).</li>
 * <li>ins.*&#47;ins/req|chnc|imp|clk/... (the interstitial's counts), /itl/thd: "ok"; /itl/landing: a
 * page; /itl/img.png: an image; /addownload (the offline ad list): an empty list.</li>
 * </ul>
 * The body of a POST is read by {@link AdServer} and handed on as the exchange attribute "body".
 */
final class ItlAds {
    private ItlAds() {
    }

    static boolean handle(HttpExchange ex) throws IOException {
        String host = StandInServer.host(ex);
        String path = ex.getRequestURI().getPath();
        String form = "&" + ex.getAttribute("body") + "&";
        String[] parts = path.split("/");
        if (path.startsWith("/ad/338/") && parts.length > 4 && form.contains("&adsize=6&")) {
            return AdServer.reply(ex, AdServer.XML, interstitial(host, parts[3], parts[4]));
        } else if (path.startsWith("/ad/338/") && parts.length > 4 && form.contains("&adsize=11&")) {
            return AdServer.reply(ex, AdServer.XML, video(host, parts[3], parts[4]));
        } else if (path.startsWith("/ins/")) {
            return AdServer.reply(ex, AdServer.TEXT, "ok");
        } else if (path.equals("/addownload")) {
            return AdServer.reply(ex, AdServer.TEXT, "[]");
        }
        return AdServer.adPages(ex, "/itl/");
    }

    private static String interstitial(String host, String appid, String type) {
        String back = "http://" + host + "/itl/";
        String html = "<html><body style=\"margin:0\"><a href=\"" + back + "landing?appid=" + appid
                + "\"><img real_ad=\"1\" src=\"" + back + "img.png\" width=\"100%\"/></a></body></html>";
        return AdServer.s2sAd(type, "<sid>" + appid + "-itl</sid><adid>" + appid + "-itl</adid><ad_html>"
                + AdServer.escape(html) + "</ad_html><wh>320,400</wh><la_type>0</la_type>",
                back + "thd?appid=" + appid + "&amp;ev=");
    }

    private static String video(String host, String appid, String type) {
        return AdServer.s2sAd(type, "<reward>1</reward><la_type>0</la_type><vast_ad>http://" + host + "/vast/" + appid
                + "</vast_ad>", "http://" + host + "/itl/thd?appid=" + appid + "&amp;ev=");
    }
}
