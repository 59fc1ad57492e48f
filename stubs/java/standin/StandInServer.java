package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the servers the app and its ad SDK call, which can't be had here: the app's backend
 * (the fixed address 203.0.113.10:8080 and the image hosts its data names, answered by
 * {@link Backend}) and the ad servers (answered by {@link AdServer}). It listens on 127.0.0.1 and is reached as an HTTP proxy:
 * {@link #start()} sets the JVM's http.proxyHost/http.proxyPort, so Volley and URL.openStream send
 * their requests here with the absolute address in the request line. No URL in the code is edited.
 * Clients that ignore the proxy find the ad hosts through stubs/hosts (-Djdk.net.hosts.file), which
 * maps them to 127.0.0.1; they reach port 80, which this server also takes when it is free.
 */
public class StandInServer implements HttpHandler {
    /** The backend's address, and the image and page hosts that its stored data names. */
    private static final java.util.Set<String> BACKEND_HOSTS = java.util.Set.of(
            "203.0.113.10", "images.example", "img.example", "static.example");

    private static StandInServer running;

    private final Backend backend = new Backend();
    private final AdServer adServer = new AdServer();
    private int port;

    /**
     * Starts the listeners once per JVM and points the JVM's HTTP proxy at them; returns this class
     * loader's server. Robolectric loads this class once per sandbox, so the listeners hand each
     * request to the server of the class loader that called start() last, kept under a system
     * property as a plain JDK type that every loader shares.
     */
    @SuppressWarnings("unchecked")
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer();
        }
        AtomicReference<HttpHandler> current;
        synchronized (System.getProperties()) {
            current = (AtomicReference<HttpHandler>) System.getProperties().get("standin.handler");
            if (current == null) {
                current = new AtomicReference<>();
                AtomicReference<HttpHandler> handler = current;
                HttpHandler listener = exchange -> handler.get().handle(exchange);
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
                http.createContext("/", listener);
                http.setExecutor(Executors.newCachedThreadPool());
                http.start();
                try {
                    HttpServer direct = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
                    direct.createContext("/", listener);
                    direct.setExecutor(Executors.newCachedThreadPool());
                    direct.start();
                } catch (IOException e) {
                    // port 80 is taken or not allowed: only proxied clients reach the stand-in
                }
                System.getProperties().put("standin.handler", current);
                System.setProperty("standin.port", String.valueOf(http.getAddress().getPort()));
            }
        }
        current.set(running);
        running.port = Integer.parseInt(System.getProperty("standin.port"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.port));
        System.setProperty("http.nonProxyHosts", "");
        return running;
    }

    public int getPort() {
        return port;
    }

    public Backend getBackend() {
        return backend;
    }

    public AdServer getAdServer() {
        return adServer;
    }

    /** The host a request is for: from the absolute address in a proxied request, else the Host header. */
    static String host(HttpExchange exchange) {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        }
        return host;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (BACKEND_HOSTS.contains(host(exchange))) {
                backend.handle(exchange);
            } else {
                adServer.handle(exchange);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }
}
