package stubs.numberqueryserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the number-query server of the number-marking SDK (placeholder
 * http://query.example/, port 80, see stubs/hosts).
 * GET /sdk_query.php?v=1.2&s=op&parames=P answers the tag of the number and how many marked it;
 * GET /upload_number.php?v=1.2&parames=P with action=upload records a user's tag (by hid),
 * action=cancel takes it back, answering {"Result":0} (a request it cannot read: {"Result":1}).
 * P is URL-safe Base64 of "hid=..&..&num=..[&action=..&tag=..]" (the SDK stand-in's plain
 * encoding); answers are URL-safe Base64 of JSON. The tag of a number is the one most marks carry,
 * counting the data file's marks (stubs/numberqueryserver/numbers.json: num, tag, amount) and the
 * users' uploads; amount is their number. An unknown number gets an empty tag and amount 0.
 * Run: java stubs.numberqueryserver.NumberQueryServer [port] [data file].
 */
public class NumberQueryServer {
    public static final int PORT = 80;
    public static final String DATA_FILE = "stubs/numberqueryserver/numbers.json";

    private final Path dataFile;
    /** Uploaded tags: number -> (hid -> tag). */
    private final Map<String, Map<String, String>> uploads = new HashMap<String, Map<String, String>>();
    private HttpServer server;

    public NumberQueryServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/sdk_query.php", ex -> reply(ex, query(params(ex))));
        server.createContext("/upload_number.php", ex -> reply(ex, upload(params(ex))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The decoded parames of the request; null when it has none that can be read. */
    static Map<String, String> params(HttpExchange ex) {
        String query = ex.getRequestURI().getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith("parames=")) {
                try {
                    String plain = new String(Base64.getUrlDecoder().decode(pair.substring(8)), StandardCharsets.UTF_8);
                    Map<String, String> map = new LinkedHashMap<String, String>();
                    for (String p : plain.split("&")) {
                        int eq = p.indexOf('=');
                        if (eq > 0) {
                            map.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
                        }
                    }
                    return map;
                } catch (IllegalArgumentException | IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    synchronized String query(Map<String, String> params) {
        JSONObject out = new JSONObject();
        try {
            String num = params == null ? null : params.get("num");
            Map<String, Integer> counts = new HashMap<String, Integer>();
            if (num != null) {
                JSONArray numbers = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getJSONArray("numbers");
                for (int i = 0; i < numbers.length(); i++) {
                    JSONObject one = numbers.getJSONObject(i);
                    if (num.equals(one.getString("num"))) {
                        counts.merge(one.getString("tag"), one.getInt("amount"), Integer::sum);
                    }
                }
                Map<String, String> users = uploads.get(num);
                if (users != null) {
                    for (String tag : users.values()) {
                        counts.merge(tag, 1, Integer::sum);
                    }
                }
            }
            String tag = "";
            int amount = 0;
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                if (e.getValue() > amount) {
                    tag = e.getKey();
                    amount = e.getValue();
                }
            }
            out.put("tag", tag);
            out.put("amount", amount);
            out.put("slogan", "");
            out.put("icon", "");
        } catch (IOException | JSONException e) {
            return "{}";
        }
        return out.toString();
    }

    synchronized String upload(Map<String, String> params) {
        String num = params == null ? null : params.get("num");
        String tag = params == null ? null : params.get("tag");
        String hid = params == null ? null : params.get("hid");
        String action = params == null ? null : params.get("action");
        if (num == null || tag == null || tag.isEmpty() || hid == null) {
            return "{\"Result\":1}";
        }
        if ("upload".equals(action)) {
            uploads.computeIfAbsent(num, k -> new HashMap<String, String>()).put(hid, tag);
        } else if ("cancel".equals(action)) {
            Map<String, String> users = uploads.get(num);
            if (users == null || !tag.equals(users.get(hid))) {
                return "{\"Result\":1}";
            }
            users.remove(hid);
        } else {
            return "{\"Result\":1}";
        }
        return "{\"Result\":0}";
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] body = Base64.getUrlEncoder().withoutPadding().encode(json.getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", "text/plain");
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : DATA_FILE);
        new NumberQueryServer(data).start(port);
        System.out.println("number query server on port " + port + " serving " + data);
    }
}
