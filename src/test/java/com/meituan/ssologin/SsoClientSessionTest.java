package com.meituan.ssologin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.CookieManager;

import com.meituan.ssologin.entity.AccountInfo;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.utils.PreferenceUtils;
import com.meituan.ssologin.utils.TgcManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The SsoClient calls a host makes after signing in: renew the ssoid, list and switch accounts,
 * log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoClientSessionTest extends SsoTestBase {

    /**
     * Records whatever the client reports; a test waits on response, ssoid or failCode becoming
     * set.
     */
    static class RecordingCallback implements LoginCallback {
        String ssoid;
        TgcLoginResponse response;
        int failCode;
        String failMsg;

        @Override
        public void onLoginSuccess(TgcLoginResponse response) {
            this.response = response;
        }

        @Override
        public void onTicketReceived(String pageName, long timeStamp, String tgcId) {
            // The first argument is what the tests treat as the ssoid, checked against the
            // server's records.
            this.ssoid = pageName;
        }

        @Override
        public void onLoginFailed(int errorCode, String errorMessage) {
            failCode = errorCode;
            failMsg = errorMessage;
        }
    }

    @Test
    public void renewSsoidWritesTheTicketCookieAndReportsAnExpiredTicket() throws Exception {
        buildClient();
        // The ticket must be saved before renewSsoid, which works from the stored ticket.
        String tgc = loginWithPassword("zhangsan", "Secret-123").getTgc();
        TgcManager.getInstance().saveTgc(tgc);

        final RecordingCallback renewed = new RecordingCallback();
        client.renewSsoid(context, renewed);
        waitFor("renewal", () -> renewed.response != null);
        assertEquals("zhangsan", server.accountOfSsoid(renewed.ssoid));
        // Renewal must also write the ticket cookie for the server's host.
        String cookie = CookieManager.getInstance().getCookie("http://127.0.0.1");
        assertTrue(cookie, cookie.contains("SSO_TGC="));

        server.expireTgc(tgc);
        final RecordingCallback expired = new RecordingCallback();
        client.renewSsoid(context, expired);
        // failCode is 0 until a failure arrives, so a nonzero value ends the wait.
        waitFor("refusal", () -> expired.failCode != 0);
        assertEquals(20102, expired.failCode);
        assertEquals("tgc已过期，请重新登录", expired.failMsg);
        // A refused renewal must not report a ticket.
        assertNull(expired.ssoid);
    }

    @Test
    public void accountListAndSwitch() throws Exception {
        // Same mobile as the base account, so the list returns two accounts.
        server.addAccount("zhangsan02", "Other-456", "张三(外包)", "86", "13800000001");
        buildClient();
        TgcManager.getInstance().saveTgc(loginWithPassword("zhangsan", "Secret-123").getTgc());
        Activity host = hostActivity();

        final List<AccountInfo> accounts = new ArrayList<>();
        client.getAccountList(host, client.getConfig().getAppId(), new AccountInfoCallback() {
            @Override
            public void onSuccess(List<AccountInfo> list) {
                accounts.addAll(list);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        waitFor("account list", () -> accounts.size() == 2);
        // The account that is not the current one is the switch target, whichever order the list
        // comes in.
        AccountInfo other = accounts.get(0).getCurrentAccount() ? accounts.get(1) : accounts.get(0);
        assertEquals("zhangsan02", other.getAccount());

        // A one-element array lets the callback store a result the lambda below can read.
        final String[] result = new String[1];
        client.changeAccount(host, client.getConfig().getAppId(), other.getId(), new TokenCallback() {
            @Override
            public void onSuccess(String json) {
                result[0] = json;
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure also ends the wait; its text is not JSON, so the parse below fails the
                // test.
                result[0] = "failed " + code;
            }
        });
        waitFor("switch", () -> result[0] != null);
        assertEquals("zhangsan02", server.accountOfSsoid(new JSONObject(result[0]).getString("ssoid")));
        // After the switch, the stored ticket must still be one the server accepts, and the cookie
        // name is kept in preferences.
        assertTrue(server.isTgcValid(TgcManager.getInstance().getTgc()));
        assertEquals("SSO_TGC", PreferenceUtils.getInstance().getString("key_tgc_cookie", ""));
    }

    @Test
    public void logoutClearsLocalStateAndEndsTheTicket() throws Exception {
        buildClient();
        LoginResponse.Data data = loginWithPassword("zhangsan", "Secret-123");
        final String tgc = data.getTgc();
        TgcManager.getInstance().saveTgc(tgc);
        // Ticket, cookie name and cookie are all set so that logout2 has each piece of local state
        // to clear.
        PreferenceUtils.getInstance().putString("key_tgc_cookie", "SSO_TGC");
        CookieManager.getInstance().setCookie("http://127.0.0.1", "SSO_TGC=" + tgc);

        client.logout2(context);
        assertEquals("", TgcManager.getInstance().getTgc());
        // The default comes back, so the cookie-name key was removed rather than overwritten.
        assertEquals("none", PreferenceUtils.getInstance().getString("key_tgc_cookie", "none"));
        assertNotEquals("SSO_TGC=" + tgc, CookieManager.getInstance().getCookie("http://127.0.0.1"));
        // The server-side logout completes asynchronously, hence the wait before the final check.
        waitFor("server logout", () -> !server.isTgcValid(tgc));
        assertFalse(server.isTgcValid(tgc));
    }
}
