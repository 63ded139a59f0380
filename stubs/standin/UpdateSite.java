// Stand-in for the update site that the update checker asks: it answers every request on a
// loopback port with the version it was started with, as plain text.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateSite {

    /** Port 0 takes a free port; getAddress().getPort() tells which. */
    public static HttpServer start(int port, String version) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = version.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Arguments: PORT VERSION. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("update site on 127.0.0.1:" + args[0] + " answers " + args[1]);
    }
}
