package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's app-update server and the hosts its download links point at (not the
 * real ad server): a plain stand-in answering from the request.
 * GET /avr/APPID/PACKAGE/VERSIONCODE/... answers the newest version published for PACKAGE (only a
 * test's own call to {@link #publish} publishes one) when it is newer than VERSIONCODE, else
 * ["empty"]. GET /download/NAME answers that file's bytes ({@link #file}); other names are not there.
 */
public final class AppDownloads {
    private static final Map<String, Integer> versions = new ConcurrentHashMap<>();
    private static final Map<String, String> notes = new ConcurrentHashMap<>();

    private AppDownloads() {
    }

    /** Publishes version versionCode of the app packageName, described by description. */
    public static void publish(String packageName, int versionCode, String description) {
        versions.put(packageName, versionCode);
        notes.put(packageName, description);
    }

    /** The bytes served as the file NAME. */
    public static byte[] file(String name) {
        return ("stand-in file " + name + "\n").repeat(2000).getBytes(StandardCharsets.UTF_8);
    }

    /** Answers the request when it is one of these; false otherwise. */
    static boolean handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] parts = path.split("/");
        byte[] body;
        if (path.startsWith("/avr/") && parts.length >= 5) {
            Integer latest = versions.get(parts[3]);
            if (latest != null && latest > Integer.parseInt(parts[4])) {
                body = ("{\"pk\":\"" + parts[3] + "\",\"vnu\":" + latest + ",\"vna\":\"" + latest + ".0\",\"des\":\""
                        + notes.get(parts[3]) + "\",\"url\":\"http://" + StandInServer.host(ex) + "/download/"
                        + parts[3] + "-" + latest + ".apk\",\"dt\":\"2024-01-01\",\"ut\":24}")
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                body = "[\"empty\"]".getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
            body = file(path.substring("/download/".length()));
        } else {
            return false;
        }
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        return true;
    }
}
