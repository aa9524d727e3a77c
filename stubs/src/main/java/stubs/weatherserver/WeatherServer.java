package stubs.weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the weather server (placeholder http://weather.example:3057/weather, see
 * stubs/hosts). GET /weather?citycode=N answers, for a city it holds in stubs/weatherserver/weather.txt,
 * a reply of the shape WeatherInfo reads (result 0, desc 成功, cityname, todayWeather,
 * forecastWeather with fir/sen/th/fou days dated from today); for an unknown city it answers
 * result 1, and for a request without a numeric citycode result 2.
 * Run: java stubs.weatherserver.WeatherServer [port] [data file].
 */
public class WeatherServer {
    public static final int PORT = 3057;
    public static final String DATA_FILE = "stubs/weatherserver/weather.txt";
    private static final String[] PREFIX = {"fir", "sen", "th", "fou"};

    private final Map<Integer, String[]> cities = new HashMap<>();
    private HttpServer server;

    public WeatherServer(Path dataFile) throws IOException {
        List<String> lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        for (String line : lines) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            cities.put(Integer.parseInt(f[0]), f);
        }
    }

    public static WeatherServer start(int port) throws IOException {
        WeatherServer s = new WeatherServer(Paths.get(DATA_FILE));
        s.listen(port);
        return s;
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/weather", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String code = null;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0 && kv.substring(0, i).equals("citycode")) {
                    code = URLDecoder.decode(kv.substring(i + 1), "UTF-8");
                }
            }
        }
        byte[] body = reply(code, Calendar.getInstance()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply for a city code, with dates counted from today. */
    public String reply(String code, Calendar today) {
        int cityCode;
        try {
            cityCode = Integer.parseInt(code);
        } catch (NumberFormatException | NullPointerException e) {
            return "{\"result\":2,\"desc\":\"参数错误\"}";
        }
        String[] f = cities.get(cityCode);
        if (f == null) {
            return "{\"result\":1,\"desc\":\"城市不存在\"}";
        }
        SimpleDateFormat md = new SimpleDateFormat("MM月dd日");
        Calendar day = (Calendar) today.clone();
        String[] d0 = f[3].split(",");
        StringBuilder sb = new StringBuilder("{\"result\":0,\"desc\":\"成功\",\"cityname\":")
                .append(q(f[1])).append(",\"todayWeather\":{")
                .append("\"weather\":").append(q(md.format(day.getTime()) + " " + d0[0]))
                .append(",\"wind\":").append(q(d0[5]))
                .append(",\"temperature\":").append(q(d0[1] + "℃/" + d0[2] + "℃"))
                .append(",\"icon1\":").append(q(gif(d0[3])))
                .append(",\"icon2\":").append(q(gif(d0[4])))
                .append(",\"detail\":").append(q("今天：实况：" + f[2] + "℃；风向：" + d0[5]))
                .append("},\"forecastWeather\":{");
        for (int i = 0; i < PREFIX.length; i++) {
            String[] d = f[4 + i].split(",");
            day.add(Calendar.DATE, 1);
            String p = PREFIX[i];
            if (i > 0) sb.append(',');
            sb.append(q(p + "Tem")).append(':').append(q(d[1] + "℃/" + d[2] + "℃"))
                    .append(',').append(q(p + "Wea")).append(':')
                    .append(q(md.format(day.getTime()) + " " + d[0]))
                    .append(',').append(q(p + "Icon1")).append(':').append(q(gif(d[3])))
                    .append(',').append(q(p + "Icon2")).append(':').append(q(gif(d[4])))
                    .append(',').append(q(p + "Wind")).append(':').append(q(d[5]));
        }
        return sb.append("}}").toString();
    }

    private static String gif(String icon) {
        return (icon.length() < 2 ? "0" + icon : icon) + ".gif";
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        WeatherServer s = new WeatherServer(Paths.get(args.length > 1 ? args[1] : DATA_FILE));
        s.listen(port);
        System.out.println("weather server on port " + port);
    }
}
