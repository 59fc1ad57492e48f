package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the ad server's splash answers (not the real ad server; a plain stand-in answering
 * from the values in each request):
 * <ul>
 * <li>POST api2.*&#47;ad/338/APPID/TYPE with the form field adsize=12 (splash.MoneySplash's
 * server-to-server adapter): a splash ad to store for the next start, shown 3 s, with its image
 * /splash/img.png on the same host and impression and click urls /splash/thd?appid=APPID&amp;ev=imp|clk.</li>
 * <li>/exrequest.ashx, /exmet.ashx, /blank.ashx (the splash's request, impression and blank
 * counts), /splash/thd: "ok"; /splash/landing: a page; /splash/img.png: an image.</li>
 * </ul>
 */
final class SplashAds {
    private SplashAds() {
    }

    static boolean handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String form = "&" + ex.getAttribute("body") + "&";
        String[] parts = path.split("/");
        if (path.startsWith("/ad/338/") && parts.length > 4 && form.contains("&adsize=12&")) {
            String back = "http://" + StandInServer.host(ex) + "/splash/";
            return AdServer.reply(ex, AdServer.XML, AdServer.s2sAd(parts[4], "<sid>" + parts[3] + "-splash</sid><adid>"
                    + parts[3] + "-splash</adid><ad_splash><url>" + back + "img.png</url></ad_splash><adt>3</adt>"
                    + "<ade>991231</ade><link>" + back + "landing</link><la_type>0</la_type>",
                    back + "thd?appid=" + parts[3] + "&amp;ev="));
        } else if (path.equals("/exrequest.ashx") || path.equals("/exmet.ashx") || path.equals("/blank.ashx")) {
            return AdServer.reply(ex, AdServer.TEXT, "ok");
        }
        return AdServer.adPages(ex, "/splash/");
    }
}
