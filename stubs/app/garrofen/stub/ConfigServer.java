// Stand-in for the remote config server (https://config-host.example/en/api/v1/), which can't be
// reached here. A small HTTP server on 127.0.0.1 (ephemeral port) that serves a config file to
// requests carrying the right token. Point AppHelper.client at the base URL start() returns.
package app.garrofen.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Answers {@code GET <base>remote/config/application/<packageName>/} (RemoteConfigApi's path) sent
 * with the header {@code Authorization: Token <token>} with {@code {"time": minutes, "data": "<the
 * config file's text>"}}. A wrong or missing token gets 401, any other path 404. The file is read
 * on every request, so a test can change it between requests.
 */
public final class ConfigServer {

    /** The base path of the real server's URL. */
    public static final String BASE_PATH = "/en/api/v1/";

    private static final Pattern CONFIG_PATH =
            Pattern.compile(Pattern.quote(BASE_PATH) + "remote/config/application/[^/]+/");

    private static HttpServer server;

    /** Path and query of every request received since the last start, oldest first. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private ConfigServer() {
    }

    /**
     * Starts the server, answering "time" with the given minutes, and returns its base URL, for
     * example "http://127.0.0.1:41234/en/api/v1/". A running server is stopped first.
     */
    public static synchronized String start(final String token, final File configFile, final int minutes)
            throws IOException {
        stop();
        requests.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getRawPath();
                String query = exchange.getRequestURI().getRawQuery();
                requests.add(query == null ? path : path + "?" + query);
                try {
                    if (!CONFIG_PATH.matcher(path).matches()) {
                        send(exchange, 404, "{\"detail\": \"Not found.\"}");
                    } else if (!("Token " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                        send(exchange, 401, "{\"detail\": \"Invalid token.\"}");
                    } else {
                        JsonObject body = new JsonObject();
                        body.addProperty("time", minutes);
                        body.addProperty("data",
                                new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8));
                        send(exchange, 200, body.toString());
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** Stops the server, if one is running. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
