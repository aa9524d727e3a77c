package stubs.themeserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the theme club's theme server (placeholder MessageCode.SERVER_URL,
 * http://themeclub.example:3160/themeServer, see stubs/hosts). Each POST is a packet
 * {"head": head text, "body": body text}; the head's messageCode picks the answer, built from the
 * catalogue in stubs/themeserver/catalogue.json:
 * 100001 themes / 101001 lock screens (category "subType", "bout" 1 = recommended only, "sort"
 * 02 = newest first else most downloaded first, items "from" to "to"); 102001 wallpapers (by
 * "style", paged the same way); 103002 banner ads; 103003 the item an ad names ("subType" 1 theme,
 * 2 lock screen, 3 wallpaper; "subId"); 103004 adds "count" to a theme's or lock screen's
 * download count; 103005 categories of a "type" (01 themes, 02 lock screens, 03 wallpapers).
 * The reply is {"head": the request's head, "body": {"result":0,"list":[...]} as text}; an
 * unknown code or a packet that does not parse gets result 1. GET /files/NAME serves the images
 * and APK files in stubs/themeserver/files. File names in the catalogue become full URLs.
 * Run: java stubs.themeserver.ThemeServer [port] [data dir].
 */
public class ThemeServer {
    public static final int PORT = 3160;
    public static final String DATA_DIR = "stubs/themeserver";
    public static final String HOST = "http://themeclub.example:";

    private final Path dataDir;
    private final JsonObject catalogue;
    private String filesUrl;
    private HttpServer server;

    public ThemeServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve("catalogue.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static ThemeServer start(int port) throws IOException {
        ThemeServer s = new ThemeServer(Paths.get(DATA_DIR));
        s.listen(port);
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        ThemeServer s = new ThemeServer(Paths.get(args.length > 1 ? args[1] : DATA_DIR));
        s.listen(port);
        System.out.println("Theme server on port " + port);
    }

    public void listen(int port) throws IOException {
        filesUrl = HOST + port + "/files/";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/themeServer", this::handlePacket);
        server.createContext("/files/", this::handleFile);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The download count the server holds for a theme or lock screen id, or -1. */
    public synchronized int downloadCount(int id) {
        for (String kind : new String[]{"themes", "lockscreens"}) {
            for (JsonElement e : catalogue.getAsJsonArray(kind)) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject().get("dnCnt").getAsInt();
                }
            }
        }
        return -1;
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Path file = dataDir.resolve("files").resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(dataDir.resolve("files")) || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] data = Files.readAllBytes(file);
        ex.getResponseHeaders().add("Content-Type", name.endsWith(".png") ? "image/png"
                : "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private void handlePacket(HttpExchange ex) throws IOException {
        String request;
        try (InputStream in = ex.getRequestBody()) {
            request = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        byte[] reply = answer(request).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The reply packet for a request packet. */
    synchronized String answer(String request) {
        String headText = "";
        JsonObject body = new JsonObject();
        try {
            JsonObject packet = JsonParser.parseString(request).getAsJsonObject();
            headText = packet.get("head").getAsString();
            JsonObject head = JsonParser.parseString(headText).getAsJsonObject();
            JsonObject params = JsonParser.parseString(packet.get("body").getAsString()).getAsJsonObject();
            JsonArray list = list(head.get("messageCode").getAsInt(), params);
            if (list == null) {
                body.addProperty("result", 1);
            } else {
                body.addProperty("result", 0);
                body.add("list", list);
            }
        } catch (RuntimeException e) {
            body = new JsonObject();
            body.addProperty("result", 1);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("head", headText);
        reply.addProperty("body", new Gson().toJson(body));
        return new Gson().toJson(reply);
    }

    private JsonArray list(int code, JsonObject p) {
        switch (code) {
            case 100001:
                return page(filter(catalogue.getAsJsonArray("themes"), "subType", str(p, "subType"), str(p, "bout")), p);
            case 101001:
                return page(filter(catalogue.getAsJsonArray("lockscreens"), "subType", str(p, "subType"), str(p, "bout")), p);
            case 102001:
                return page(filter(catalogue.getAsJsonArray("wallpapers"), "style", str(p, "style"), "0"), p);
            case 103002:
                return withUrls(catalogue.getAsJsonArray("ads"));
            case 103003: {
                String kind = new String[]{null, "themes", "lockscreens", "wallpapers"}[Math.max(0, Math.min(3, p.get("subType").getAsInt()))];
                JsonArray found = new JsonArray();
                if (kind != null) {
                    for (JsonElement e : catalogue.getAsJsonArray(kind)) {
                        if (e.getAsJsonObject().get("id").getAsInt() == p.get("subId").getAsInt()) found.add(e);
                    }
                }
                return withUrls(found);
            }
            case 103004: {
                String kind = "01".equals(str(p, "type")) ? "themes" : "lockscreens";
                JsonArray counted = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray(kind)) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("id").getAsInt() == p.get("id").getAsInt()) {
                        int count = p.has("count") ? Math.max(1, p.get("count").getAsInt()) : 1;
                        item.addProperty("dnCnt", item.get("dnCnt").getAsInt() + count);
                        counted.add(item);
                    }
                }
                return withUrls(counted);
            }
            case 103005: {
                JsonArray found = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("categories")) {
                    if (e.getAsJsonObject().get("type").getAsString().equals(str(p, "type"))) found.add(e);
                }
                return withUrls(found);
            }
            default:
                return null;
        }
    }

    private static String str(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : "";
    }

    /** Items of the category (all when none or "null" is asked), recommended ones for bout 1. */
    private static List<JsonObject> filter(JsonArray items, String key, String category, String bout) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (!category.isEmpty() && !"null".equals(category) && !category.equals(item.get(key).getAsString())) continue;
            if ("1".equals(bout) && !"1".equals(item.get("bout").getAsString())) continue;
            out.add(item);
        }
        return out;
    }

    private JsonArray page(List<JsonObject> items, JsonObject p) {
        if ("02".equals(str(p, "sort"))) {
            items.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
        } else {
            items.sort(Comparator.comparingInt((JsonObject o) -> o.get("dnCnt").getAsInt()).reversed());
        }
        int from = p.has("from") ? p.get("from").getAsInt() : 0;
        int to = p.has("to") ? p.get("to").getAsInt() : items.size();
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(to, items.size()); i++) out.add(items.get(i));
        return withUrls(out);
    }

    /** Copies with each file name in a URL field made a full URL of this server. */
    private JsonArray withUrls(Iterable<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            for (String key : new String[]{"logoUrl", "dnUrl", "thumbUrl", "dnUrls", "adverUrl"}) {
                if (item.has(key)) item.addProperty(key, filesUrl + item.get(key).getAsString());
            }
            if (item.has("previewList")) {
                JsonArray previews = new JsonArray();
                for (JsonElement u : item.getAsJsonArray("previewList")) previews.add(filesUrl + u.getAsString());
                item.add("previewList", previews);
            }
            out.add(item);
        }
        return out;
    }
}
