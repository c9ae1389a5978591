package watchfaceserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the watch-face catalogue server (the app reads &lt;base URL&gt;/watch_face/index.json, the list
 * watch_face.json, the faces' previews and their .bin files from it; the base URL is the setting
 * pref_watch_face_server). It runs on this machine and serves the files put in its folder: a GET of
 * &lt;base URL&gt;/&lt;path&gt; answers the file &lt;folder&gt;/&lt;path&gt; (404 when there is none, or when the path
 * leaves the folder). It holds no catalogue of its own.
 */
public final class WatchFaceServer {
    private final HttpServer server;
    private final File folder;

    public WatchFaceServer(File folder) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                File file = new File(this.folder, exchange.getRequestURI().getPath()).getCanonicalFile();
                boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile()
                        && file.getPath().startsWith(this.folder.getPath() + File.separator);
                byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
                if (found && file.getName().endsWith(".json")) {
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
                exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                if (found) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** The address to set as the app's base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
