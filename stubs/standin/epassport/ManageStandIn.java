// Stand-in for the EPassport account management server (outside service): the paths the manage
// screens call, answered from this object's own state on top of the EPassport stand-in server's
// accounts and tokens (the signed-in account is the one of the "token" param).
package standin.epassport;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.epassport.EPassportStandInServer.Account;
import standin.epassport.EPassportStandInServer.Failure;
import standin.epassport.EPassportStandInServer.Request;

public class ManageStandIn {
    public static final int NOT_LOGGED_IN = 1002;
    public static final int WEAK_PASSWORD = 1011;
    public static final int PHONE_BOUND = 1044;
    public static final int BOUND_TO_OTHER = 1018;
    public static final int NEEDS_CONFIRMATION = 1056;
    public static final int LOGIN_TAKEN = 1060;
    public static final int NOT_VERIFIED = 1061;
    public static final int NO_CUSTOMER = 1046;

    /** The merchant (customer) an account belongs to. */
    public static class Customer {
        public String customerId;
        public String customerName;
        // 1 person, 2 company
        public int customerType;
        public String code;
        public String legalPersonName;
        public String[] ways = new String[0];
        public String legalPersonIdCard;
        public String legalPersonPhone;
    }

    /** One login of an account. */
    public static class LoginLog {
        public String deviceModel;
        public int deviceType;
        public String loginType;
        public long loginTimestamp;
        public String lastLoginDay;
        public String lastLoginTime;
    }

    public final EPassportStandInServer server;
    private final SecureRandom random = new SecureRandom();
    // "purpose:target" -> code last sent
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    public final Map<Long, String> emails = new ConcurrentHashMap<>();
    public final Map<Long, String> contacts = new ConcurrentHashMap<>();
    public final Map<Long, Customer> customers = new ConcurrentHashMap<>();
    public final Map<Long, List<LoginLog>> loginLogs = new ConcurrentHashMap<>();
    // accounts whose phone / email changes must be confirmed by the legal person first
    public final Set<Long> confirmRequired = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Set<Long> oldPhoneVerified = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Set<Long> oldEmailVerified = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final Map<String, Long> riskChecks = new ConcurrentHashMap<>();
    // response code of a confirmed legal person -> account
    private final Map<String, Long> legalPersonCodes = new ConcurrentHashMap<>();
    // qualification mark -> name, for finding a merchant by its qualification
    public final Map<String, String> qualificationTypes = new LinkedHashMap<>();
    public final Set<Long> recovered = Collections.newSetFromMap(new ConcurrentHashMap<>());
    // risk-check request code of a find-by-id submission -> account, until its qualification comes
    private final Map<String, Long> infoSubmitted = new ConcurrentHashMap<>();
    // uploaded images: url -> bytes
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    // submitted qualifications waiting for their check: account -> the fields sent
    public final Map<Long, Map<String, String>> qualifications = new ConcurrentHashMap<>();
    // second version: account -> the way its owner was verified by
    public final Map<Long, String> verified = new ConcurrentHashMap<>();
    private final Map<String, Long> faceChecks = new ConcurrentHashMap<>();
    // agents' verifications and their new phones, waiting to be checked by hand
    public final Map<Long, Map<String, String>> agentRequests = new ConcurrentHashMap<>();
    public final Map<Long, String> pendingPhones = new ConcurrentHashMap<>();

