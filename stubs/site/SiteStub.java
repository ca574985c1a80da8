/*
 * The site's stand-in, not the real site: a small HTTP server on 127.0.0.1 that builds the answers
 * of the site's API and images from a catalogue file (stubs/catalogue.txt, or another one named
 * when it starts). Each image is a plain one-colour picture in the wallpaper's colour at its
 * kind's size, made when asked.
 * Run alone: java -cp <test class path> site.SiteStub [catalogue] [port]
 */
package site;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Loads the catalogue's category and wallpaper lines into two maps once, in start, then serves two
 * URL contexts from them on a cached thread pool: api picks an action from the decoded query and
 * answers with Gson JSON, and image draws a filled rectangle sized by SIZES and encodes it as PNG
 * when the format is png and as JPEG otherwise. Wallpapers are keyed by id, a dot and format,
 * which is the same path segment image looks up, and preview urls are built from the request's
 * Host header.
 */
public class SiteStub {
    private static final Map<String, int[]> SIZES = Map.of("pic_v", new int[]{540, 960},
            "pic_h", new int[]{960, 540}, "ico_v", new int[]{90, 160}, "ico_h", new int[]{160, 90},
            "orsrc", new int[]{1080, 1920});

    record Category(int id, int parent, String name) {
    }

    record Wallpaper(int id, String format, int category, Color colour, String tags) {
        String file() {
            return id + "." + format;
        }
    }

    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private final Map<String, Wallpaper> wallpapers = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? args[0] : "stubs/catalogue.txt",
                args.length > 1 ? Integer.parseInt(args[1]) : 8080));
    }

    /**
     * Reads the catalogue, starts serving on 127.0.0.1 (port 0 takes a free one) and returns the
     * site's root url.
     */
    public static String start(String catalogue, int port) throws IOException {
        SiteStub stub = new SiteStub();
        for (String line : Files.readAllLines(Paths.get(catalogue))) {
            String[] f = line.trim().split("\\s+", line.startsWith("category") ? 4 : 6);
            if (f[0].equals("category"))
                stub.categories.put(Integer.parseInt(f[1]), new Category(Integer.parseInt(f[1]),
                        f[2].equals("-") ? -1 : Integer.parseInt(f[2]), f[3]));
            else if (f[0].equals("wallpaper")) {
                Wallpaper w = new Wallpaper(Integer.parseInt(f[1]), f[2], Integer.parseInt(f[3]),
                        new Color(Integer.parseInt(f[4], 16)), f[5]);
                stub.wallpapers.put(w.file(), w);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/scripts/api.php", stub::api);
        server.createContext("/images/pages/", stub::image);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        String root = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Object body;
        switch (query.getOrDefault("action", "")) {
            case "categories":
                List<Object> groups = new ArrayList<>();
                for (Category group : categories.values()) {
                    if (group.parent() != -1)
                        continue;
                    List<Object> children = categories.values().stream()
                            .filter(c -> c.parent() == group.id())
                            .map(c -> Map.of("id", c.id(), "name", c.name()))
                            .collect(Collectors.toList());
                    groups.add(Map.of("id", group.id(), "name", group.name(),
                            "count", children.size(), "children", children));
                }
                body = groups;
                break;
            case "previews":
                int id = Integer.parseInt(query.getOrDefault("category", "-1"));
                body = previews(root, w -> id == -1 || w.category() == id
                        || categories.get(w.category()).parent() == id);
                break;
            case "search":
                List<String> words = Arrays.asList(query.getOrDefault("query", "")
                        .toLowerCase(Locale.ROOT).trim().split("\\s+"));
                body = previews(root, w -> {
                    Category category = categories.get(w.category());
                    Category parent = categories.get(category.parent());
                    String text = (w.tags() + " " + category.name() + " "
                            + (parent == null ? "" : parent.name())).toLowerCase(Locale.ROOT);
                    return words.stream().allMatch(text::contains);
                });
                break;
            default:
                send(exchange, 404, "text/plain", "unknown action".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> previews(String root, Predicate<Wallpaper> filter) {
        List<Object> previews = wallpapers.values().stream().filter(filter)
                .map(w -> Map.of("id", w.id(), "url", root + "images/pages/ico_v/" + w.file(),
                        "tags", w.tags()))
                .collect(Collectors.toList());
        return Map.of("previews", previews, "paging", Map.of(), "count", previews.size());
    }

    // /images/pages/<kind>/<id>: the wallpaper's colour at the kind's size, PNG or JPEG by its id.
    private void image(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/images/pages/".length())
                .split("/");
        int[] size = SIZES.get(parts[0]);
        Wallpaper wallpaper = parts.length == 2 ? wallpapers.get(parts[1]) : null;
        if (size == null || wallpaper == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(wallpaper.colour());
        graphics.fillRect(0, 0, size[0], size[1]);
        graphics.dispose();
        boolean png = wallpaper.format().equals("png");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, png ? "png" : "jpg", out);
        send(exchange, 200, png ? "image/png" : "image/jpeg", out.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
