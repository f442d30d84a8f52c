/*
 * Serves a loopback HTTP imitation of the translate endpoint, in which handle checks sl, tl and q,
 * splits q into sentences and replies with an array of segments, null and sl; parse and send are
 * shared with MoreAppsService.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the translation service (translate.googleapis.com/translate_a/single?client=gtx).
 * It answers in the service's shape, one segment per sentence of q, but no machine translator is
 * rebuilt: each chunk is the source sentence marked with the target code, e.g. "[hi] Hello.".
 */
public class TranslateService {

    // Service codes of the app's 59 languages.
    private static final List<String> CODES = Arrays.asList("af", "am", "ar", "hy", "az", "eu",
            "bn", "bg", "ca", "zh-CN", "hr", "cs", "da", "nl", "en", "fi", "fr", "gl", "ka", "de",
            "el", "gu", "iw", "hi", "hu", "is", "id", "it", "ja", "jw", "kn", "ko", "lv", "lt", "ms",
            "ml", "mr", "ne", "no", "fa", "pl", "pt", "ro", "ru", "sr", "si", "sk", "sl", "es", "su",
            "sw", "sv", "ta", "te", "th", "tr", "uk", "ur", "vi");

    // A sentence ends after . ! or ? followed by space; the space stays with the sentence.
    private static final Pattern SENTENCE_END = Pattern.compile("[.!?]+\\s+");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/translate_a/single", TranslateService::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String sl = params.get("sl");
        String tl = params.get("tl");
        String q = params.get("q");
        if (!"auto".equals(sl) && !CODES.contains(sl)) {
            send(exchange, 400, "{\"error\":\"unknown sl\"}");
        } else if (!CODES.contains(tl)) {
            send(exchange, 400, "{\"error\":\"unknown tl\"}");
        } else if (q == null) {
            send(exchange, 400, "{\"error\":\"missing q\"}");
        } else {
            JSONArray segments = new JSONArray();
            Matcher m = SENTENCE_END.matcher(q);
            int from = 0;
            while (from < q.length()) {
                int to = m.find() ? m.end() : q.length();
                String sentence = q.substring(from, to);
                segments.put(new JSONArray().put("[" + tl + "] " + sentence).put(sentence));
                from = to;
            }
            // For sl=auto the reply carries "auto" itself, where the real service reports the
            // language it detected.
            send(exchange, 200, new JSONArray().put(segments).put(JSONObject.NULL).put(sl).toString());
        }
    }

    static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