    public ManageStandIn(EPassportStandInServer server) {
        this.server = server;
        server.route("api/account/modify", this::modify);
        server.route("api/account/password/modify", this::modifyPassword);
        server.route("api/account/mobile/bind/sms/send", r -> sendToNewPhone("bind", r, true));
        server.route("api/account/mobile/bind", this::bindMobile);
        server.route("api/account/mobile/old/sms/send", this::sendToOldPhone);
        server.route("api/account/mobile/old/verify", this::verifyOldPhone);
        server.route("api/account/mobile/new/sms/send", r -> sendToNewPhone("new", r, false));
        server.route("api/account/mobile/new/verify", this::verifyNewPhone);
        server.route("api/account/email/sms/send", this::sendEmailCode);
        server.route("api/account/email/old/verify", this::verifyOldEmail);
        server.route("api/account/email/bind", this::bindEmail);
        server.route("api/account/device/logs", this::deviceLogs);
        server.route("api/account/bizinfo", r -> bizInfo(signedIn(r)));
        server.route("api/customer/accounts/byacc", this::customersOfLogin);
        server.route("api/customer/accounts", this::customersOfCode);
        server.route("api/customer/risk/check", this::riskCheck);
        server.route("api/customer/category", this::category);
        server.route("api/customer/password/verify", r -> checkPasswordRule(r.require("password")));
        server.route("api/customer/legalperson", this::legalPerson);
        server.route("api/customer/legalperson/verify", this::verifyLegalPerson);
        server.route("api/customer/operator/submit", this::submitRecovery);
        server.route("api/customer/info/submit", this::submitInfo);
        server.route("api/customer/file/upload", this::upload);
        server.route("api/customer/license/recognize", this::recognizeLicense);
        server.route("api/customer/qualification/submit", this::submitQualification);
        server.route("api/customer/verify/sms/send", this::sendVerifyCode);
        server.route("api/customer/verify/sms", this::verifyByPhone);
        server.route("api/customer/verify/face/request", this::requestFace);
        server.route("api/customer/verify/face", this::verifyFace);
        server.route("api/customer/verify/telicense", this::verifyTelicense);
        server.route("api/customer/verify/agent/sms/send", r -> {
            send("agent:" + phoneKey(Integer.parseInt(r.require("interCode")), r.require("phone")));
            return ok();
        });
        server.route("api/customer/verify/agent", this::verifyAgent);
        server.route("api/customer/phone/sms/send", this::sendRebindCode);
        server.route("api/customer/phone/submit", this::rebindPhone);
        server.route("api/customer/qualification/types", r -> Collections.singletonMap("qualificationTypes", qualificationTypes));
        server.route("api/password/forgot/bizinfo", r -> bizInfo(byLogin(r)));
        server.route("api/password/forgot/sms/send", this::sendForgotCode);
        server.route("api/password/forgot/sms/verify", r -> {
            checkCode("forgot:" + forgotPhone(r), r.require("smsCode"), false);
            return ok();
        });
        server.route("api/password/forgot/phone/verify", this::verifyForgotPhone);
        server.route("api/password/forgot/reset", this::resetForgotten);
    }

    /** The code last sent for a purpose ("bind", "old", "new", "email", "forgot") to a target. */
    public String lastCode(String purpose, String target) {
        return codes.get(purpose + ":" + target);
    }

    public static String phoneKey(int interCode, String phone) {
        return interCode + "-" + phone;
    }

    public void addLoginLog(Account account, LoginLog log) {
        loginLogs.computeIfAbsent(account.id, id -> new CopyOnWriteArrayList<>()).add(log);
    }

    // ---- answers ----

    private Account signedIn(Request r) throws Failure {
        Account account = server.accountOfToken(r.param("token"));
        if (account == null) {
            throw new Failure(NOT_LOGGED_IN, "请先登录", null);
        }
        return account;
    }

    private Account byLogin(Request r) throws Failure {
        Account account = server.findByLogin(r.require("login"));
        if (account == null) {
            throw new Failure(EPassportStandInServer.ACCOUNT_NOT_EXIST, "账号不存在", null);
        }
        return account;
    }

    private Map<String, Object> ok() {
        return Collections.singletonMap("result", true);
    }

    private String send(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        return code;
    }

    private void checkCode(String key, String code, boolean consume) throws Failure {
        String sent = codes.get(key);
        if (sent == null || !sent.equals(code)) {
            throw new Failure(EPassportStandInServer.WRONG_CODE, "验证码错误", null);
        }
        if (consume) {
            codes.remove(key);
        }
    }

