// Stand-in for the app's content server (which can't be had): serves config, catalogue, ratings, More apps and images on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's server setting (res/values/servers.xml, array hewa_servers) names two bases on one port,
 * http://127.0.0.1:PORT/a/ and .../b/, one per config source; both serve the same data. Paths, after the
 * optional source segment:
 * <ul>
 * <li>config/config2.json, config/config.json: the settings data files; "{port}" in them becomes this
 * server's port (alvaMoreServer points back here).</li>
 * <li>config/sync_remote_newest.php?top=&amp;syncSize=: catalogue rows with id above top, by id, at most syncSize.</li>
 * <li>config/sync_remote_ratings.php?orderColumn=&amp;category=&amp;beginIndex=&amp;lockWpSketchy=&amp;lockWpSfw=&amp;syncRatingsSize=&amp;top=:
 * one page of {subi_filename, subi_ratings}, id up to top, category ("All" = every one), permission range,
 * ordered by ratings (then title) or id, descending, or RANDOM().</li>
 * <li>config/add_remote_rating.php?filename=: adds one to that wallpaper's rating (kept while the server runs).</li>
 * <li>&lt;alvaMoreFolder&gt;apps.json and &lt;alvaMoreFolder&gt;&lt;package&gt;: the More-apps list and its icons.</li>
 * <li>banner/&lt;package&gt;: the icons of the config's house-banner apps.</li>
 * <li>thumb/&lt;filename&gt;, big/&lt;filename&gt;: a catalogue wallpaper's placeholder image (colour = id % 4).</li>
 * </ul>
 * Data files in this folder: config2.json, config.json, apps.json, catalogue.tsv and images/ (the last two
 * made by tools/make_wallam_db.py). Found under stubs/server from the working directory, or -Dstandin.dir.
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 18765;
    /** The path segments of the two bases in servers.xml, request code 0 and 1. */
    public static final String[] SOURCES = {"a", "b"};

    public final int port;
    /** config2.json as served; a test may change fields before the app asks. */
    public final JsonObject settings;
    /** Every path asked, with its query, in order of arrival. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public boolean verbose;

    private final File dir;
    private final List<Row> catalogue = new ArrayList<>();
    private final JsonObject apps;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private static class Row {
        int id;
        String filename;
        String title;
        String category;
        int ratings;
        int permission;
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, new File(System.getProperty("standin.dir", "stubs/server")));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : settingPort();
        StandInServer server = start(port);
        server.verbose = true;
        System.out.println("Stand-in content server on http://127.0.0.1:" + server.port + "/ (bases /a/ and /b/)");
    }

    /** The port of the first base in src/main/res/values/servers.xml, or DEFAULT_PORT. */
    static int settingPort() {
        try {
            String xml = new String(Files.readAllBytes(new File("src/main/res/values/servers.xml").toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<item>http://127\\.0\\.0\\.1:(\\d+)/").matcher(xml);
            if (m.find()) return Integer.parseInt(m.group(1));
        } catch (IOException ignored) {
        }
        return DEFAULT_PORT;
    }

    private StandInServer(int port, File dir) throws IOException {
        this.dir = dir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        settings = JsonParser.parseString(text("config2.json")).getAsJsonObject();
        apps = JsonParser.parseString(text("apps.json")).getAsJsonObject();
        for (String line : Files.readAllLines(new File(dir, "catalogue.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f[0].equals("id")) continue;
            Row row = new Row();
            row.id = Integer.parseInt(f[0]);
            row.filename = f[1];
            row.title = f[2];
            row.category = f[3];
            row.ratings = Integer.parseInt(f[4]);
            row.permission = Integer.parseInt(f[5]);
            catalogue.add(row);
        }
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private String text(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8)
                .replace("{port}", String.valueOf(port));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        if (verbose) System.out.println(exchange.getRequestMethod() + " " + (query == null ? path : path + "?" + query));
        path = URLDecoder.decode(path.substring(1), StandardCharsets.UTF_8);
        for (String source : SOURCES) {
            if (path.startsWith(source + "/")) {
                path = path.substring(source.length() + 1);
                break;
            }
        }
        Map<String, String> q = params(query);
        String moreFolder = settings.has("alvaMoreFolder") ? settings.get("alvaMoreFolder").getAsString() : "more/";
        try {
            if (path.equals("config/config2.json")) {
                json(exchange, settings);
            } else if (path.equals("config/config.json")) {
                send(exchange, 200, "application/json; charset=utf-8", text("config.json").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("config/sync_remote_newest.php")) {
                json(exchange, newest(Integer.parseInt(q.get("top")), Integer.parseInt(q.get("syncSize"))));
            } else if (path.equals("config/sync_remote_ratings.php")) {
                json(exchange, ratings(q.get("orderColumn"), q.get("category"), Integer.parseInt(q.get("beginIndex")),
                        Integer.parseInt(q.get("lockWpSketchy")), Integer.parseInt(q.get("lockWpSfw")),
                        Integer.parseInt(q.get("syncRatingsSize")), Integer.parseInt(q.get("top"))));
            } else if (path.equals("config/add_remote_rating.php")) {
                json(exchange, addRating(q.get("filename")));
            } else if (path.equals(moreFolder + "apps.json")) {
                json(exchange, apps);
            } else if (path.startsWith(moreFolder)) {
                icon(exchange, apps.getAsJsonArray("apps"), "balumMorePkg", path.substring(moreFolder.length()));
            } else if (path.startsWith("banner/")) {
                JsonElement list = settings.get("ahewaBannerBalumsList");
                icon(exchange, list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray(),
                        "ahewaBannerBalumPkg", path.substring("banner/".length()));
            } else if (path.startsWith("thumb/") || path.startsWith("big/")) {
                String kind = path.substring(0, path.indexOf('/'));
                Row row = find(path.substring(kind.length() + 1));
                if (row == null) notFound(exchange);
                else image(exchange, kind + "_" + (row.id % 4) + ".png");
            } else {
                notFound(exchange);
            }
        } catch (NumberFormatException | NullPointerException e) {
            // a missing or non-numeric parameter
            send(exchange, 400, "text/plain", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private JsonObject newest(int top, int size) {
        JsonArray list = new JsonArray();
        synchronized (catalogue) {
            List<Row> rows = new ArrayList<>();
            for (Row row : catalogue) if (row.id > top) rows.add(row);
            rows.sort(Comparator.comparingInt(r -> r.id));
            for (Row row : rows.subList(0, Math.max(0, Math.min(size, rows.size())))) {
                JsonObject o = new JsonObject();
                o.addProperty("subi_id", row.id);
                o.addProperty("subi_filename", row.filename);
                o.addProperty("subi_title", row.title);
                o.addProperty("subi_category", row.category);
                o.addProperty("subi_ratings", row.ratings);
                o.addProperty("subi_favorite", "");
                o.addProperty("subi_icheck", row.permission);
                list.add(o);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", 1);
        answer.add("subi", list);
        return answer;
    }

    private JsonObject ratings(String orderColumn, String category, int begin, int low, int high, int size, int top) {
        JsonObject answer = new JsonObject();
        Comparator<Row> order;
        switch (orderColumn) {
            case "ratings":
                order = Comparator.<Row>comparingInt(r -> r.ratings).thenComparing(r -> r.title).reversed();
                break;
            case "id":
                order = Comparator.<Row>comparingInt(r -> r.id).reversed();
                break;
            case "RANDOM()":
                order = null;
                break;
            default:
                answer.addProperty("ok", "0");
                return answer;
        }
        JsonArray list = new JsonArray();
        synchronized (catalogue) {
            List<Row> rows = new ArrayList<>();
            for (Row row : catalogue) {
                if (row.id <= top && ("All".equals(category) || row.category.equals(category))
                        && row.permission >= low && row.permission <= high) rows.add(row);
            }
            if (order == null) Collections.shuffle(rows);
            else rows.sort(order);
            int from = Math.max(0, Math.min(begin, rows.size()));
            for (Row row : rows.subList(from, Math.max(from, Math.min(from + size, rows.size())))) {
                JsonObject o = new JsonObject();
                o.addProperty("subi_filename", row.filename);
                o.addProperty("subi_ratings", row.ratings);
                list.add(o);
            }
        }
        answer.addProperty("ok", "1");
        answer.add("subi", list);
        return answer;
    }

    private JsonObject addRating(String filename) {
        JsonObject answer = new JsonObject();
        synchronized (catalogue) {
            Row row = find(filename);
            if (row == null) {
                answer.addProperty("ok", "0");
            } else {
                row.ratings++;
                answer.addProperty("ok", "1");
                answer.addProperty("subi_ratings", row.ratings);
            }
        }
        return answer;
    }

    /** The current rating of a catalogue wallpaper, or -1 when there is none by that name. */
    public int rating(String filename) {
        synchronized (catalogue) {
            Row row = find(filename);
            return row == null ? -1 : row.ratings;
        }
    }

    private Row find(String filename) {
        synchronized (catalogue) {
            for (Row row : catalogue) if (row.filename.equals(filename)) return row;
        }
        return null;
    }

    /** The icon of a package listed under key in list: icon_(index % 4). */
    private void icon(HttpExchange exchange, JsonArray list, String key, String pkg) throws IOException {
        for (int i = 0; i < list.size(); i++) {
            JsonElement value = list.get(i).getAsJsonObject().get(key);
            if (value != null && value.getAsString().equals(pkg)) {
                image(exchange, "icon_" + (i % 4) + ".png");
                return;
            }
        }
        notFound(exchange);
    }

    private void image(HttpExchange exchange, String name) throws IOException {
        send(exchange, 200, "image/png", Files.readAllBytes(new File(new File(dir, "images"), name).toPath()));
    }

    private static void json(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
