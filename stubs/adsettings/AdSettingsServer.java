// Stand-in for the ad-settings server that splash asks for its settings, which can't be had here:
// it answers every GET on 127.0.0.1, whatever the path, with the JSON file that it is given.
package adsettings;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class AdSettingsServer {

    private AdSettingsServer() {
    }

    /** Starts serving settings on a free port of 127.0.0.1; getAddress() tells which. */
    public static HttpServer start(final Path settings) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(settings);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
