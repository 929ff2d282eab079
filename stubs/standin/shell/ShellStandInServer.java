// Stand-in for the app shell's own server (outside server, not rebuilt): a plain JDK HttpServer on
// 127.0.0.1 answering the shell API (YxShellAPIService) from its own small state: the push tokens
// reported per account. A report needs a JSON body with pushToken and the account header
// bizAcctId; every request is kept (path, headers, query) for inspection.
// Point the client at it with System.setProperty("shell.baseUrl", server.baseUrl()).
package standin.shell;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShellStandInServer {
    /** A request as received. */
    public static class Request {
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> query;
        public final String body;

        Request(String path, Map<String, String> headers, Map<String, String> query, String body) {
            this.path = path;
            this.headers = headers;
            this.query = query;
            this.body = body;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Push tokens reported, by account id. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private HttpServer server;

    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : exchange.getRequestHeaders().keySet()) {
            headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        requests.add(new Request(path, headers, query, body));
        JsonObject answer = new JsonObject();
        int status = 200;
        if ("/api/c/push/token/report".equals(path) && "POST".equals(exchange.getRequestMethod())) {
            String account = headers.get("bizacctid");
            String token = null;
            try {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                token = json.has("pushToken") ? json.get("pushToken").getAsString() : null;
            } catch (RuntimeException ignored) {
                // not JSON: answered below
            }
            if (token == null || token.isEmpty() || account == null) {
                status = 400;
                answer.addProperty("code", 400);
                answer.addProperty("msg", "pushToken and account required");
            } else {
                pushTokens.put(account, token);
                answer.addProperty("code", 0);
                answer.addProperty("msg", "ok");
            }
        } else {
            status = 404;
            answer.addProperty("code", 404);
            answer.addProperty("msg", "no such path");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
