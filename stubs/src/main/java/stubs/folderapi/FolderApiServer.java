package stubs.folderapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;

/**
 * Stands in for the app-category server (placeholder http://folder-api.example:2970, see
 * stubs/hosts). GET /market_api/typeupdate?ver=V answers {"md5","url","ver"} for the category db
 * it holds (data dir: apptype.db, a real SQLite db, and version.txt, its version): the client
 * downloads it when the version differs from its own. The md5 is the file's as published, read
 * when the server starts; GET /files/apptype.db serves the file as it is on disk.
 * Run: java stubs.folderapi.FolderApiServer [port] [data dir].
 */
public class FolderApiServer {
    public static final int PORT = 2970;
    public static final String DATA_DIR = "stubs/folderapi";

    private final Path dataDir;
    private String md5;
    private HttpServer server;

    public FolderApiServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws Exception {
        FolderApiServer s = new FolderApiServer(Paths.get(args.length > 1 ? args[1] : DATA_DIR));
        s.listen(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
    }

    public void listen(int port) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(dataDir.resolve("apptype.db")))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        md5 = hex.toString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/market_api/typeupdate", ex -> {
            String ver = new String(Files.readAllBytes(dataDir.resolve("version.txt")), StandardCharsets.UTF_8).trim();
            reply(ex, 200, ("{\"md5\":\"" + md5 + "\",\"url\":\"http://folder-api.example:" + port
                    + "/files/apptype.db\",\"ver\":\"" + ver + "\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/apptype.db", ex -> reply(ex, 200, Files.readAllBytes(dataDir.resolve("apptype.db"))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
