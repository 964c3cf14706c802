/*
 * Stand-in for the wallpaper web API (api.php on https://api.example and https://wallpapers.example)
 * and its image host (https://wallpapers.example/superhero_wallpaper/upload/): an HTTPS server on
 * 127.0.0.1:443 answering from stubs/data and stubs/images. Tests reach it through the hosts file
 * and trust store named in surefire's argLine (pom.xml).
 */
package stubs;

import com.sun.net.httpserver.*;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.stream.Stream;
import javax.net.ssl.*;

public final class WallpaperApiServer {
    private static final String UPLOAD = "/superhero_wallpaper/upload/";
    private static final String IMAGES = "https://wallpapers.example" + UPLOAD;
    private static WallpaperApiServer running;

    private HttpsServer server;
    /** In a Robolectric sandbox's copy of this class: the application class loader's running server. */
    private final Object main;
    private volatile boolean stopped;
    // The rows of the data files (columns named by their first lines); column 2 is an image.
    private final List<String[]> categories = read("categories");
    private final List<String[]> wallpapers = read("wallpapers");

    /** Starts the server once per JVM (again if it was stopped) and returns the running one. */
    public static synchronized WallpaperApiServer start() throws Exception {
        // Each Robolectric sandbox loads its own copy of this class; the JVM's one server is the
        // application class loader's copy, to which the others hand on.
        Class<?> app = ClassLoader.getSystemClassLoader().loadClass(WallpaperApiServer.class.getName());
        Object main = app == WallpaperApiServer.class ? null : app.getMethod("start").invoke(null);
        if (running == null || running.stopped || running.main != main) {
            running = new WallpaperApiServer(main);
        }
        return running;
    }

    private WallpaperApiServer(Object main) throws Exception {
        this.main = main;
        if (main != null) {
            return;
        }
        // Its key is in the PKCS12 file that the test JVM trusts.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), password);
        KeyManagerFactory factory = KeyManagerFactory.getInstance("PKIX");
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        stopped = true;
        try {
            if (main == null) {
                server.stop(0);
            } else {
                main.getClass().getMethod("stop").invoke(main);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String[]> read(String name) throws IOException {
        List<String> lines = Files.readAllLines(Path.of("stubs/data", name + ".tsv"));
        return lines.stream().skip(1).map(line -> line.split("\t")).toList();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = "&" + exchange.getRequestURI().getRawQuery() + "&";
        String image = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        String type = "image/png";
        if (path.equals("/superhero_wallpaper/api/api.php")) {
            String json = answer(query.replaceFirst(".*&action=([^&]*)&.*", "$1"),
                    Integer.parseInt(query.replaceFirst(".*&offset=([0-9]+)&.*|.*", "0$1")));
            body = json == null ? null : json.getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (path.equals(UPLOAD + image)
                && Stream.of(categories, wallpapers).flatMap(List::stream).anyMatch(row -> row[2].equals(image))) {
            body = Files.readAllBytes(Path.of("stubs/images", image));
        }
        // A 404 has a body too: Volley fails on an empty error stream.
        exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? 9 : body.length);
        exchange.getResponseBody().write(body == null ? "Not found".getBytes(StandardCharsets.UTF_8) : body);
        exchange.close();
    }

    /** The JSON array for an action (of a list, the 12 rows after row `offset`); null for an unknown one. */
    private String answer(String action, int offset) {
        StringJoiner json = new StringJoiner(",", "[", "]");
        List<String[]> rows = new ArrayList<>(wallpapers);
        if (action.equals("get_category")) {
            for (String[] c : categories) {
                long total = wallpapers.stream().filter(w -> w[8].equals(c[0])).count();
                json.add(object("category_id", c[0], "category_name", c[1],
                        "category_image", IMAGES + c[2], "total_wallpaper", String.valueOf(total)));
            }
            return json.toString();
        } else if (action.equals("get_popular")) {
            rows.sort(Comparator.comparingInt(w -> -Integer.parseInt(w[4])));
        } else if (action.equals("get_recent")) {
            rows.sort(Comparator.comparing((String[] w) -> w[1]).reversed());
        } else if (action.equals("get_random")) {
            // A fixed shuffle: by a hash of image_id (its hashCode times a golden-ratio constant).
            rows.sort(Comparator.comparingInt(w -> w[0].hashCode() * 0x9E3779B1));
        } else {
            return null;
        }
        for (int no = offset + 1; no <= Math.min(offset + 12, rows.size()); no++) {
            String[] w = rows.get(no - 1);
            String category = categories.stream().filter(c -> c[0].equals(w[8])).findFirst().get()[1];
            json.add(object("no", String.valueOf(no), "image_id", w[0], "image_upload", w[1],
                    "image_url", IMAGES + w[2], "type", w[3], "view_count", Integer.valueOf(w[4]),
                    "download_count", Integer.valueOf(w[5]), "featured", w[6], "tags", w[7],
                    "category_id", w[8], "category_name", category));
        }
        return json.toString();
    }

    /** A JSON object of the given names and values (strings, or numbers). */
    private static String object(Object... namesAndValues) {
        StringJoiner json = new StringJoiner(",", "{", "}");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            json.add(quote(namesAndValues[i]) + ":" + (value instanceof Integer ? value : quote(value)));
        }
        return json.toString();
    }

    /** A JSON string (the data files hold no control characters). */
    private static String quote(Object text) {
        return '"' + text.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
