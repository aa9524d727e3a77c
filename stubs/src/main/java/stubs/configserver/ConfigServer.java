package stubs.configserver;

import com.obtezo.codec.ConfigCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stands in for the remote-config server (placeholder
 * http://config.example:8080/safeconfigmanager/services/SafeConfigWebService/getConfigList, see
 * stubs/hosts). GET getConfigList?paramJson={"channel":..,"enc":..,"data":[{"key":K,"ver":V},..]}
 * (the app sends the JSON unescaped, so the request line is read by hand) answers, from the config
 * file it holds (stubs/configserver/config.json: "rate" and items of key, ver, value), every item
 * asked for whose ver is newer than the one sent: {"result":0,"rate":..,"data":[{key,ver,value}]};
 * nothing newer gives {"result":-2}, a request it cannot read {"result":-1}. With "enc":true the
 * answer is encoded by com.obtezo.codec.ConfigCodec.
 * Run: java stubs.configserver.ConfigServer [port] [config file].
 */
public class ConfigServer {
    public static final int PORT = 8080;
    public static final String DATA_FILE = "stubs/configserver/config.json";
    private static final String PATH = "/safeconfigmanager/services/SafeConfigWebService/getConfigList";

    private final Path dataFile;
    private ServerSocket socket;

    public ConfigServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    public void start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        serve(client);
                    } catch (IOException e) {
                        // closed, or the client went away
                    }
                }
            }
        }, "config-server");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            // headers are not needed
        }
        int status = 200;
        String body;
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        if (parts.length < 2 || !parts[1].startsWith(PATH)) {
            status = 404;
            body = "not found";
        } else {
            body = answer(parts[1]);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: text/plain; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Date: " + java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)) + "\r\n"
                + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    /** The answer to the request target (path and query). */
    String answer(String target) {
        JSONObject request;
        try {
            int q = target.indexOf("paramJson=");
            String param = q < 0 ? "" : target.substring(q + "paramJson=".length());
            if (param.contains("%")) {
                param = URLDecoder.decode(param, "UTF-8");
            }
            request = new JSONObject(param);
        } catch (Exception e) {
            return "{\"result\":-1}";
        }
        try {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
            JSONArray items = config.getJSONArray("items");
            JSONArray asked = request.optJSONArray("data");
            JSONArray data = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                JSONObject one = asked.getJSONObject(i);
                String key = one.optString("key");
                int ver = one.optInt("ver", 0);
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    if (key.equals(item.optString("key")) && item.optInt("ver", 0) > ver) {
                        JSONObject out = new JSONObject();
                        out.put("key", key);
                        out.put("ver", item.optInt("ver", 0));
                        out.put("value", item.get("value").toString());
                        data.put(out);
                    }
                }
            }
            String reply;
            if (data.length() == 0) {
                reply = "{\"result\":-2}";
            } else {
                JSONObject result = new JSONObject();
                result.put("result", 0);
                result.put("rate", String.valueOf(config.optInt("rate", 1)));
                result.put("data", data);
                reply = result.toString();
            }
            return request.optBoolean("enc", false) ? ConfigCodec.encode(reply) : reply;
        } catch (IOException | JSONException e) {
            return "{\"result\":-1}";
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : DATA_FILE);
        new ConfigServer(data).start(port);
        System.out.println("config server on port " + port + " serving " + data);
    }
}
