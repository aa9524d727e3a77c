package stubs.feedbackserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the feedback upload server (placeholder
 * http://upload-host.example:4060/userFeedback/services/FileService/feedbackInfoUpLoad, see
 * com.tallalix.freemelite.feedback.DataUtils.UPLOAD_URL and stubs/hosts).
 * <p>
 * It takes the multipart/form-data POST the app writes over a raw socket (fields proType,
 * errorType, feedbackInfo, userInfo, fileName, fileSize, and optionally the file part "datafile").
 * A feedback whose feedbackInfo is not empty is stored in the data directory as feedback-N.properties
 * (its text fields), with its attached file as feedback-N-FILENAME, and answered with the body "0"
 * (the app counts a body holding "0" as success); an empty feedback is not stored and answered "1".
 * The answer has a plain "Content-Length: " header and closes the connection, as the app reads it.
 * Run: java stubs.feedbackserver.FeedbackServer [port] [data dir].
 */
public class FeedbackServer {
    public static final int PORT = 4060;
    public static final String PATH = "/userFeedback/services/FileService/feedbackInfoUpLoad";
    public static final String DATA_DIR = "target/feedback-received";

    private final Path dataDir;
    private ServerSocket serverSocket;
    private Thread thread;

    public FeedbackServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new FeedbackServer(Paths.get(args.length > 1 ? args[1] : DATA_DIR)).listen(port);
        System.out.println("feedback stub on port " + port);
    }

    public void listen(int port) throws IOException {
        Files.createDirectories(dataDir);
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        thread = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try (Socket socket = serverSocket.accept()) {
                    socket.setSoTimeout(10000);
                    handle(socket);
                } catch (IOException e) {
                    // closed or a broken request: wait for the next one
                }
            }
        }, "feedback-stub");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        if (serverSocket != null) serverSocket.close();
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        Map<String, String> headers = new LinkedHashMap<>();
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        OutputStream out = socket.getOutputStream();
        String type = headers.getOrDefault("content-type", "");
        Matcher boundary = Pattern.compile("boundary=(\\S+)").matcher(type);
        if (requestLine == null || !requestLine.startsWith("POST " + PATH + " ") || !boundary.find()
                || !headers.containsKey("content-length")) {
            answer(out, "400 Bad Request", "");
            return;
        }
        byte[] body = in.readNBytes(Integer.parseInt(headers.get("content-length")));
        Map<String, byte[]> parts = new LinkedHashMap<>();
        Map<String, String> fileNames = new LinkedHashMap<>();
        parseMultipart(body, boundary.group(1), parts, fileNames);
        byte[] info = parts.get("feedbackInfo");
        if (info == null || new String(info, StandardCharsets.UTF_8).trim().isEmpty()) {
            answer(out, "200 OK", "1");
            return;
        }
        store(parts, fileNames);
        answer(out, "200 OK", "0");
    }

    private synchronized void store(Map<String, byte[]> parts, Map<String, String> fileNames) throws IOException {
        int n = 1;
        while (Files.exists(dataDir.resolve("feedback-" + n + ".properties"))) n++;
        Properties fields = new Properties();
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            String fileName = fileNames.get(part.getKey());
            if (fileName != null) {
                Path file = dataDir.resolve("feedback-" + n + "-" + Paths.get(fileName).getFileName());
                Files.write(file, part.getValue());
                fields.setProperty(part.getKey(), file.getFileName().toString());
            } else {
                fields.setProperty(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
            }
        }
        try (OutputStream os = Files.newOutputStream(dataDir.resolve("feedback-" + n + ".properties"))) {
            fields.store(os, "feedback " + n);
        }
    }

    /** Splits the body at each "--boundary" line; a part is its headers, a blank line, its content. */
    static void parseMultipart(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> fileNames) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart > body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0 || headerEnd > next) break;
            String partHeaders = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // the CRLF before the next delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
            Matcher m = name.matcher(partHeaders);
            if (m.find()) {
                parts.put(m.group(1), content);
                Matcher f = fileName.matcher(partHeaders);
                if (f.find()) fileNames.put(m.group(1), f.group(1));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void answer(OutputStream out, String status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/plain\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') line.write(c);
        }
        if (c == -1 && line.size() == 0) return null;
        return line.toString(StandardCharsets.UTF_8);
    }
}
