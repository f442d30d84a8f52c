package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stands in for the more-apps and update service at AppUpdate.ApiClient.BASE_URL: apps_database.php
 * lists the catalogue and update_android_apps.php gives a package's update record, both from a
 * small data file (more_apps.json beside this file by default).
 */
public class MoreAppsService {

    // Relative to the project directory, the working directory of Maven runs.
    private static final String DEFAULT_DATA = "stubs/standin/more_apps.json";

    public static HttpServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        JSONObject data;
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)),
                    StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(dataFile + ": " + e.getMessage());
        }
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, data));
        server.start();
        return server;
    }

    // The app reaches this server as its HTTP proxy, so the URI may be absolute: only the path
    // counts.
    private static void handle(HttpExchange exchange, JSONObject data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/MoreApps/apps_database.php")) {
            String request = TranslateService.parse(exchange.getRequestURI().getRawQuery()).get("request");
            JSONArray result = new JSONArray();
            JSONArray apps = data.optJSONArray("apps");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.optJSONObject(i);
                if (!app.optString("pakage_name").equals(request)) {
                    result.put(app);
                }
            }
            TranslateService.send(exchange, 200, "{\"result\":" + result + "}");
        } else if (path.equals("/MoreApps/update_android_apps.php")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String request = TranslateService.parse(form).get("request");
            JSONObject update = data.optJSONObject("updates").optJSONObject(request);
            if (update != null) {
                TranslateService.send(exchange, 200, update.toString());
            } else {
                TranslateService.send(exchange, 404, "{\"error\":\"unknown package\"}");
            }
        } else {
            TranslateService.send(exchange, 404, "{\"error\":\"not found\"}");
        }
    }
}