    private Object modify(Request r) throws Failure {
        Account account = signedIn(r);
        if (r.params.containsKey("login")) {
            Account other = server.findByLogin(r.require("login"));
            if (other != null && other != account) {
                throw new Failure(LOGIN_TAKEN, "登录名已存在", null);
            }
            account.login = r.param("login");
            account.needChange.remove("needChangeLogin");
            account.needChange.remove("needChangeRepetition");
        }
        if (r.params.containsKey("name")) {
            account.name = r.require("name");
            account.needChange.remove("needChangeName");
        }
        if (r.params.containsKey("contact")) {
            contacts.put(account.id, r.require("contact"));
            account.needChange.remove("needChangeContact");
        }
        return ok();
    }

    private Object checkPasswordRule(String password) throws Failure {
        if (password.length() < 6 || !password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*")) {
            throw new Failure(WEAK_PASSWORD, "密码须为6-16位数字和字母组合", null);
        }
        return ok();
    }

    private Object modifyPassword(Request r) throws Failure {
        Account account = signedIn(r);
        if (account.password == null || !account.password.equals(r.require("password"))) {
            throw new Failure(EPassportStandInServer.WRONG_PASSWORD, "原密码错误", null);
        }
        checkPasswordRule(r.require("newPassword"));
        account.password = r.param("newPassword");
        account.needChange.remove("needChangePassword");
        return ok();
    }

    private Object sendToNewPhone(String purpose, Request r, boolean refuseBound) throws Failure {
        Account account = signedIn(r);
        int interCode = Integer.parseInt(r.require("interCode"));
        String phone = r.require("phone");
        if (refuseBound) {
            for (Account other : server.findByMobile(interCode, phone)) {
                if (other != account) {
                    throw new Failure(PHONE_BOUND, "该手机号已绑定其他账号", null);
                }
            }
        }
        send(purpose + ":" + phoneKey(interCode, phone));
        return ok();
    }

    private Object bindMobile(Request r) throws Failure {
        Account account = signedIn(r);
        int interCode = Integer.parseInt(r.require("interCode"));
        checkCode("bind:" + phoneKey(interCode, r.require("phone")), r.require("smsCode"), true);
        account.interCode = interCode;
        account.mobile = r.param("phone");
        return ok();
    }

    private Object sendToOldPhone(Request r) throws Failure {
        Account account = signedIn(r);
        if (account.mobile == null) {
            throw new Failure(EPassportStandInServer.PARAM_ERROR, "账号未绑定手机号", null);
        }
        send("old:" + phoneKey(account.interCode, account.mobile));
        return ok();
    }

    private Object verifyOldPhone(Request r) throws Failure {
        Account account = signedIn(r);
        checkCode("old:" + phoneKey(account.interCode, account.mobile), r.require("smsCode"), true);
        oldPhoneVerified.add(account.id);
        return ok();
    }

    private Object verifyNewPhone(Request r) throws Failure {
        Account account = signedIn(r);
        if (account.mobile != null && !oldPhoneVerified.contains(account.id)) {
            throw new Failure(NOT_VERIFIED, "请先验证原手机号", null);
        }
        int interCode = Integer.parseInt(r.require("interCode"));
        String phone = r.require("phone");
        checkCode("new:" + phoneKey(interCode, phone), r.require("smsCode"), false);
        if (confirmRequired.contains(account.id)) {
            throw new Failure(NEEDS_CONFIRMATION, "变更申请已提交，待法人确认", null);
        }
        List<Account> holders = server.findByMobile(interCode, phone);
        boolean boundElsewhere = false;
        for (Account other : holders) {
            boundElsewhere |= other != account;
        }
        if (boundElsewhere && !"1".equals(r.param("forcebind"))) {
            throw new Failure(BOUND_TO_OTHER, "该手机号已绑定其他账号，是否继续绑定当前账号", null);
        }
        codes.remove("new:" + phoneKey(interCode, phone));
        oldPhoneVerified.remove(account.id);
        for (Account other : holders) {
            other.mobile = null; // a forced bind moves the phone
        }
        account.interCode = interCode;
        account.mobile = phone;
        return ok();
    }

