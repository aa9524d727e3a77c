package stubs.statsserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stands in for the usage statistics server (placeholder http://stats.example:2600, NetUtils.URL;
 * see stubs/hosts).
 * <ul>
 * <li>POST / takes the config request: DES (ECB, zero padded, key "YOUR_KEY") of {"head": 84-character
 * header, "body": "{version, channel}"}. For message code 103008 it answers, in a packet of the
 * same form (not compressed: header isPress false), result 0 and the config it holds in
 * config.json (mainSwitch, version, bigHz, timeQuantum, businessCodeList); another code gets
 * result 2.</li>
 * <li>POST /upload (the tree names no upload address: a path on the same host) takes one recorded
 * statistics file, gzip-compressed, with the headers businessNum, uuid and fileName, and stores it
 * as uploads/BUSINESSNUM/FILENAME.</li>
 * </ul>
 * Run: java stubs.statsserver.StatsServer [port] [data dir].
 */
public class StatsServer {
    public static final int PORT = 2600;
    public static final String DATA_DIR = "stubs/statsserver";
    static final String KEY = "YOUR_KEY";
    static final int MSG_CODE_CONFIG = 103008;

    private final Path dataDir;
    private HttpServer server;

    public StatsServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new StatsServer(Paths.get(args.length > 1 ? args[1] : DATA_DIR)).listen(port);
        System.out.println("stats stub on port " + port);
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/upload", this::upload);
        server.createContext("/", this::config);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Where uploaded files are stored. */
    public Path uploads() {
        return dataDir.resolve("uploads");
    }

    private void config(HttpExchange ex) throws IOException {
        try {
            JsonObject request = JsonParser.parseString(decrypt(readAll(ex.getRequestBody()))).getAsJsonObject();
            String head = request.get("head").getAsString();
            int code = (int) Long.parseLong(head.substring(head.length() - 20));
            JsonObject body;
            if (code == MSG_CODE_CONFIG) {
                body = JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve("config.json")),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                body.addProperty("result", 0);
            } else {
                body = new JsonObject();
                body.addProperty("result", 2);
            }
            JsonObject packet = new JsonObject();
            packet.addProperty("result", body.get("result").getAsInt());
            packet.addProperty("head", head);
            packet.addProperty("body", body.toString());
            ex.getResponseHeaders().add("isPress", "false");
            send(ex, 200, encrypt(packet.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            send(ex, 400, ("bad packet: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void upload(HttpExchange ex) throws IOException {
        String business = ex.getRequestHeaders().getFirst("businessNum");
        String name = ex.getRequestHeaders().getFirst("fileName");
        if (business == null || name == null || !business.matches("[0-9A-Za-z_]+")
                || !name.matches("[0-9A-Za-z_.-]+")) {
            send(ex, 400, "missing businessNum or fileName".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = readAll(ex.getRequestBody());
        if ("true".equals(ex.getRequestHeaders().getFirst("isPress"))) {
            data = readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
        }
        Path dir = uploads().resolve(business);
        Files.createDirectories(dir);
        Files.write(dir.resolve(name), data);
        send(ex, 200, "ok".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static byte[] encrypt(byte[] plain) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(Arrays.copyOf(plain, (plain.length + 7) / 8 * 8));
    }

    static String decrypt(byte[] data) throws Exception {
        byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(data);
        int n = plain.length;
        while (n > 0 && plain[n - 1] == 0) n--;
        return new String(plain, 0, n, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        return c;
    }
}
