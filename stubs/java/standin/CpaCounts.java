package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the SDK's count endpoints after a click (not the real ad server): a plain stand-in
 * that answers them (AdServer keeps each request). /cpa/... are the download, install and run
 * tracking links the ads hand out, /act/... the action report, /crashlog the crash log, /v1/evt the
 * event report (answered {"result":"0"}).
 */
final class CpaCounts {
    private CpaCounts() {
    }

    /** Answers the request when it is one of these; false otherwise. */
    static boolean handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith("/cpa/") && !path.startsWith("/act/") && !path.equals("/crashlog")
                && !path.equals("/v1/evt")) {
            return false;
        }
        byte[] body = (path.equals("/v1/evt") ? "{\"result\":\"0\"}" : "ok").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        return true;
    }
}
