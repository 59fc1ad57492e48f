package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the ad server's interstitial and video answers (not the real ad server; a plain
 * stand-in answering from the values in each request):
 * <ul>
 * <li>POST api2.*&#47;ad/338/APPID/TYPE with the form field adsize=6 (interstitial.MoneyInterstitial's
 * server-to-server adapter): an html ad whose real_ad image is /itl/img.png on the same host, with
 * impression and click urls /itl/thd?appid=APPID&amp;ev=imp|clk; adsize=11 (the video interstitial): a video ad whose
 * VAST document is /vast/APPID (answered by {@link VideoAds}).</li>
 * <li>ins.*&#47;ins/req|chnc|imp|clk/... (the interstitial's counts), /itl/thd: "ok"; /itl/img.png: an
 * image; /addownload (the offline ad list): an empty list.</li>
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
        String type = "text/plain";
        byte[] body;
        if (path.startsWith("/ad/338/") && parts.length > 4 && form.contains("&adsize=6&")) {
            body = interstitial(host, parts[3], parts[4]).getBytes(StandardCharsets.UTF_8);
            type = "text/xml; charset=utf-8";
        } else if (path.startsWith("/ad/338/") && parts.length > 4 && form.contains("&adsize=11&")) {
            body = video(host, parts[3], parts[4]).getBytes(StandardCharsets.UTF_8);
            type = "text/xml; charset=utf-8";
        } else if (path.startsWith("/ins/") || path.equals("/itl/thd")) {
            body = "ok".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/itl/img.png")) {
            body = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
            type = "image/png";
        } else if (path.equals("/addownload")) {
            body = "[]".getBytes(StandardCharsets.UTF_8);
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

    private static String interstitial(String host, String appid, String type) {
        String back = "http://" + host + "/itl/";
        String thd = back + "thd?appid=" + appid + "&amp;ev=";
        String html = "<html><body style=\"margin:0\"><a href=\"http://" + host + "/itl/landing?appid=" + appid
                + "\"><img real_ad=\"1\" src=\"" + back + "img.png\" width=\"100%\"/></a></body></html>";
        return "<?xml version=\"1.0\"?><MogoADJson><status>0</status><type>" + type + "</type><sid>" + appid
                + "-itl</sid><adid>" + appid + "-itl</adid><ad_html>" + escape(html) + "</ad_html><wh>320,400</wh>"
                + "<la_type>0</la_type><imp_url><url>" + thd + "imp</url></imp_url><clk_url><url>" + thd
                + "clk</url></clk_url></MogoADJson>";
    }

    private static String video(String host, String appid, String type) {
        String thd = "http://" + host + "/itl/thd?appid=" + appid + "&amp;ev=";
        return "<?xml version=\"1.0\"?><MogoADJson><status>0</status><type>" + type + "</type><reward>1</reward>"
                + "<la_type>0</la_type><vast_ad>http://" + host + "/vast/" + appid + "</vast_ad><imp_url><url>" + thd
                + "imp</url></imp_url><clk_url><url>" + thd + "clk</url></clk_url></MogoADJson>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
