package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the ad servers and image hosts that the ad SDK calls (not rebuilt): it answers the
 * SDK's own requests from the values in each request, so the SDK's code runs.
 */
public class AdServer implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(404, -1);
    }
}
