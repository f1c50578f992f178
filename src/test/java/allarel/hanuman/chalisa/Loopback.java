package allarel.hanuman.chalisa;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Sends the app's https requests to http://127.0.0.1 on the given port, with the request's own
 * path and query, so that tests and the start reach the ad-settings stand-in and nothing else.
 */
final class Loopback {

    private static final String PORT = "loopback.port";

    private Loopback() {
    }

    static void route(int port) {
        boolean routed = System.getProperty(PORT) != null;
        System.setProperty(PORT, String.valueOf(port));
        if (routed) {
            return; // the factory is set once per JVM and reads the port on every request
        }
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", "127.0.0.1", Integer.getInteger(PORT), url.getFile()).openConnection();
            }
        });
    }
}
