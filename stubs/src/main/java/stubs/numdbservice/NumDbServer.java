package stubs.numdbservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stands in for the call-mark number database service (placeholders
 * http://numservice.example:8081/, http://service-phonenumsecure.example:8081/,
 * http://service.example:8081/, see stubs/hosts), under /SafeConfig_PhonenumSecure/PhoneSecure/:
 * GET CheckDB?imei=&imsi=&ver=V answers {"result":0,"data":{hasNewVer, version, size, conf, type,
 * num}}: the newest db is the highest N of the N.zip files in its dir (stubs/numdbservice), size
 * that of the N.db inside, conf and type come from service.json there, num is how many marks this
 * imei has posted; GET download?version=N sends N.zip; POST setjson?imei=&imsi= takes the marks
 * (person.addList/updateList/deleteList, as CPM_TabDAL.getDataInfo writes them) and keeps this
 * imei's marks up to date; POST PostSGData takes collected numbers ({"bodyList":[{phoneNum, type,
 * times}]}) and adds them up. Answers {"result":0}, or {"result":1} for what it cannot read.
 * Run: java stubs.numdbservice.NumDbServer [port] [data dir].
 */
public class NumDbServer {
    public static final int PORT = 8081;
    public static final String DATA_DIR = "stubs/numdbservice";
    private static final String BASE = "/SafeConfig_PhonenumSecure/PhoneSecure/";

    private final Path dir;
    /** Marks posted, by imei: number -> type id. */
    private final Map<String, Map<String, Integer>> marks = new HashMap<String, Map<String, Integer>>();
    /** Collected numbers: number -> times. */
    private final Map<String, Integer> collected = new HashMap<String, Integer>();
    private HttpServer server;

    public NumDbServer(Path dir) {
        this.dir = dir;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(BASE + "CheckDB", ex -> reply(ex, checkDb(query(ex))));
        server.createContext(BASE + "download", this::download);
        server.createContext(BASE + "setjson", ex -> reply(ex, setJson(query(ex), body(ex))));
        server.createContext(BASE + "PostSGData", ex -> reply(ex, postSgData(body(ex))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The marks the imei has posted: number -> type id. */
    public synchronized Map<String, Integer> marksOf(String imei) {
        Map<String, Integer> m = marks.get(imei);
        return m == null ? new HashMap<String, Integer>() : new HashMap<String, Integer>(m);
    }

    /** Times each collected number was posted. */
    public synchronized Map<String, Integer> collected() {
        return new HashMap<String, Integer>(collected);
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The highest N with an N.zip in the data dir, 0 when there is none. */
    private int newestVersion() {
        int newest = 0;
        File[] files = dir.toFile().listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                if (name.matches("\\d+\\.zip")) {
                    newest = Math.max(newest, Integer.parseInt(name.substring(0, name.length() - 4)));
                }
            }
        }
        return newest;
    }

    synchronized String checkDb(Map<String, String> q) {
        try {
            int ver = Integer.parseInt(q.getOrDefault("ver", "0"));
            int newest = newestVersion();
            JSONObject service = new JSONObject(new String(Files.readAllBytes(dir.resolve("service.json")), StandardCharsets.UTF_8));
            JSONObject data = new JSONObject();
            data.put("hasNewVer", newest > ver);
            data.put("version", newest);
            long size = 0;
            if (newest > 0) {
                try (ZipFile zip = new ZipFile(dir.resolve(newest + ".zip").toFile())) {
                    ZipEntry entry = zip.getEntry(newest + ".db");
                    size = entry == null ? 0 : entry.getSize();
                }
            }
            data.put("size", size);
            data.put("conf", service.getJSONObject("conf"));
            data.put("type", service.getJSONArray("type"));
            data.put("num", marksOf(q.getOrDefault("imei", "")).size());
            return new JSONObject().put("result", 0).put("data", data).toString();
        } catch (IOException | JSONException | NumberFormatException e) {
            return "{\"result\":1}";
        }
    }

    private void download(HttpExchange ex) throws IOException {
        String version = query(ex).get("version");
        File zip = version == null || !version.matches("\\d+") ? null : dir.resolve(version + ".zip").toFile();
        if (zip == null || !zip.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(zip.toPath());
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    synchronized String setJson(Map<String, String> q, String body) {
        try {
            JSONObject person = new JSONObject(body).getJSONObject("person");
            Map<String, Integer> mine = marks.computeIfAbsent(q.getOrDefault("imei", ""), k -> new HashMap<String, Integer>());
            for (String list : new String[]{"addList", "updateList"}) {
                JSONArray rows = person.optJSONArray(list);
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    mine.put(row.getString("phonenum"), row.getInt("typeId"));
                }
            }
            JSONArray deleted = person.optJSONArray("deleteList");
            for (int i = 0; deleted != null && i < deleted.length(); i++) {
                mine.remove(deleted.getJSONObject(i).getString("phonenum"));
            }
            return "{\"result\":0}";
        } catch (JSONException e) {
            return "{\"result\":1}";
        }
    }

    synchronized String postSgData(String body) {
        try {
            JSONArray rows = new JSONObject(body).getJSONArray("bodyList");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                collected.merge(row.getString("phoneNum"), Math.max(1, row.optInt("times", 1)), Integer::sum);
            }
            return "{\"result\":0}";
        } catch (JSONException e) {
            return "{\"result\":1}";
        }
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : DATA_DIR);
        new NumDbServer(data).start(port);
        System.out.println("number db service on port " + port + " serving " + data);
    }
}