    private Object sendEmailCode(Request r) throws Failure {
        Account account = signedIn(r);
        String email = r.param("email");
        if (email.isEmpty()) {
            String old = emails.get(account.id);
            if (old == null) {
                throw new Failure(EPassportStandInServer.PARAM_ERROR, "账号未绑定邮箱", null);
            }
            send("email:" + old);
        } else {
            send("email:" + email);
        }
        return ok();
    }

    private Object verifyOldEmail(Request r) throws Failure {
        Account account = signedIn(r);
        checkCode("email:" + emails.get(account.id), r.require("smsCode"), true);
        oldEmailVerified.add(account.id);
        return ok();
    }

    private Object bindEmail(Request r) throws Failure {
        Account account = signedIn(r);
        if (emails.containsKey(account.id) && !oldEmailVerified.contains(account.id)) {
            throw new Failure(NOT_VERIFIED, "请先验证原邮箱", null);
        }
        String email = r.require("email");
        checkCode("email:" + email, r.require("smsCode"), false);
        if (confirmRequired.contains(account.id)) {
            throw new Failure(NEEDS_CONFIRMATION, "变更申请已提交，待法人确认", null);
        }
        boolean boundElsewhere = false;
        for (Map.Entry<Long, String> entry : emails.entrySet()) {
            boundElsewhere |= entry.getKey() != account.id && email.equals(entry.getValue());
        }
        if (boundElsewhere && !"1".equals(r.param("forcebind"))) {
            throw new Failure(BOUND_TO_OTHER, "该邮箱已绑定其他账号，是否继续绑定当前账号", null);
        }
        codes.remove("email:" + email);
        oldEmailVerified.remove(account.id);
        emails.values().remove(email);
        emails.put(account.id, email);
        return ok();
    }

    private Object deviceLogs(Request r) throws Failure {
        Account account = signedIn(r);
        long before = Long.parseLong(r.param("lastTimestamp").isEmpty() ? "0" : r.param("lastTimestamp"));
        int pageSize = Integer.parseInt(r.require("pageSize"));
        List<LoginLog> all = new ArrayList<>(loginLogs.getOrDefault(account.id, Collections.emptyList()));
        all.sort((a, b) -> Long.compare(b.loginTimestamp, a.loginTimestamp));
        List<LoginLog> page = new ArrayList<>();
        for (LoginLog log : all) {
            if ((before == 0 || log.loginTimestamp < before) && page.size() < pageSize) {
                page.add(log);
            }
        }
        return Collections.singletonMap("loginLogs", page);
    }

