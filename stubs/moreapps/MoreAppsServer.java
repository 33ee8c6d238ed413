// Stand-in for the more-apps server the home screen asks for its list of promoted apps
// (StartActivity's request to the apps-backend host, which can't be had here).
package moreapps;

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

/**
 * Serves the more-apps list from the file it is given (the JSON array that
 * {@code app.editor.overlay.StartActivityStringCallback} documents), on 127.0.0.1 and a free port.
 * Any path answers with the list, where every {@code {server}} is replaced by this server's
 * address; a path naming a file next to the list (e.g. {@code /icon1.png}) answers with that file,
 * so the list's icons can be served too.
 */
public class MoreAppsServer implements HttpHandler {

    private final File listFile;
    private final HttpServer server;

    public MoreAppsServer(File listFile) throws IOException {
        this.listFile = listFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** This server's address, e.g. "http://127.0.0.1:40123", without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(listFile.getParentFile(), new File(exchange.getRequestURI().getPath()).getName());
        byte[] body;
        String type;
        if (file.isFile() && !file.equals(listFile)) {
            body = Files.readAllBytes(file.toPath());
            type = file.getName().endsWith(".png") ? "image/png" : "application/octet-stream";
        } else {
            String list = new String(Files.readAllBytes(listFile.toPath()), StandardCharsets.UTF_8);
            body = list.replace("{server}", url()).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
