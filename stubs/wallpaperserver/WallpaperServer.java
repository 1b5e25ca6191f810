package wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the app's wallpaper server, which cannot be reached from here. It serves a folder
 * over HTTP on 127.0.0.1: "wallpapers.json" lists the categories (the pictures in "Thumbnail/"),
 * "category/wallpapers.json" lists one category's pictures, and any other path is a picture.
 */
public final class WallpaperServer {
    /** The sample pictures that ship with this stand-in. */
    public static final Path SAMPLES = Paths.get("stubs", "wallpaper-server");
    public final Path root;
    public final HttpServer server;

    public WallpaperServer(Path root, int port) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give BaseAPIWP, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getPath(), StandardCharsets.UTF_8.name()).substring(1);
        Path file = root.resolve(path).normalize();
        byte[] body;
        String type;
        if (path.equals("wallpapers.json") || path.endsWith("/wallpapers.json")) {
            Path folder = path.equals("wallpapers.json") ? root.resolve("Thumbnail") : file.getParent();
            body = list(folder);
            type = "application/json";
        } else if (file.startsWith(root) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            type = "image/png";
        } else {
            body = null;
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** {"wallpapers":[{"name":"a.png"},...]} for the pictures in folder, by name. */
    public byte[] list(Path folder) throws IOException {
        String items = "";
        if (folder.startsWith(root) && Files.isDirectory(folder)) {
            try (Stream<Path> files = Files.list(folder)) {
                items = files.map(f -> f.getFileName().toString())
                        .filter(name -> name.endsWith(".png"))
                        .sorted()
                        .map(name -> "{\"name\":\"" + name + "\"}")
                        .collect(Collectors.joining(","));
            }
        }
        return ("{\"wallpapers\":[" + items + "]}").getBytes(StandardCharsets.UTF_8);
    }
}
