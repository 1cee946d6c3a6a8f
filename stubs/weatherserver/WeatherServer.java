/*
 * Stand-in for the retired Yahoo weather service (query.yahooapis.com/v1/public/yql) that
 * GetDataFromServer asks. It answers the app's "select * from weather.forecast where woeid = N"
 * query from stubs/weather.txt, one line per WOEID that the database seeds, with forecast dates
 * counted from the day it runs. stubs/hosts points query.yahooapis.com at 127.0.0.1 (passed as
 * -Djdk.net.hosts.file), and this server listens on 127.0.0.1:80. Tests start it with start().
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {

    private static final Pattern WOEID = Pattern.compile("woeid\\s*=\\s*(\\d+)");
    private static HttpServer server;

    /** Starts the server once; a second call, or one from another class loader, finds it bound. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        Map<String, String[]> data = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("stubs/weather.txt"), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.trim().isEmpty()) continue;
            String[] fields = line.split("\\|");
            data.put(fields[0], fields);
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/v1/public/yql", exchange -> answer(exchange, data));
        server.start();
    }

    private static void answer(HttpExchange exchange, Map<String, String[]> data) throws IOException {
        String query = URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), "UTF-8");
        Matcher m = WOEID.matcher(query);
        String[] fields = m.find() ? data.get(m.group(1)) : null;
        byte[] body = (fields == null ? "{\"query\":{\"count\":0,\"results\":null}}" : channel(fields))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** fields: woeid, humidity, sunrise, sunset, code, temp, then five "code/high/low" days. */
    private static String channel(String[] fields) {
        SimpleDateFormat date = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat day = new SimpleDateFormat("EEE", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        StringBuilder forecast = new StringBuilder();
        for (int i = 6; i < fields.length; i++) {
            String[] f = fields[i].split("/");
            if (forecast.length() > 0) forecast.append(',');
            forecast.append(String.format("{\"code\":\"%s\",\"date\":\"%s\",\"day\":\"%s\",\"high\":\"%s\",\"low\":\"%s\"}",
                    f[0], date.format(calendar.getTime()), day.format(calendar.getTime()), f[1], f[2]));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return String.format("{\"query\":{\"count\":1,\"results\":{\"channel\":{"
                + "\"atmosphere\":{\"humidity\":\"%s\"},\"astronomy\":{\"sunrise\":\"%s\",\"sunset\":\"%s\"},"
                + "\"item\":{\"condition\":{\"code\":\"%s\",\"temp\":\"%s\"},\"forecast\":[%s]}}}}}",
                fields[1], fields[2], fields[3], fields[4], fields[5], forecast);
    }
}