    private Map<String, Object> bizInfo(Account account) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", account.id);
        info.put("login", account.login);
        info.put("loginPhone", account.mobile);
        info.put("loginPhoneInterCode", account.interCode);
        info.put("maskMobile", account.mobile == null ? null : account.mobile.substring(0, 3) + "****" + account.mobile.substring(7));
        return info;
    }

    private Map<String, Object> accountsOf(List<Account> found) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account account : found) {
            Customer customer = customers.get(account.id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("acctId", String.valueOf(account.id));
            item.put("login", account.login);
            item.put("phone", account.mobile);
            if (customer != null) {
                item.put("customerId", customer.customerId);
                item.put("customerName", customer.customerName);
                item.put("customerType", String.valueOf(customer.customerType));
            }
            list.add(item);
        }
        return Collections.singletonMap("customerAcctInfos", list);
    }

    private Object customersOfLogin(Request r) throws Failure {
        Account account = byLogin(r);
        if (!customers.containsKey(account.id)) {
            throw new Failure(NO_CUSTOMER, "该账号未关联商家", null);
        }
        return accountsOf(Collections.singletonList(account));
    }

    private Object customersOfCode(Request r) throws Failure {
        int type = Integer.parseInt(r.require("customerType"));
        String code = r.require("customerCode");
        List<Account> found = new ArrayList<>();
        for (Account account : server.accounts) {
            Customer customer = customers.get(account.id);
            if (customer != null && customer.customerType == type && code.equals(customer.code)
                    && (type == 2 || r.param("customerName").equals(customer.customerName))) {
                found.add(account);
            }
        }
        return accountsOf(found);
    }

    private Object riskCheck(Request r) throws Failure {
        long accountId = Long.parseLong(r.require("accountId"));
        String requestCode = server.newSecret();
        riskChecks.put(requestCode, accountId);
        return Collections.singletonMap("requestCode", requestCode);
    }

    private Object category(Request r) throws Failure {
        Customer customer = customers.get(Long.parseLong(r.require("accountId")));
        if (customer == null) {
            throw new Failure(NO_CUSTOMER, "该账号未关联商家", null);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("legalPersonName", customer.legalPersonName);
        info.put("hideLegalPersonInfo", false);
        info.put(customer.customerType == 2 ? "company" : "person", customer.ways);
        return info;
    }

    private String forgotPhone(Request r) throws Failure {
        if (r.params.containsKey("login")) {
            Account account = byLogin(r);
            if (account.mobile == null) {
                throw new Failure(EPassportStandInServer.PARAM_ERROR, "该账号未绑定手机号", null);
            }
            return phoneKey(account.interCode, account.mobile);
        }
        return phoneKey(Integer.parseInt(r.require("interCode")), r.require("phone"));
    }

    private Object sendForgotCode(Request r) throws Failure {
        send("forgot:" + forgotPhone(r));
        return ok();
    }

    private Object verifyForgotPhone(Request r) throws Failure {
        int interCode = Integer.parseInt(r.require("interCode"));
        checkCode("forgot:" + phoneKey(interCode, r.require("phone")), r.require("smsCode"), false);
        List<Map<String, Object>> accounts = new ArrayList<>();
        for (Account account : server.findByMobile(interCode, r.param("phone"))) {
            accounts.add(bizInfo(account));
        }
        return Collections.singletonMap("accounts", accounts);
    }

    private Object resetForgotten(Request r) throws Failure {
        Account account = byLogin(r);
        checkCode("forgot:" + phoneKey(account.interCode, account.mobile), r.require("smsCode"), false);
        checkPasswordRule(r.require("password"));
        codes.remove("forgot:" + phoneKey(account.interCode, account.mobile));
        account.password = r.param("password");
        return ok();
    }

    private Customer customerOfRiskCheck(Request r) throws Failure {
        Long accountId = riskChecks.get(r.require("requestCode"));
        Customer customer = accountId == null ? null : customers.get(accountId);
        if (customer == null) {
            throw new Failure(NO_CUSTOMER, "请先完成风控校验", null);
        }
        return customer;
    }

    private Object legalPerson(Request r) throws Failure {
        String name = customerOfRiskCheck(r).legalPersonName;
        StringBuilder masked = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            masked.append('*');
        }
        masked.append(name.length() == 2 ? "*" : name.substring(name.length() - 1));
        return Collections.singletonMap("name", masked.toString());
    }

    private Object verifyLegalPerson(Request r) throws Failure {
        Customer customer = customerOfRiskCheck(r);
        if (!customer.legalPersonName.equals(r.require("name")) || !r.require("cardId").equals(customer.legalPersonIdCard)
                || !r.require("phone").equals(customer.legalPersonPhone)) {
            throw new Failure(EPassportStandInServer.PARAM_ERROR, "法人信息有误", null);
        }
        String responseCode = server.newSecret();
        legalPersonCodes.put(responseCode, riskChecks.get(r.param("requestCode")));
        return Collections.singletonMap("responseCode", responseCode);
    }

    private Object submitRecovery(Request r) throws Failure {
        long accountId = Long.parseLong(r.require("accountId"));
        Long confirmed = legalPersonCodes.get(r.require("responseCode"));
        if (confirmed == null || confirmed != accountId) {
            throw new Failure(NOT_VERIFIED, "法人信息未确认", null);
        }
        if ("true".equals(r.param("resetPassword"))) {
            checkPasswordRule(r.require("password"));
            for (Account account : server.accounts) {
                if (account.id == accountId) {
                    account.password = r.param("password");
                }
            }
        }
        legalPersonCodes.remove(r.param("responseCode"));
        recovered.add(accountId);
        return ok();
    }

    // find-by-id: the account found and risk-checked is submitted for recovery
    private Object submitInfo(Request r) throws Failure {
        long accountId = Long.parseLong(r.require("accountId"));
        String requestCode = r.require("requestCode");
        r.require("responseCode");
        Long checked = riskChecks.get(requestCode);
        if (checked == null || checked != accountId) {
            throw new Failure(NOT_VERIFIED, "请先完成风控校验", null);
        }
        infoSubmitted.put(requestCode, accountId);
        return ok();
    }

    private Object upload(Request r) throws Failure {
        byte[] bytes;
        try {
            bytes = java.util.Base64.getDecoder().decode(r.require("content"));
        } catch (IllegalArgumentException e) {
            throw new Failure(EPassportStandInServer.PARAM_ERROR, "文件内容有误", null);
        }
        String url = "files/" + server.newSecret() + "/" + r.require("fileName");
        files.put(url, bytes);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("fileName", r.param("fileName"));
        info.put("url", url);
        return Collections.singletonMap("fileInfo", info);
    }

    // the licence of an uploaded image is read as the merchant's own registration
    private Object recognizeLicense(Request r) throws Failure {
        if (!files.containsKey(r.require("url"))) {
            throw new Failure(EPassportStandInServer.PARAM_ERROR, "图片不存在", null);
        }
        Customer customer = customers.get(Long.parseLong(r.require("accountId")));
        if (customer == null || customer.customerType != 2) {
            throw new Failure(NO_CUSTOMER, "", null);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", customer.customerName);
        info.put("legalPerson", customer.legalPersonName);
        info.put("number", customer.code);
        return info;
    }

    private Object submitQualification(Request r) throws Failure {
        long accountId = Long.parseLong(r.require("accountId"));
        Long submitted = infoSubmitted.get(r.require("requestCode"));
        if (submitted == null || submitted != accountId) {
            throw new Failure(NOT_VERIFIED, "请先提交账号信息", null);
        }
        String[] images = "2".equals(r.param("customerType"))
                ? new String[]{"licenseImage", "idcardFrontImage", "idcardBackImage", "applyImage"}
                : new String[]{"handIdcardImage", "idcardFrontImage", "idcardBackImage", "applyImage"};
        for (String image : images) {
            if (!files.containsKey(r.param(image))) {
                throw new Failure(EPassportStandInServer.PARAM_ERROR, "请上传完整的认证材料", null);
            }
        }
        if ("true".equals(r.param("resetPassword"))) {
            checkPasswordRule(r.require("password"));
        }
        infoSubmitted.remove(r.param("requestCode"));
        qualifications.put(accountId, new LinkedHashMap<>(r.params));
        return ok();
    }

    // ---- second version: verification ways, then the new phone ----

    private Customer customerOfWay(Request r, String suffix) throws Failure {
        Customer customer = customers.get(Long.parseLong(r.require("accountId")));
        String way = r.require("findCategory");
        if (customer == null || !java.util.Arrays.asList(customer.ways).contains(way) || !way.endsWith(suffix)) {
            throw new Failure(EPassportStandInServer.PARAM_ERROR, "该账号不支持此验证方式", null);
        }
        return customer;
    }

    private Object sendVerifyCode(Request r) throws Failure {
        Customer customer = customerOfWay(r, "_MOBILE");
        if (customer.legalPersonPhone == null) {
            throw new Failure(EPassportStandInServer.PARAM_ERROR, "商家未登记法人手机号", null);
        }
        send("verify:" + r.param("accountId"));
        return ok();
    }

    private Object verifyByPhone(Request r) throws Failure {
        customerOfWay(r, "_MOBILE");
        checkCode("verify:" + r.param("accountId"), r.require("smsCode"), true);
        verified.put(Long.parseLong(r.param("accountId")), r.param("findCategory"));
        return ok();
    }

    private Object requestFace(Request r) throws Failure {
        customerOfWay(r, "_FACE");
        String requestCode = server.newSecret();
        faceChecks.put(requestCode, Long.parseLong(r.param("accountId")));
        return Collections.singletonMap("requestCode", requestCode);
    }

    private Object verifyFace(Request r) throws Failure {
        customerOfWay(r, "_FACE");
        long accountId = Long.parseLong(r.param("accountId"));
        Long checked = faceChecks.remove(r.require("requestCode"));
        if (checked == null || checked != accountId || r.param("responseCode").isEmpty()) {
            throw new Failure(NOT_VERIFIED, "人脸识别未通过", null);
        }
        verified.put(accountId, r.param("findCategory"));
        return ok();
    }

    private Object verifyTelicense(Request r) throws Failure {
        Customer customer = customerOfWay(r, "_TELICENSE");
        if (!customer.code.equals(r.require("code"))) {
            throw new Failure(NOT_VERIFIED, "电子营业执照信息不符", null);
        }
        verified.put(Long.parseLong(r.param("accountId")), r.param("findCategory"));
        return ok();
    }

    private Object verifyAgent(Request r) throws Failure {
        long accountId = Long.parseLong(r.require("accountId"));
        Customer customer = customers.get(accountId);
        if (customer == null || !java.util.Arrays.asList(customer.ways).contains("COMPANY_AGENT_MOBILE")) {
            throw new Failure(EPassportStandInServer.PARAM_ERROR, "该账号不支持此验证方式", null);
        }
        if (!r.param("legalPersonName").isEmpty() && !r.param("legalPersonName").equals(customer.legalPersonName)) {
            throw new Failure(EPassportStandInServer.PARAM_ERROR, "法人信息有误", null);
        }
        checkCode("agent:" + phoneKey(Integer.parseInt(r.require("interCode")), r.require("phone")), r.require("smsCode"), true);
        if (!files.containsKey(r.param("licenseImage")) || !files.containsKey(r.param("authorizationImage"))) {
            throw new Failure(EPassportStandInServer.PARAM_ERROR, "请上传完整的认证材料", null);
        }
        agentRequests.put(accountId, new LinkedHashMap<>(r.params));
        verified.put(accountId, "COMPANY_AGENT_MOBILE");
        return ok();
    }

    private long verifiedAccount(Request r) throws Failure {
        long accountId = Long.parseLong(r.require("accountId"));
        if (!r.require("findCategory").equals(verified.get(accountId))) {
            throw new Failure(NOT_VERIFIED, "请先完成身份验证", null);
        }
        return accountId;
    }

    private Object sendRebindCode(Request r) throws Failure {
        verifiedAccount(r);
        send("rebind:" + phoneKey(Integer.parseInt(r.require("interCode")), r.require("loginPhone")));
        return ok();
    }

    private Object rebindPhone(Request r) throws Failure {
        long accountId = verifiedAccount(r);
        int interCode = Integer.parseInt(r.require("interCode"));
        String phone = r.require("loginPhone");
        checkCode("rebind:" + phoneKey(interCode, phone), r.require("smsCode"), false);
        boolean boundElsewhere = false;
        for (Account other : server.findByMobile(interCode, phone)) {
            boundElsewhere |= other.id != accountId;
        }
        if (boundElsewhere && !"1".equals(r.param("forceBind"))) {
            throw new Failure(BOUND_TO_OTHER, "该手机号已绑定其他账号，是否继续绑定当前账号", null);
        }
        codes.remove("rebind:" + phoneKey(interCode, phone));
        if ("COMPANY_AGENT_MOBILE".equals(verified.remove(accountId))) {
            // an agent's request is checked by hand first
            pendingPhones.put(accountId, phoneKey(interCode, phone));
            return ok();
        }
        for (Account account : server.accounts) {
            if (account.id == accountId) {
                account.interCode = interCode;
                account.mobile = phone;
            } else if (phone.equals(account.mobile) && account.interCode == interCode) {
                account.mobile = null;
            }
        }
        return ok();
    }
}
