package stubs.newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the news page's server (placeholder http://news-service.example:8282, see
 * stubs/hosts; the Viva hosts point here too). It serves what it holds under stubs/newsserver:
 * <ul>
 * <li>POST /newspage/data with {"head": 84-character packet header, "body": request fields}: the
 * card data of the message code in the header (the header's last 20 characters), from
 * codes/CODE.json, answered as {"head": the request's head, "body": the data as a string}. For hot
 * words (a "ver" in the request) equal to the held version the body is {"ver", "errorCode":"304",
 * "hotWords": []}. The WeChat articles (a "page" in the request) answer that page of article_list.
 * An unknown code answers HTTP 404, a packet without a readable header HTTP 400.</li>
 * <li>GET /newspage/cardmanager: the card-manager config cardmanager.json, as {"body": "..."}.</li>
 * <li>GET /video/albums and /video/keywords: the video feed files as they are.</li>
 * <li>GET /img/NAME: the pictures in img/.</li>
 * <li>GET /viva/more: a page naming the article asked for; /init, /getAd: viva/ads.json; /click,
 * /show: counted and answered "ok".</li>
 * </ul>
 * Run: java stubs.newsserver.NewsServer [port] [data directory].
 */
public class NewsServer {
    public static final int PORT = 8282;
    public static final String DATA_DIR = "stubs/newsserver";
    /** Articles on one page of the WeChat card. */
    static final int PAGE_SIZE = 15;

    private final Path dataDir;
    private HttpServer server;
    /** Requests answered, by all paths; tests read it to see that the page asked again. */
    public final AtomicInteger requests = new AtomicInteger();
    public final AtomicInteger cardManagerRequests = new AtomicInteger();
    public final AtomicInteger dataRequests = new AtomicInteger();
    public final AtomicInteger imageRequests = new AtomicInteger();

    public NewsServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    public static NewsServer start(int port) throws IOException {
        NewsServer s = new NewsServer(Paths.get(DATA_DIR));
        s.listen(port);
        return s;
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/newspage/data")) {
                dataRequests.incrementAndGet();
                handleData(ex);
            } else if (path.equals("/newspage/cardmanager")) {
                cardManagerRequests.incrementAndGet();
                String config = read(dataDir.resolve("cardmanager.json"));
                send(ex, 200, "application/json", wrap("", config));
            } else if (path.equals("/video/albums") || path.equals("/video/keywords")) {
                send(ex, 200, "application/json", read(dataDir.resolve("video" + path.substring(6) + ".json")));
            } else if (path.startsWith("/img/")) {
                imageRequests.incrementAndGet();
                Path file = dataDir.resolve("img").resolve(path.substring(5)).normalize();
                if (!file.startsWith(dataDir.resolve("img")) || !Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain", "no such picture");
                } else {
                    sendBytes(ex, 200, "image/png", Files.readAllBytes(file));
                }
            } else if (path.equals("/viva/more")) {
                String query = ex.getRequestURI().getQuery();
                send(ex, 200, "text/html", "<html><body>viva article " + (query == null ? "" : query) + "</body></html>");
            } else if (path.equals("/init") || path.equals("/getAd")) {
                send(ex, 200, "application/json", read(dataDir.resolve("viva/ads.json")));
            } else if (path.equals("/click") || path.equals("/show")) {
                send(ex, 200, "text/plain", "ok");
            } else {
                send(ex, 404, "text/plain", "unknown path " + path);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void handleData(HttpExchange ex) throws IOException {
        String head;
        JsonObject request;
        int code;
        try {
            JsonObject packet = JsonParser.parseString(readBody(ex.getRequestBody())).getAsJsonObject();
            head = packet.get("head").getAsString();
            request = packet.has("body") ? JsonParser.parseString(packet.get("body").getAsString()).getAsJsonObject() : new JsonObject();
            if (head.length() != 84) {
                throw new IllegalArgumentException("header is " + head.length() + " characters");
            }
            code = Integer.parseInt(head.substring(64).replaceFirst("^0+(?=.)", ""));
        } catch (Exception e) {
            send(ex, 400, "text/plain", "bad packet: " + e.getMessage());
            return;
        }
        Path file = dataDir.resolve("codes").resolve(code + ".json");
        if (!Files.isRegularFile(file)) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", "404");
            send(ex, 404, "application/json", wrap(head, error.toString()));
            return;
        }
        String data = read(file);
        JsonObject held = JsonParser.parseString(data).getAsJsonObject();
        if (request.has("ver") && held.has("hotWords") && held.has("ver")
                && held.get("ver").getAsString().equals(request.get("ver").getAsString())) {
            JsonObject same = new JsonObject();
            same.addProperty("ver", held.get("ver").getAsString());
            same.addProperty("errorCode", "304");
            same.add("hotWords", new JsonArray());
            data = same.toString();
        } else if (request.has("page") && held.has("article_list")) {
            data = page(held, request.get("page").getAsInt()).toString();
        }
        send(ex, 200, "application/json", wrap(head, data));
    }

    /**
     * The WeChat card's page (0-4) of the held articles, newest first, PAGE_SIZE to a page. A
     * shorter page is the last: the card then asks for page 0 again.
     */
    private static JsonObject page(JsonObject held, int page) {
        JsonArray all = held.getAsJsonArray("article_list");
        JsonArray part = new JsonArray();
        for (int i = Math.max(page, 0) * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            part.add(all.get(i));
        }
        held.add("article_list", part);
        return held;
    }

    /** The answer packet: the request's head and the data as a JSON string. */
    private static String wrap(String head, String body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("head", head);
        answer.addProperty("body", body);
        return answer.toString();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        sendBytes(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        NewsServer s = new NewsServer(Paths.get(args.length > 1 ? args[1] : DATA_DIR));
        s.listen(port);
        System.out.println("news server on 127.0.0.1:" + port);
    }
}
