// Stand-in for the servers Recce talks to, on 127.0.0.1 (JDK HttpServer, port 0):
// - the error-log collector: POST /api/log/?pageId=..&webVersion=.. with form field c holding a
//   JSON array of log entries; it keeps every entry and answers {"message":"success","result":0},
//   or result 1 when c is missing or not a JSON array;
// - a small key-value API for the network bridge: POST /neo/kv/put (key, value) stores a value,
//   POST /neo/kv/get (key) answers {"key":..,"value":..} or 404 for a key never put.
// Start it, point recce.logBaseUrl / recce.baseUrl at url(), stop it after.
package standin.recce;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecceStandinServer {
    private final HttpServer server;
    private final List<JSONObject> logs = new ArrayList<>();
    private final List<Map<String, String>> logQueries = new ArrayList<>();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public RecceStandinServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/log/", this::handleLog);
        server.createContext("/neo/kv/", this::handleKv);
        server.start();
    }

    /** Base url with a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Log entries received so far. */
    public synchronized List<JSONObject> logs() {
        return new ArrayList<>(logs);
    }

    /** Query parameters of each log upload. */
    public synchronized List<Map<String, String>> logQueries() {
        return new ArrayList<>(logQueries);
    }

    private void handleLog(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(readBody(exchange));
        String c = form.get("c");
        int result = 1;
        String message = "bad request";
        if ("POST".equals(exchange.getRequestMethod()) && c != null) {
            try {
                JSONArray array = new JSONArray(c);
                synchronized (this) {
                    for (int i = 0; i < array.length(); i++) {
                        logs.add(array.getJSONObject(i));
                    }
                    logQueries.add(parse(exchange.getRequestURI().getRawQuery()));
                }
                result = 0;
                message = "success";
            } catch (JSONException e) {
                message = "c is not a JSON array";
            }
        }
        send(exchange, result == 0 ? 200 : 400, "{\"message\":\"" + message + "\",\"result\":" + result + "}");
    }

    private void handleKv(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(readBody(exchange));
        String path = exchange.getRequestURI().getPath();
        String key = form.get("key");
        if (key == null || !"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 400, "{\"error\":\"key required\"}");
            return;
        }
        try {
            if (path.endsWith("/put")) {
                String value = form.get("value");
                values.put(key, value == null ? "" : value);
                send(exchange, 200, new JSONObject().put("key", key).put("stored", true).toString());
            } else if (path.endsWith("/get")) {
                String value = values.get(key);
                if (value == null) {
                    send(exchange, 404, new JSONObject().put("error", "no value for " + key).toString());
                } else {
                    send(exchange, 200, new JSONObject().put("key", key).put("value", value).toString());
                }
            } else {
                send(exchange, 404, "{\"error\":\"unknown path\"}");
            }
        } catch (JSONException e) {
            send(exchange, 500, "{\"error\":\"json\"}");
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parse(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(name, value);
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
