package stubs.updateserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stands in for the self-update server (placeholder http://update.example:3051, RequestBuilder.HOST;
 * see stubs/hosts).
 * <ul>
 * <li>POST / takes the client's query packet: DES (ECB, zero padded, key "&lt;SECRET&gt;") of
 * {"head": 84-character header, "body": "{packageName, verCode, ...}"}. For message code 103001
 * it answers, in a packet of the same form, the highest version it holds for that package when
 * that one is newer than the client's verCode: result 0 with verCode, fileUrl, the file's real MD5
 * and size, policy, updateFrequency, title and content; otherwise result 1. Another code gets
 * result 2.</li>
 * <li>GET /apk/NAME serves a package file it holds, from the offset of a "Range: bytes=N-"
 * header (206), or whole (200).</li>
 * </ul>
 * The versions are the lines of versions.txt in the data directory (tab separated: package,
 * version code, file name, policy, update frequency in hours, title, content), the files lie
 * beside it. Run: java stubs.updateserver.UpdateServer [port] [data dir].
 */
public class UpdateServer {
    public static final int PORT = 3051;
    public static final String HOST = "http://update.example:" + PORT;
    public static final String DATA_DIR = "stubs/updateserver";
    static final String KEY = "<SECRET>";
    static final int MSG_CODE_QUERY = 103001;

    private final Path dataDir;
    private HttpServer server;
    private int port = PORT;

    public UpdateServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new UpdateServer(Paths.get(args.length > 1 ? args[1] : DATA_DIR)).listen(port);
        System.out.println("update stub on port " + port);
    }

    public void listen(int port) throws IOException {
        this.port = port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/apk/", this::serveFile);
        server.createContext("/", this::query);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void query(HttpExchange ex) throws IOException {
        try {
            JsonObject request = JsonParser.parseString(decrypt(readAll(ex.getRequestBody()))).getAsJsonObject();
            String head = request.get("head").getAsString();
            JsonObject body = JsonParser.parseString(request.get("body").getAsString()).getAsJsonObject();
            JsonObject answer = answer(messageCode(head), body);
            JsonObject packet = new JsonObject();
            packet.addProperty("head", head);
            packet.addProperty("body", answer.toString());
            send(ex, 200, encrypt(packet.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            send(ex, 400, ("bad packet: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The message code: the last field (20 digits) of the 84-character header. */
    static int messageCode(String head) {
        return (int) Long.parseLong(head.substring(head.length() - 20));
    }

    JsonObject answer(int code, JsonObject body) throws Exception {
        JsonObject answer = new JsonObject();
        if (code != MSG_CODE_QUERY) {
            answer.addProperty("result", 2);
            return answer;
        }
        String pkg = body.get("packageName").getAsString();
        int clientCode = Integer.parseInt(body.get("verCode").getAsString());
        String[] best = null;
        for (String line : Files.readAllLines(dataDir.resolve("versions.txt"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            if (f[0].equals(pkg) && (best == null || Integer.parseInt(f[1]) > Integer.parseInt(best[1]))) {
                best = f;
            }
        }
        if (best == null || Integer.parseInt(best[1]) <= clientCode) {
            answer.addProperty("result", 1);
            return answer;
        }
        byte[] apk = Files.readAllBytes(dataDir.resolve(best[2]));
        answer.addProperty("result", 0);
        answer.addProperty("verCode", Integer.parseInt(best[1]));
        answer.addProperty("fileUrl", "http://update.example:" + port + "/apk/" + best[2]);
        answer.addProperty("md5", md5(apk));
        answer.addProperty("fileSize", apk.length);
        answer.addProperty("policy", Integer.parseInt(best[3]));
        answer.addProperty("updateFrequency", Integer.parseInt(best[4]));
        answer.addProperty("title", best[5]);
        answer.addProperty("content", best.length > 6 ? best[6].replace("\\n", "\n") : "");
        return answer;
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/apk/".length());
        Path file = dataDir.resolve(name).normalize();
        if (name.contains("/") || !file.startsWith(dataDir.normalize()) || !Files.isRegularFile(file)) {
            send(ex, 404, new byte[0]);
            return;
        }
        byte[] data = Files.readAllBytes(file);
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from >= data.length) {
                send(ex, 416, new byte[0]);
                return;
            }
            if (from > 0) {
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
                send(ex, 206, Arrays.copyOfRange(data, from, data.length));
                return;
            }
        }
        send(ex, 200, data);
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    static byte[] encrypt(byte[] plain) throws Exception {
        byte[] padded = Arrays.copyOf(plain, (plain.length + 7) / 8 * 8);
        return cipher(Cipher.ENCRYPT_MODE).doFinal(padded);
    }

    /** Decrypts and drops the zero padding. */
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
