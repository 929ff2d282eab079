// Stand-in for the EPassport sign-in server (not rebuilt here): a small HTTP server on 127.0.0.1
// answering the EPassport API paths in the {"code","msg","data"} envelope from its own state:
// accounts and passwords, the codes it sent to phones, tickets, third-party bindings and the
// tokens it issued. More paths can be added with route(...), e.g. for account management.
package standin.epassport;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class EPassportStandInServer {

    // Error codes of the envelope.
    public static final int PARAM_ERROR = 1001;
    public static final int WRONG_PASSWORD = 1010;
    public static final int WRONG_CODE = 1020;
    public static final int BAD_TICKET = 1030;
    public static final int ACCOUNT_NOT_EXIST = 1046;
    public static final int MOBILE_REGISTERED = 1047;
    public static final int SSO_REQUIRED = 2034;
    public static final int WX_AUTH_FAILED = 2050;
    public static final int WX_NOT_BOUND = 2051;
    public static final int CERTIFICATE_NOT_BOUND = 2052;

    /** One account of the server. */
    public static class Account {
        public long id;
        public String login;
        public String password;
        public int interCode = 86;
        public String mobile;
        public String name;
        public List<String> bizLines = new ArrayList<>();
        public String wxOpenId;
        public String certificateId;
        public boolean ssoRequired;
        public final Map<String, Boolean> needChange = new LinkedHashMap<>();
    }

    /** A request as received: path and form/query params. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public String require(String name) throws Failure {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Failure(PARAM_ERROR, "缺少参数 " + name, null);
            }
            return value;
        }
    }

    /** A failed answer: envelope code, message and optional data. */
    public static class Failure extends Exception {
        public final int code;
        public final Object data;

        public Failure(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    public interface Route {
        /** Returns the data of a successful answer or throws Failure. */
        Object handle(Request request) throws Failure;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final List<Account> accounts = new CopyOnWriteArrayList<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    // "purpose:interCode-mobile" -> code last sent
    private final Map<String, String> codesSent = new ConcurrentHashMap<>();
    private final Map<String, Long> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> wxCodes = new ConcurrentHashMap<>();
    private final Map<String, String> certificateCodes = new ConcurrentHashMap<>();
    private final Map<String, String> certificateTokens = new ConcurrentHashMap<>();
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    // SSO sessions the SSO service has confirmed, and the tickets of pending SSO-required logins
    public final List<String> ssoIds = new CopyOnWriteArrayList<>();
    private final Map<String, Long> ssoTickets = new ConcurrentHashMap<>();
    private long nextId = 1;
    private HttpServer server;

    public EPassportStandInServer() {
        route("api/signup/sms/send", r -> sendCode("signup", r));
        route("api/signup/mobile", this::signUp);
        route("api/login/sms/send", r -> sendCode("login", r));
        route("api/login/voice/send", r -> sendCode("login", r));
        route("api/login/mobile", r -> mobileLogin(r, false));
        route("api/login/mobileOrSignup", r -> mobileLogin(r, true));
        route("api/login/account", this::accountLogin);
        route("api/login/ticket", this::ticketLogin);
        route("api/login/thirdparty", this::thirdPartyLogin);
        route("api/login/certificate", this::certificateLogin);
    }

    /** Adds or replaces the answer of a path (without leading slash). */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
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

    // ---- state ----

    public synchronized Account addAccount(String login, String password, int interCode, String mobile) {
        Account account = new Account();
        account.id = nextId++;
        account.login = login;
        account.password = password;
        account.interCode = interCode;
        account.mobile = mobile;
        account.name = login;
        accounts.add(account);
        return account;
    }

    public Account findByLogin(String login) {
        for (Account account : accounts) {
            if (account.login.equals(login)) {
                return account;
            }
        }
        return null;
    }

    public List<Account> findByMobile(int interCode, String mobile) {
        List<Account> found = new ArrayList<>();
        for (Account account : accounts) {
            if (mobile.equals(account.mobile) && account.interCode == interCode) {
                found.add(account);
            }
        }
        return found;
    }

    /** The code last sent to the phone for login or sign-up ("login" / "signup"), or null. */
    public String lastCode(String purpose, int interCode, String mobile) {
        return codesSent.get(purpose + ":" + interCode + "-" + mobile);
    }

    /** What WeChat hands the app after the user authorizes: a one-time code for the openId. */
    public String issueWxCode(String openId) {
        String code = newSecret();
        wxCodes.put(code, openId);
        return code;
    }

    /** What the CTID app hands back for a certificate: the pCode to go with its id. */
    public String issueCertificateCode(String certificateId) {
        String pCode = newSecret();
        certificateCodes.put(certificateId + "|" + pCode, certificateId);
        return pCode;
    }

    public Account accountOfToken(String token) {
        Long id = tokens.get(token);
        if (id == null) {
            return null;
        }
        for (Account account : accounts) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    public String newSecret() {
        return Long.toString(Math.abs(random.nextLong()), 36);
    }

    // ---- answers ----

    private Object sendCode(String purpose, Request r) throws Failure {
        String interCode = r.require("interCode");
        String mobile = r.require("mobile");
        String code = String.format("%06d", random.nextInt(1000000));
        codesSent.put(purpose + ":" + interCode + "-" + mobile, code);
        return Collections.singletonMap("result", true);
    }

    private void checkCode(String purpose, Request r) throws Failure {
        String sent = codesSent.get(purpose + ":" + r.require("interCode") + "-" + r.require("mobile"));
        if (sent == null || !sent.equals(r.require("smsCode"))) {
            throw new Failure(WRONG_CODE, "验证码错误", null);
        }
        codesSent.remove(purpose + ":" + r.param("interCode") + "-" + r.param("mobile"));
    }

    private Object signUp(Request r) throws Failure {
        checkCode("signup", r);
        int interCode = Integer.parseInt(r.param("interCode"));
        if (!findByMobile(interCode, r.param("mobile")).isEmpty()) {
            throw new Failure(MOBILE_REGISTERED, "该手机号已注册，请更换手机号", null);
        }
        return token(addAccount("m" + r.param("mobile"), null, interCode, r.param("mobile")));
    }

    private Object mobileLogin(Request r, boolean signUpUnknown) throws Failure {
        checkCode("login", r);
        int interCode = Integer.parseInt(r.param("interCode"));
        List<Account> found = findByMobile(interCode, r.param("mobile"));
        if (found.isEmpty()) {
            if (!signUpUnknown) {
                throw new Failure(ACCOUNT_NOT_EXIST, "该手机号未注册账号", null);
            }
            found.add(addAccount("m" + r.param("mobile"), null, interCode, r.param("mobile")));
        }
        if (found.size() > 1) {
            List<Map<String, Object>> choices = new ArrayList<>();
            for (Account account : found) {
                String ticket = newSecret();
                tickets.put(ticket, account.id);
                Map<String, Object> choice = new LinkedHashMap<>();
                choice.put("ticket", ticket);
                choice.put("login", account.login);
                choice.put("name", account.name);
                choice.put("bizLines", account.bizLines);
                choices.add(choice);
            }
            return Collections.singletonMap("needAcctSwitch", choices);
        }
        Account account = found.get(0);
        bindThirdParty(account, r);
        return token(account);
    }

    private Object accountLogin(Request r) throws Failure {
        Account account = findByLogin(r.require("login"));
        if (account == null || account.password == null || !account.password.equals(r.require("password"))) {
            throw new Failure(WRONG_PASSWORD, "账号或密码错误", null);
        }
        if (account.ssoRequired) {
            Long ticketAccount = ssoTickets.get(r.param("ticket"));
            if (!ssoIds.contains(r.param("ssoId")) || ticketAccount == null || ticketAccount != account.id) {
                String ticket = newSecret();
                ssoTickets.put(ticket, account.id);
                throw new Failure(SSO_REQUIRED, "请先完成SSO登录", Collections.singletonMap("ticket", ticket));
            }
            ssoTickets.remove(r.param("ticket"));
        }
        bindThirdParty(account, r);
        return token(account);
    }

    private Object ticketLogin(Request r) throws Failure {
        Long id = tickets.remove(r.require("ticket"));
        Account account = null;
        for (Account a : accounts) {
            if (id != null && a.id == id) {
                account = a;
            }
        }
        if (account == null) {
            throw new Failure(BAD_TICKET, "登录已失效，请重新登录", null);
        }
        bindThirdParty(account, r);
        return token(account);
    }

    private Object thirdPartyLogin(Request r) throws Failure {
        String openId = wxCodes.get(r.require("code"));
        if (openId == null) {
            throw new Failure(WX_AUTH_FAILED, "微信授权失败", null);
        }
        for (Account account : accounts) {
            if (openId.equals(account.wxOpenId)) {
                wxCodes.remove(r.param("code"));
                return token(account);
            }
        }
        // Not bound yet: the code stays valid for binding at the next login.
        throw new Failure(WX_NOT_BOUND, "该微信未绑定账号", Collections.singletonMap("ticket", r.param("code")));
    }

    private Object certificateLogin(Request r) throws Failure {
        String certificateId = certificateCodes.remove(r.require("cId") + "|" + r.require("pCode"));
        if (certificateId == null) {
            throw new Failure(WRONG_CODE, "国家网证认证失败", null);
        }
        for (Account account : accounts) {
            if (certificateId.equals(account.certificateId)) {
                return token(account);
            }
        }
        String certToken = newSecret();
        certificateTokens.put(certToken, certificateId);
        throw new Failure(CERTIFICATE_NOT_BOUND, "该国家网证未绑定账号", Collections.singletonMap("ticket", certToken));
    }

    private void bindThirdParty(Account account, Request r) throws Failure {
        if (r.params.containsKey("wxCode")) {
            String openId = wxCodes.remove(r.param("wxCode"));
            if (openId == null) {
                throw new Failure(WX_AUTH_FAILED, "微信授权失败", null);
            }
            account.wxOpenId = openId;
        }
        if (r.params.containsKey("certToken")) {
            String certificateId = certificateTokens.remove(r.param("certToken"));
            if (certificateId == null) {
                throw new Failure(CERTIFICATE_NOT_BOUND, "国家网证认证已失效", null);
            }
            account.certificateId = certificateId;
        }
    }

    /** Issues a token for the account, in the shape of TokenBaseModel. */
    public Map<String, Object> token(Account account) {
        String token = newSecret();
        tokens.put(token, account.id);
        Map<String, Object> accessToken = new LinkedHashMap<>();
        accessToken.put("accessToken", token);
        accessToken.put("expireIn", 86400);
        accessToken.put("refreshIn", 43200);
        Map<String, Object> bizAcct = new LinkedHashMap<>();
        bizAcct.put("id", account.id);
        bizAcct.put("login", account.login);
        bizAcct.put("name", account.name);
        bizAcct.put("maskMobile", mask(account.mobile));
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("accessToken", accessToken);
        model.put("bizAcct", bizAcct);
        model.put("needChange", new LinkedHashMap<>(account.needChange));
        return model;
    }

    private static String mask(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            Request request = new Request(path, params);
            requests.add(request);
            Route route = routes.get(path);
            if (route == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            try {
                Object data = route.handle(request);
                envelope.put("code", 0);
                envelope.put("msg", "ok");
                envelope.put("data", data);
            } catch (Failure failure) {
                envelope.put("code", failure.code);
                envelope.put("msg", failure.getMessage());
                envelope.put("data", failure.data);
            }
            byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
