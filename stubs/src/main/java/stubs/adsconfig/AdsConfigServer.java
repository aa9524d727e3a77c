package stubs.adsconfig;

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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stands in for the ad strategy server (placeholder http://ads-config.example:2901, see
 * stubs/hosts). A request is a DES packet (DES/ECB, zero padded, the app's shared key) of
 * {"head": ..., "body": "{... advertPosition ...}"}; the answer, DES-encrypted the same way, is
 * {"head", "body": "{errorCode 0, advertSwitchDesktop: {timePeriod, showNumber, timeInterval}}"}
 * with the limits held for that position in stubs/adsconfig/limits.txt, or errorCode 700 with an
 * errorMessage for a position it does not hold or a packet it cannot read.
 * Run: java stubs.adsconfig.AdsConfigServer [port] [limits file].
 */
public class AdsConfigServer {
    public static final int PORT = 2901;
    public static final String DATA_FILE = "stubs/adsconfig/limits.txt";
    /** The key the app's DESUtil uses. */
    static final String KEY = "YOUR_KEY";

    private final Map<String, String[]> limits = new HashMap<>();
    private HttpServer server;
    public final AtomicInteger requests = new AtomicInteger();

    public AdsConfigServer(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            limits.put(f[0], f);
        }
    }

    public static AdsConfigServer start(int port) throws IOException {
        AdsConfigServer s = new AdsConfigServer(Paths.get(DATA_FILE));
        s.listen(port);
        return s;
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    static byte[] des(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
                new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] padded = new byte[(data.length / 8 + 1) * 8];
            System.arraycopy(data, 0, padded, 0, data.length);
            data = padded;
        }
        return cipher.doFinal(data);
    }

    /** The answer for one decrypted request packet. */
    public String answer(String packet) {
        JsonObject body = new JsonObject();
        String head = "";
        try {
            JsonObject request = JsonParser.parseString(packet.trim()).getAsJsonObject();
            head = request.get("head").getAsString();
            JsonObject params = JsonParser.parseString(request.get("body").getAsString()).getAsJsonObject();
            String[] held = limits.get(params.get("advertPosition").getAsString());
            if (held == null) {
                body.addProperty("errorCode", 700);
                body.addProperty("errorMessage", "unknown advertPosition " + params.get("advertPosition").getAsString());
            } else {
                JsonObject strategy = new JsonObject();
                strategy.addProperty("timePeriod", held[1]);
                strategy.addProperty("showNumber", held[2]);
                strategy.addProperty("timeInterval", held[3]);
                body.addProperty("errorCode", 0);
                body.add("advertSwitchDesktop", strategy);
            }
        } catch (RuntimeException e) {
            body.addProperty("errorCode", 700);
            body.addProperty("errorMessage", "bad request: " + e.getMessage());
        }
        JsonObject out = new JsonObject();
        out.addProperty("head", head);
        out.addProperty("body", body.toString());
        return out.toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        byte[] reply;
        int status = 200;
        try {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream is = ex.getRequestBody();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) in.write(buf, 0, n);
            String packet = new String(des(Cipher.DECRYPT_MODE, in.toByteArray()), StandardCharsets.UTF_8);
            reply = des(Cipher.ENCRYPT_MODE, answer(packet.replace("\0", "")).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            status = 400;
            reply = ("bad packet: " + e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, reply.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        AdsConfigServer s = new AdsConfigServer(Paths.get(args.length > 1 ? args[1] : DATA_FILE));
        s.listen(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("ads config server on 127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }
}
