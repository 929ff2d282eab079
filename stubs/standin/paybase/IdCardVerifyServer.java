// Stand-in for the pay server's ID verification endpoints (outside service), on 127.0.0.1.
// It keeps its own small state: the businesses (bizId) with their holder's name and whether the
// holder is real-name registered, and the images uploaded for each. Answers use the pay envelope
// {"status":"success","data":...} or {"status":"fail","error":{code,message,level,error_code}}.
package standin.paybase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IdCardVerifyServer {
    public static final String KIND_ID_CARD = "idcard";
    public static final String KIND_HANDHELD = "handheld";

    /** One uploaded image. */
    public static final class Image {
        public final String bizId;
        public final String kind;
        public final byte[] bytes;

        Image(String bizId, String kind, byte[] bytes) {
            this.bizId = bizId;
            this.kind = kind;
            this.bytes = bytes;
        }
    }

    private static final class Business {
        final String holderName;
        final boolean realNamed;

        Business(String holderName, boolean realNamed) {
            this.holderName = holderName;
            this.realNamed = realNamed;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Business> businesses = new HashMap<>();
    private final Map<String, Image> images = new LinkedHashMap<>();
    private final List<String> authenticated = new ArrayList<>();
    private HttpServer server;
    private String baseUrl;

    /** Starts on a free port of 127.0.0.1 and returns the base URL. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized void addBusiness(String bizId, String holderName, boolean realNamed) {
        businesses.put(bizId, new Business(holderName, realNamed));
    }

    public synchronized List<Image> imagesOf(String bizId) {
        List<Image> list = new ArrayList<>();
        for (Image image : images.values()) {
            if (image.bizId.equals(bizId)) {
                list.add(image);
            }
        }
        return list;
    }

    /** The bizIds whose ID card photos were accepted, in order. */
    public synchronized List<String> authenticatedBizIds() {
        return new ArrayList<>(authenticated);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            Object answer;
            synchronized (this) {
                if (path.endsWith("/identify/idcard/authentication")) {
                    answer = authentication(query.get("bizId"));
                } else if (path.endsWith("/identify/idcard/upload")) {
                    answer = upload(query.get("bizId"), KIND_ID_CARD, exchange.getRequestHeaders().getFirst("Content-Type"), body);
                } else if (path.endsWith("/identify/idcard/handheld")) {
                    answer = upload(query.get("bizId"), KIND_HANDHELD, exchange.getRequestHeaders().getFirst("Content-Type"), body);
                } else if (path.endsWith("/identify/idcard/authenticate")) {
                    Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                    answer = authenticate(form.get("bizId"), form.get("frontUrl"), form.get("backUrl"));
                } else {
                    send(exchange, 404, "{}");
                    return;
                }
            }
            send(exchange, 200, gson.toJson(answer));
        } catch (RuntimeException e) {
            send(exchange, 500, "{}");
        }
    }

    private Object authentication(String bizId) {
        Business business = bizId == null ? null : businesses.get(bizId);
        if (business == null) {
            return fail(404001, "业务不存在", 2);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isAuthenticated", business.realNamed ? 1 : 0);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("userName", business.holderName);
        data.put("identityCardInfo", card);
        return success(data);
    }

    private Object upload(String bizId, String kind, String contentType, byte[] body) {
        if (bizId == null || !businesses.containsKey(bizId)) {
            return fail(404001, "业务不存在", 2);
        }
        byte[] image = contentType != null && contentType.startsWith("image/jpeg") ? body : null;
        // Only JPEG photos are taken.
        if (image == null || image.length < 3 || (image[0] & 0xFF) != 0xFF || (image[1] & 0xFF) != 0xD8) {
            return fail(400101, "图片格式不正确，请重新拍摄", 2);
        }
        String id = String.valueOf(images.size() + 1);
        images.put(id, new Image(bizId, kind, image));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", baseUrl + "/images/" + id);
        return success(data);
    }

    private Object authenticate(String bizId, String frontUrl, String backUrl) {
        Image front = imageAt(frontUrl);
        Image back = imageAt(backUrl);
        boolean accepted = bizId != null && businesses.containsKey(bizId) && front != null && back != null
                && front != back && bizId.equals(front.bizId) && bizId.equals(back.bizId)
                && KIND_ID_CARD.equals(front.kind) && KIND_ID_CARD.equals(back.kind);
        if (accepted) {
            authenticated.add(bizId);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isAccessed", accepted ? 1 : 0);
        return success(data);
    }

    private Image imageAt(String url) {
        String prefix = baseUrl + "/images/";
        return url != null && url.startsWith(prefix) ? images.get(url.substring(prefix.length())) : null;
    }

    private static Map<String, Object> success(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "success");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(int code, String message, int level) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.addProperty("level", level);
        error.addProperty("error_code", "(" + code + ")");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "fail");
        answer.put("error", error);
        return answer;
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(key, value);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
