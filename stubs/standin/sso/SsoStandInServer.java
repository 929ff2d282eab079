// Stand-in for the SSO sign-in service (outside server, not rebuilt): a plain JDK HttpServer on
// 127.0.0.1 answering the paths com.meituan.ssologin calls (native/..., pass/..., xa/device ...) in
// the envelopes the code reads ({code,msg,data}; IAM {status,data,error}), from its own small state:
// accounts with passwords, the SMS codes and image captchas it issued, the tickets (TGC) and ssoids
// it gave out, pending face checks and colleague-assist tickets, the devices that signed in.
// Every request must carry the client's signature (Date + "Authorization: MWS clientId:sig").
// Point the client at it with System.setProperty("sso.baseUrl", server.baseUrl()).
package standin.sso;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class SsoStandInServer {
    public static final String TGC_COOKIE_NAME = "SSO_TGC";
    public static final int TGC_COOKIE_SECONDS = 3600;
    public static final long SSOID_MILLIS = 2 * 3600 * 1000L;

    /** One account of the service. */
    public static class Account {
        public final long userId;
        public final String account;
        public String password;
        public final String name;
        public final String interCode;
        public final String mobile;
        /** Second factors asked after the first one ("smsCode", "face", "pwd"); empty: none. */
        public final List<String> secondFactors = new ArrayList<>();
        public boolean locked;

        Account(long userId, String account, String password, String name, String interCode, String mobile) {
            this.userId = userId;
            this.account = account;
            this.password = password;
            this.name = name;
            this.interCode = interCode;
            this.mobile = mobile;
        }
    }

    static class Session {
        final String account;
        long expiresAt;

        Session(String account, long expiresAt) {
            this.account = account;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpServer server;

    // state; all access under "this"
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Boolean> selectAccountLogin = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();          // "interCode-mobile" -> code
    private final Map<String, String> captchas = new HashMap<>();          // deviceId -> text
    private final Map<String, Session> tgcs = new HashMap<>();             // tgc -> session
    private final Map<String, String> ssoids = new HashMap<>();            // ssoid -> account
    private final Map<String, String> faceRequests = new HashMap<>();      // requestCode -> account
    private final Map<String, String> faceResults = new HashMap<>();       // requestCode -> responseCode
    private final Map<String, String> assistTickets = new HashMap<>();     // ticket -> account
    private final Map<String, Boolean> assistApproved = new HashMap<>();   // ticket -> approved
    private final Map<String, String> moreAccountTickets = new HashMap<>();// ticket -> "interCode-mobile"
    private final Map<String, String> resetAllowed = new HashMap<>();      // account -> deviceId
    private final Map<String, Map<String, String>> devices = new HashMap<>(); // account -> deviceId -> name
    private final List<String> log = new ArrayList<>();
    private long nextUserId = 1001;

    public synchronized Account addAccount(String account, String password, String name, String interCode, String mobile) {
        Account a = new Account(nextUserId++, account, password, name, interCode, mobile);
        accounts.put(account, a);
        return a;
    }

    public synchronized void setSelectAccountLogin(String clientId, boolean enabled) {
        selectAccountLogin.put(clientId, enabled);
    }

    /** The last SMS code sent to "interCode-mobile" (what the phone received). */
    public synchronized String smsCodeFor(String interCode, String mobile) {
        return smsCodes.get(interCode + "-" + mobile);
    }

    /** The text of the image captcha shown to deviceId (what the person reads). */
    public synchronized String captchaFor(String deviceId) {
        return captchas.get(deviceId);
    }

    /** The face check service: the person passed the check of requestCode; its response code. */
    public synchronized String passFaceCheck(String requestCode) {
        if (!faceRequests.containsKey(requestCode)) {
            return null;
        }
        String responseCode = token("face");
        faceResults.put(requestCode, responseCode);
        return responseCode;
    }

    /** A colleague approves the assist ticket. */
    public synchronized boolean approveAssist(String ticket) {
        if (!assistTickets.containsKey(ticket)) {
            return false;
        }
        assistApproved.put(ticket, true);
        return true;
    }

    /** Ends a ticket-granting cookie as if it had run out. */
    public synchronized void expireTgc(String tgc) {
        Session s = tgcs.get(tgc);
        if (s != null) {
            s.expiresAt = 0;
        }
    }

    public synchronized boolean isTgcValid(String tgc) {
        Session s = tgcs.get(tgc);
        return s != null && s.expiresAt > System.currentTimeMillis();
    }

    public synchronized String accountOfSsoid(String ssoid) {
        return ssoids.get(ssoid);
    }

    public synchronized List<String> requestLog() {
        return new ArrayList<>(log);
    }

    public synchronized Map<String, String> devicesOf(String account) {
        Map<String, String> d = devices.get(account);
        return d == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(d);
    }

    public synchronized String passwordOf(String account) {
        Account a = accounts.get(account);
        return a == null ? null : a.password;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            JsonObject body = raw.length == 0 ? new JsonObject() : parseObject(new String(raw, StandardCharsets.UTF_8));
            synchronized (this) {
                log.add(method + " " + path);
            }
            if (path.equals("/assist/notice")) {
                send(ex, 200, "text/html", "<html><head><title>assist</title></head><body>"
                        + "ask a colleague to confirm ticket " + escape(query.get("ticket")) + "</body></html>");
                return;
            }
            if (path.equals("/pass/forget/verify-mobile")) {
                send(ex, 200, "text/html", "<html><head><title>forget password</title></head><body>"
                        + "client " + escape(query.get("client_id")) + "</body></html>");
                return;
            }
            if (!checkSignature(ex, method, path)) {
                send(ex, 401, "application/json", "{\"code\":401,\"msg\":\"bad signature\"}");
                return;
            }
            JsonObject reply;
            synchronized (this) {
                reply = route(method, path, query, body, ex.getRequestHeaders().getFirst("Cookie"));
            }
            if (reply == null) {
                send(ex, 404, "application/json", "{\"code\":404,\"msg\":\"no such path\"}");
            } else {
                send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", "{\"code\":500,\"msg\":\"" + escape(String.valueOf(e)) + "\"}");
        }
    }

    private boolean checkSignature(HttpExchange ex, String method, String path) {
        String date = ex.getRequestHeaders().getFirst("Date");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (date == null || auth == null || !auth.startsWith("MWS ") || auth.indexOf(':') < 0) {
            return false;
        }
        String clientId = auth.substring(4, auth.indexOf(':'));
        String sig = auth.substring(auth.indexOf(':') + 1);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(clientId.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(
                    mac.doFinal((method + " " + path + "\n" + date).getBytes(StandardCharsets.UTF_8)));
            return expected.equals(sig) && !clientId.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    private JsonObject route(String method, String path, Map<String, String> q, JsonObject b, String cookie) {
        switch (path) {
            case "/native/mobile/system/config": {
                JsonObject data = new JsonObject();
                data.addProperty("enableSelectAccountLogin", Boolean.TRUE.equals(selectAccountLogin.get(q.get("clientId"))));
                return ok(data);
            }
            case "/native/mfa/login/pwd": {
                Account a = accounts.get(str(b, "account"));
                if (a == null || !a.password.equals(str(b, "password"))) {
                    return fail(20001, "账号或密码错误");
                }
                return loginOrSecondFactor(a, b, "pwd");
            }
            case "/native/login/auth/pwd": {
                Account a = accounts.get(str(b, "account"));
                if (a == null || !a.password.equals(str(b, "password"))) {
                    return fail(20001, "账号或密码错误");
                }
                return pass(a, b, "pwd");
            }
            case "/native/login/checkMobile": {
                Account a = accounts.get(str(b, "account"));
                if (a == null || !(a.interCode + "-" + a.mobile).equals(str(b, "mobile"))) {
                    return fail(20030, "手机号与账号不匹配");
                }
                return ok(null);
            }
            case "/native/login/sendSmsCode": {
                Account a = accounts.get(str(b, "account"));
                if (a == null || !(a.interCode + "-" + a.mobile).equals(str(b, "mobile"))) {
                    return fail(20030, "手机号与账号不匹配");
                }
                sendSms(a.interCode + "-" + a.mobile);
                return ok(null);
            }
            case "/native/login/auth/smsCode": {
                Account a = accounts.get(str(b, "account"));
                if (a == null || !checkSms(a.interCode + "-" + a.mobile, str(b, "smsCode"))) {
                    return fail(20004, "验证码错误");
                }
                return pass(a, b, "sms");
            }
            case "/native/mobile/sendSmsCode": {
                String key = str(b, "interCode") + "-" + str(b, "mobile");
                if (accountsOfMobile(key).isEmpty()) {
                    return fail(20030, "手机号未关联账号");
                }
                sendSms(key);
                return ok(null);
            }
            case "/native/mobile/smscode/login": {
                String key = str(b, "interCode") + "-" + str(b, "mobile");
                if (!checkSms(key, str(b, "smsCode"))) {
                    return fail(20004, "验证码错误");
                }
                List<Account> list = accountsOfMobile(key);
                if (list.size() == 1) {
                    return loginOrSecondFactor(list.get(0), b, "sms");
                }
                String ticket = token("more");
                moreAccountTickets.put(ticket, key);
                JsonObject more = new JsonObject();
                more.addProperty("moreAccountTicket", ticket);
                more.addProperty("interCode", str(b, "interCode"));
                more.addProperty("mobile", str(b, "mobile"));
                JsonObject data = new JsonObject();
                data.addProperty("type", "moreAccount");
                data.add("nativeMoreAccount", more);
                return ok(data);
            }
            case "/native/mobile/account/list": {
                String key = moreAccountTickets.get(str(b, "moreAccountTicket"));
                if (key == null) {
                    return fail(20101, "选择账号已失效，请重新登录");
                }
                JsonArray arr = new JsonArray();
                for (Account a : accountsOfMobile(key)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("account", a.account);
                    o.addProperty("name", a.name);
                    o.addProperty("loginChannel", "sso");
                    arr.add(o);
                }
                return ok(arr);
            }
            case "/native/mobile/select/account/login": {
                String key = moreAccountTickets.get(str(b, "moreAccountTicket"));
                Account a = accounts.get(str(b, "account"));
                if (key == null || a == null || !key.equals(a.interCode + "-" + a.mobile)) {
                    return fail(20101, "选择账号已失效，请重新登录");
                }
                moreAccountTickets.remove(str(b, "moreAccountTicket"));
                return loginOrSecondFactor(a, b, "sms");
            }
            case "/native/login/captcha": {
                String text = captchaText();
                captchas.put(str(b, "deviceId"), text);
                JsonObject data = new JsonObject();
                data.addProperty("captcha", captchaImage(text));
                return ok(data);
            }
            case "/native/login/captcha/check": {
                String expected = captchas.get(q.get("deviceId"));
                if (expected == null || !expected.equalsIgnoreCase(q.get("captcha"))) {
                    return fail(20011, "图形验证码错误");
                }
                return ok(null);
            }
            case "/pass/captcha": {
                String text = captchaText();
                captchas.put(q.get("deviceId"), text);
                JsonObject data = new JsonObject();
                data.addProperty("image", captchaImage(text));
                return iamOk(data);
            }
            case "/pass/captcha/verify": {
                String expected = captchas.get(str(b, "deviceId"));
                if (expected == null || !expected.equalsIgnoreCase(str(b, "captcha"))) {
                    return iamFail(300004, "图形验证码错误");
                }
                return iamOk(null);
            }
            case "/pass/actions/send-sms-code": {
                Account a = accounts.get(str(b, "account"));
                if (a == null) {
                    return iamFail(300005, "账号不存在");
                }
                sendSms(a.interCode + "-" + a.mobile);
                return iamOk(null);
            }
            case "/pass/actions/send-sms-code/verify": {
                Account a = accounts.get(str(b, "account"));
                if (a == null || !checkSms(a.interCode + "-" + a.mobile, str(b, "smsCode"))) {
                    return iamFail(300006, "验证码错误");
                }
                resetAllowed.put(a.account, str(b, "deviceId"));
                return iamOk(null);
            }
            case "/pass/actions/reset": {
                Account a = accounts.get(str(b, "account"));
                String device = a == null ? null : resetAllowed.get(a.account);
                if (device == null || !device.equals(str(b, "deviceId"))) {
                    return iamFail(300007, "请先验证手机号");
                }
                a.password = str(b, "newPassword");
                resetAllowed.remove(a.account);
                return iamOk(null);
            }
            case "/native/login/faceCode": {
                Account a = accounts.get(str(b, "account"));
                if (a == null) {
                    return fail(20002, "账号不存在");
                }
                String requestCode = token("yoda");
                faceRequests.put(requestCode, a.account);
                JsonObject data = new JsonObject();
                data.addProperty("requestCode", requestCode);
                return ok(data);
            }
            case "/native/login/auth/faceVerify":
            case "/native/trusted/device/auth/faceVerify": {
                String requestCode = str(b, "requestCode");
                String account = faceRequests.get(requestCode);
                String expected = faceResults.get(requestCode);
                if (account == null || !account.equals(str(b, "account")) || expected == null || !expected.equals(str(b, "responseCode"))) {
                    return fail(20040, "人脸验证未通过");
                }
                faceRequests.remove(requestCode);
                faceResults.remove(requestCode);
                return pass(accounts.get(account), b, "face");
            }
            case "/associateassisted/ticket": {
                Account a = accounts.get(str(b, "account"));
                if (a == null) {
                    return fail(20002, "账号不存在");
                }
                String ticket = token("assist");
                assistTickets.put(ticket, a.account);
                JsonObject data = new JsonObject();
                data.addProperty("status", 1);
                data.addProperty("ticket", ticket);
                data.addProperty("url", baseUrl() + "assist/notice?ticket=" + ticket);
                return ok(data);
            }
            case "/native/login/auth/associateAssisted": {
                String ticket = str(b, "ticket");
                String account = assistTickets.get(ticket);
                if (account == null || !account.equals(str(b, "account"))) {
                    return fail(20041, "协助票据无效");
                }
                if (!Boolean.TRUE.equals(assistApproved.get(ticket))) {
                    return fail(20042, "同事尚未确认协助");
                }
                assistTickets.remove(ticket);
                assistApproved.remove(ticket);
                return pass(accounts.get(account), b, "assist");
            }
            case "/native/oauth/tgcLogin":
            case "/native/oauth/mfa/tgcLogin": {
                String tgc = str(b, "tgc");
                if (!isTgcValid(tgc)) {
                    return fail(20102, "tgc已过期");
                }
                return ok(ticketData(accounts.get(tgcs.get(tgc).account), tgc, "tgc"));
            }
            case "/native/oauth/tgcLogout": {
                JsonArray list = b.has("tgcList") && b.get("tgcList").isJsonArray() ? b.getAsJsonArray("tgcList") : new JsonArray();
                int ended = 0;
                for (JsonElement e : list) {
                    if (tgcs.remove(e.getAsString()) != null) {
                        ended++;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("ended", ended);
                return ok(data);
            }
            case "/native/oauth/mobile/account/list": {
                Session s = tgcs.get(str(b, "tgc"));
                if (s == null || s.expiresAt <= System.currentTimeMillis()) {
                    return fail(20102, "tgc已过期");
                }
                Account me = accounts.get(s.account);
                JsonArray arr = new JsonArray();
                for (Account a : accountsOfMobile(me.interCode + "-" + me.mobile)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", a.userId);
                    o.addProperty("currentAccount", a == me);
                    o.addProperty("loginName", a.name);
                    o.addProperty("account", a.account);
                    o.addProperty("interCode", a.interCode);
                    o.addProperty("mobile", a.mobile);
                    arr.add(o);
                }
                return ok(arr);
            }
            case "/native/oauth/mobile/switch/account/login": {
                Session s = tgcs.get(str(b, "tgc"));
                if (s == null || s.expiresAt <= System.currentTimeMillis()) {
                    return fail(20102, "tgc已过期");
                }
                Account me = accounts.get(s.account);
                for (Account a : accountsOfMobile(me.interCode + "-" + me.mobile)) {
                    if (String.valueOf(a.userId).equals(str(b, "userId"))) {
                        tgcs.remove(str(b, "tgc"));
                        return pass(a, b, "switch");
                    }
                }
                return fail(20043, "无权切换到该账号");
            }
            default:
                break;
        }
        if (path.equals("/xa/device") && method.equals("GET")) {
            String account = ssoids.get(cookieValue(cookie, "com.sankuai.it.iam.iamdc_ssoid"));
            if (account == null) {
                return fail(401, "未登录");
            }
            JsonArray arr = new JsonArray();
            for (Map.Entry<String, String> d : devicesOf(account).entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("deviceId", d.getKey());
                o.addProperty("deviceName", d.getValue());
                arr.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("devices", arr);
            return ok(data);
        }
        if (path.startsWith("/xa/device/") && method.equals("DELETE")) {
            String account = ssoids.get(cookieValue(cookie, "com.sankuai.it.iam.iamdc_ssoid"));
            if (account == null) {
                return fail(401, "未登录");
            }
            String id = path.substring("/xa/device/".length());
            Map<String, String> mine = devices.get(account);
            if (mine == null || mine.remove(id) == null) {
                return fail(404, "设备不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("deviceId", id);
            data.addProperty("deleted", true);
            return ok(data);
        }
        return null;
    }

    // ------------------------------------------------------------------ login results

    private JsonObject loginOrSecondFactor(Account a, JsonObject body, String firstLoginType) {
        if (a.locked) {
            JsonObject data = new JsonObject();
            data.addProperty("type", "lock");
            JsonObject r = ok(data);
            r.addProperty("msg", "账号已被锁定");
            return r;
        }
        if (a.secondFactors.isEmpty()) {
            return pass(a, body, firstLoginType);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "auth");
        data.addProperty("account", a.account);
        data.addProperty("mobile", a.mobile);
        data.addProperty("interCode", a.interCode);
        JsonArray ways = new JsonArray();
        JsonArray factors = new JsonArray();
        for (String f : a.secondFactors) {
            ways.add(f);
            JsonObject o = new JsonObject();
            o.addProperty("code", f);
            o.addProperty("name", f);
            factors.add(o);
        }
        data.add("authWay", ways);
        data.add("factorList", factors);
        return ok(data);
    }

    private JsonObject pass(Account a, JsonObject body, String firstLoginType) {
        String tgc = token("TGC");
        tgcs.put(tgc, new Session(a.account, System.currentTimeMillis() + TGC_COOKIE_SECONDS * 1000L));
        JsonObject context = body.has("context") && body.get("context").isJsonObject() ? body.getAsJsonObject("context") : null;
        if (context != null && context.has("deviceId")) {
            Map<String, String> mine = devices.get(a.account);
            if (mine == null) {
                mine = new LinkedHashMap<>();
                devices.put(a.account, mine);
            }
            mine.put(context.get("deviceId").getAsString(), context.has("deviceName") ? context.get("deviceName").getAsString() : "");
        }
        JsonObject data = ticketData(a, tgc, firstLoginType);
        data.addProperty("type", "pass");
        return ok(data);
    }

    private JsonObject ticketData(Account a, String tgc, String firstLoginType) {
        String ssoid = token("ssoid");
        ssoids.put(ssoid, a.account);
        JsonObject data = new JsonObject();
        data.addProperty("ssoid", ssoid);
        data.addProperty("account", a.account);
        data.addProperty("tgc", tgc);
        data.addProperty("tgcCookieName", TGC_COOKIE_NAME);
        data.addProperty("tgcCookieExpireTime", TGC_COOKIE_SECONDS);
        data.addProperty("ssoIdExpireTime", System.currentTimeMillis() + SSOID_MILLIS);
        data.addProperty("firstLoginType", firstLoginType);
        return data;
    }

    // ------------------------------------------------------------------ helpers

    private List<Account> accountsOfMobile(String key) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if ((a.interCode + "-" + a.mobile).equals(key)) {
                list.add(a);
            }
        }
        return list;
    }

    private void sendSms(String key) {
        smsCodes.put(key, String.format("%06d", random.nextInt(1000000)));
    }

    private boolean checkSms(String key, String code) {
        String expected = smsCodes.get(key);
        if (expected != null && expected.equals(code)) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    private String captchaText() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private String captchaImage(String text) {
        try {
            BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 96, 40);
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
            g.drawString(text, 12, 29);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    private String token(String prefix) {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(prefix).append('-');
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 200);
        r.addProperty("msg", "success");
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject iamOk(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 200);
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    private static JsonObject iamFail(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 400);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        r.add("error", error);
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject parseObject(String text) {
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String cookieValue(String cookie, String name) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            } catch (Exception ignored) {
                // a malformed pair is left out
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "&lt;");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
