package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the ad server's splash answers (not the real ad server; a plain stand-in answering
 * from the values in each request):
 * <ul>
 * <li>POST api2.*&#47;ad/338/APPID/TYPE with the form field adsize=12 (splash.MoneySplash's
 * server-to-server adapter): a splash ad to store for the next start, shown 3 s, with its image
 * /splash/img.png on the same host and impression and click urls /splash/thd?appid=APPID&amp;ev=imp|clk.</li>
 * <li>/exrequest.ashx, /exmet.ashx, /blank.ashx (the splash's request, impression and blank
 * counts), /splash/thd and /splash/landing: "ok"; /splash/img.png: an image.</li>
 * </ul>
 */
final class SplashAds {
    private SplashAds() {
    }

    static boolean handle(HttpExchange ex) throws IOException {
        String host = StandInServer.host(ex);
        String path = ex.getRequestURI().getPath();
        String form = "&" + ex.getAttribute("body") + "&";
        String[] parts = path.split("/");
        String type = "text/plain";
        byte[] body;
        if (path.startsWith("/ad/338/") && parts.length > 4 && form.contains("&adsize=12&")) {
            String back = "http://" + host + "/splash/";
            String thd = back + "thd?appid=" + parts[3] + "&amp;ev=";
            body = ("<?xml version=\"1.0\"?><MogoADJson><status>0</status><type>" + parts[4] + "</type><sid>"
                    + parts[3] + "-splash</sid><adid>" + parts[3] + "-splash</adid><ad_splash><url>" + back
                    + "img.png</url></ad_splash><adt>3</adt><ade>991231</ade><link>" + back + "landing</link>"
                    + "<la_type>0</la_type><imp_url><url>" + thd + "imp</url></imp_url><clk_url><url>" + thd
                    + "clk</url></clk_url></MogoADJson>").getBytes(StandardCharsets.UTF_8);
            type = "text/xml; charset=utf-8";
        } else if (path.equals("/exrequest.ashx") || path.equals("/exmet.ashx") || path.equals("/blank.ashx")
                || path.equals("/splash/thd") || path.equals("/splash/landing")) {
            body = "ok".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/splash/img.png")) {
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
}
