// Stand-in for the pay server the pay SDK's cashier talks to, on 127.0.0.1 (JDK HttpServer, port 0).
// Its state is its trades; a trade is paid only when a pay request with the trade's cashier token
// cookie says confirm=1.
// - POST /bizpay/trade/create (amount, subject): the merchant side makes a trade; answers
//   {"trade_no","pay_token"}.
// - POST /bizpay/cashier/open (trade_no, pay_token, session_id, success_url, fail_url, ...): opens the
//   trade's cashier for a pay session; with the right token and an unpaid trade it sets the cookie
//   bcashier_token and answers {"status":"success","data":{"url": cashier page}}, else
//   {"status":"fail","error":{"code","message"}}.
// - GET /bizpay/cashier/page (trade_no, session_id): the cashier page (a pay form).
// - POST /bizpay/cashier/pay (trade_no, session_id, confirm) with the cookie: confirm=1 marks the trade
//   paid and redirects (302) to the session's success_url, anything else redirects to its fail_url;
//   a missing or wrong cookie answers 403.
// - GET /bizpay/trade/query (trade_no): {"trade_no","status"} (unpaid, paid).
// Start it, point the system property bizpay.baseUrl at url(), stop it after.
package standin.bizpay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BizPayStandinServer {
    static final class Trade {
        final String tradeNo;
        final String payToken;
        final String amount;
        final String subject;
        String status = "unpaid";
        final Map<String, Session> sessions = new HashMap<>();

        Trade(String tradeNo, String payToken, String amount, String subject) {
            this.tradeNo = tradeNo;
            this.payToken = payToken;
            this.amount = amount;
            this.subject = subject;
        }
    }

    static final class Session {
        final String cashierToken;
        final String successUrl;
        final String failUrl;

        Session(String cashierToken, String successUrl, String failUrl) {
            this.cashierToken = cashierToken;
            this.successUrl = successUrl;
            this.failUrl = failUrl;
        }
    }

    private final HttpServer server;
    private final Map<String, Trade> trades = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextTrade = 1;
    private int cashierOpens;

    public BizPayStandinServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bizpay/trade/create", this::handleCreate);
        server.createContext("/bizpay/trade/query", this::handleQuery);
        server.createContext("/bizpay/cashier/open", this::handleOpen);
        server.createContext("/bizpay/cashier/page", this::handlePage);
        server.createContext("/bizpay/cashier/pay", this::handlePay);
        server.start();
    }

    /** Base url without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many cashier-open requests came in. */
    public synchronized int cashierOpens() {
        return cashierOpens;
    }

    private void handleCreate(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(readBody(exchange));
        String amount = form.get("amount");
        if (!"POST".equals(exchange.getRequestMethod()) || amount == null || amount.isEmpty()) {
            send(exchange, 400, "{\"error\":\"amount required\"}");
            return;
        }
        Trade trade;
        synchronized (this) {
            String tradeNo = "T" + (100000 + nextTrade++);
            trade = new Trade(tradeNo, token(), amount, form.get("subject"));
            trades.put(tradeNo, trade);
        }
        send(exchange, 200, json("trade_no", trade.tradeNo, "pay_token", trade.payToken));
    }

    private void handleQuery(HttpExchange exchange) throws IOException {
        String tradeNo = parse(exchange.getRequestURI().getRawQuery()).get("trade_no");
        Trade trade;
        synchronized (this) {
            trade = tradeNo == null ? null : trades.get(tradeNo);
        }
        if (trade == null) {
            send(exchange, 404, "{\"error\":\"no such trade\"}");
            return;
        }
        synchronized (this) {
            send(exchange, 200, json("trade_no", trade.tradeNo, "status", trade.status));
        }
    }

    private void handleOpen(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(readBody(exchange));
        String tradeNo = form.get("trade_no");
        String sessionId = form.get("session_id");
        String answer;
        String cookie = null;
        synchronized (this) {
            cashierOpens++;
            Trade trade = tradeNo == null ? null : trades.get(tradeNo);
            if (!"POST".equals(exchange.getRequestMethod()) || trade == null) {
                answer = fail(1001, "no such trade");
            } else if (!trade.payToken.equals(form.get("pay_token"))) {
                answer = fail(1002, "pay token does not match the trade");
            } else if (!"unpaid".equals(trade.status)) {
                answer = fail(1003, "trade already " + trade.status);
            } else if (sessionId == null || sessionId.isEmpty() || form.get("success_url") == null || form.get("fail_url") == null) {
                answer = fail(1004, "session and result pages required");
            } else {
                Session session = trade.sessions.get(sessionId);
                if (session == null) {
                    session = new Session(token(), form.get("success_url"), form.get("fail_url"));
                    trade.sessions.put(sessionId, session);
                }
                cookie = "bcashier_token=" + session.cashierToken + "; Domain=127.0.0.1; Path=/bizpay";
                try {
                    answer = new JSONObject().put("status", "success")
                            .put("data", new JSONObject().put("url", url() + "/bizpay/cashier/page?trade_no=" + tradeNo
                                    + "&session_id=" + encode(sessionId))).toString();
                } catch (JSONException e) {
                    answer = fail(1000, "server error");
                }
            }
        }
        if (cookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        send(exchange, 200, answer);
    }

    private void handlePage(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Trade trade;
        synchronized (this) {
            trade = query.get("trade_no") == null ? null : trades.get(query.get("trade_no"));
        }
        if (trade == null) {
            send(exchange, 404, "no such trade");
            return;
        }
        String html = "<html><body><p>" + trade.subject + " " + trade.amount + "</p>"
                + "<form method=\"post\" action=\"/bizpay/cashier/pay\">"
                + "<input type=\"hidden\" name=\"trade_no\" value=\"" + trade.tradeNo + "\">"
                + "<input type=\"hidden\" name=\"session_id\" value=\"" + query.get("session_id") + "\">"
                + "<button name=\"confirm\" value=\"1\">Pay</button><button name=\"confirm\" value=\"0\">Give up</button>"
                + "</form></body></html>";
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        send(exchange, 200, html);
    }

    private void handlePay(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(readBody(exchange));
        String token = cookie(exchange, "bcashier_token");
        String location = null;
        synchronized (this) {
            Trade trade = form.get("trade_no") == null ? null : trades.get(form.get("trade_no"));
            Session session = trade == null || form.get("session_id") == null ? null : trade.sessions.get(form.get("session_id"));
            if ("POST".equals(exchange.getRequestMethod()) && session != null && session.cashierToken.equals(token)
                    && "unpaid".equals(trade.status)) {
                if ("1".equals(form.get("confirm"))) {
                    trade.status = "paid";
                    location = session.successUrl + "?trade_no=" + trade.tradeNo;
                } else {
                    location = session.failUrl + "?trade_no=" + trade.tradeNo;
                }
            }
        }
        if (location == null) {
            send(exchange, 403, "not allowed");
            return;
        }
        exchange.getResponseHeaders().add("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private String token() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String fail(int code, String message) {
        try {
            return new JSONObject().put("status", "fail")
                    .put("error", new JSONObject().put("code", code).put("message", message)).toString();
        } catch (JSONException e) {
            return "{\"status\":\"fail\"}";
        }
    }

    private static String json(String... keyValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                object.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return object.toString();
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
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

    static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
