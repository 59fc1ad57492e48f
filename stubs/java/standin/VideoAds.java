package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the video ad hosts (not the real ad server): a plain stand-in answering from the
 * request. GET /vast/ID answers a VAST document whose media file is /video/ID.mp4 on the same
 * host; GET /video/ID.mp4 answers that video's bytes ({@link #video}).
 */
public final class VideoAds {
    private VideoAds() {
    }

    /** The bytes served as the video ID. */
    public static byte[] video(String id) {
        return ("stand-in video " + id + "\n").repeat(64).getBytes(StandardCharsets.UTF_8);
    }

    /** Answers the request when it is one of these; false otherwise. */
    static boolean handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        if (path.startsWith("/vast/")) {
            String id = path.substring("/vast/".length());
            body = ("<VAST version=\"2.0\"><Ad id=\"" + id + "\"><InLine><AdSystem>stand-in</AdSystem>"
                    + "<Creatives><Creative><Linear><MediaFiles><MediaFile type=\"video/mp4\">http://"
                    + StandInServer.host(ex) + "/video/" + id + ".mp4</MediaFile></MediaFiles></Linear>"
                    + "</Creative></Creatives></InLine></Ad></VAST>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        } else if (path.startsWith("/video/") && path.endsWith(".mp4")) {
            body = video(path.substring("/video/".length(), path.length() - ".mp4".length()));
            ex.getResponseHeaders().set("Content-Type", "video/mp4");
        } else {
            return false;
        }
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        return true;
    }
}
