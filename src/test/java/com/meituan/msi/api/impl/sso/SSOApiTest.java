package com.meituan.msi.api.impl.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.meituan.msi.MsiHost;
import com.meituan.msi.Responses;
import com.meituan.ssologin.HostType;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.SsoEnvironment;
import com.meituan.ssologin.config.SsoConfig;
import com.meituan.ssologin.view.activity.JTLoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.sso.SsoStandInServer;

@RunWith(RobolectricTestRunner.class)
public class SSOApiTest {
    private SsoStandInServer server;
    private SsoStandInServer.Account other;
    private Activity activity;
    private MsiHost host;
    private final Responses responses = new Responses();

    @Before
    public void setUp() throws Exception {
        server = new SsoStandInServer();
        server.start();
        System.setProperty(SsoEnvironment.BASE_URL_PROPERTY, server.baseUrl());
        server.addAccount("zhangsan", "pw123456", "张三", "86", "13800000001");
        // Both accounts share one mobile number, which is why the account list later holds two
        // entries; the second is kept so its user id can be switched to.
        other = server.addAccount("zhangsan02", "pw654321", "张三", "86", "13800000001");
        new SsoClient.ClientBuilder().setClientId("yxsupplier").setHostAppId2(10).setHostType(HostType.TEST)
                .build(RuntimeEnvironment.getApplication());
        SsoConfig.setConfigValue(1); // the account and password login page
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MsiHost(activity, activity);
        host.loadApis();
        // Stored account info is cleared so each test starts logged out.
        SsoAccountStore.clearAccountInfo();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(SsoEnvironment.BASE_URL_PROPERTY);
        // Restores config value 2, the same value SsoTestBase sets for its tests.
        SsoConfig.setConfigValue(2);
    }

    /**
     * args must already be JSON text; it is pasted into the request unquoted.
     */
    private JSONObject call(String name, String args) throws Exception {
        host.request("{\"name\":\"" + name + "\",\"args\":" + args + "}", responses);
        return responses.next();
    }

    private JSONObject login() throws Exception {
        host.request("{\"name\":\"ssoLogin\"}", responses);
        // ssoLogin starts the login page for a result; the page is built from that intent so its
        // fields can be filled and its button clicked as a user would.
        JTLoginActivity page = Robolectric.buildActivity(JTLoginActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        page.accountEdit.setText("zhangsan");
        page.passwordEdit.setText("pw123456");
        page.loginButton.performClick();
        return responses.next();
    }

    @Test
    public void loginStoresTheAccountThenRefreshAndLogout() throws Exception {
        JSONObject login = login();
        assertEquals(200, login.getInt("statusCode"));
        String ssoId = login.getJSONObject("data").getString("ssoId");
        assertEquals("zhangsan", login.getJSONObject("data").getString("account"));
        // A password login is reported with "pwd" as the first login type.
        assertEquals("pwd", login.getJSONObject("data").getString("firstLoginType"));
        assertEquals("zhangsan", server.accountOfSsoid(ssoId));
        assertEquals(ssoId, SsoAccountStore.getAccountInfo().ssoId);

        JSONObject refreshed = call("refreshSsoId", "{}");
        assertEquals(200, refreshed.getInt("statusCode"));
        String newId = refreshed.getJSONObject("data").getString("ssoId");
        // A refresh must hand out a different ssoId, and the stored info then reports the new one.
        assertNotEquals(ssoId, newId);
        assertEquals(newId, call("getSsoUserInfo", "{}").getJSONObject("data").getString("ssoId"));

        assertEquals(200, call("ssoLogout", "{}").getInt("statusCode"));
        // After logout there is no stored account, so user info fails with errno 20001.
        assertEquals(20001, call("getSsoUserInfo", "{}").getInt("errno"));
    }

    @Test
    public void accountListAndSwitch() throws Exception {
        login();
        JSONArray accounts = call("getSsoAccountList", "{}").getJSONObject("data").getJSONArray("accountList");
        assertEquals(2, accounts.length());

        // The account to switch to is a required argument.
        assertEquals(400, call("switchSsoAccount", "{}").getInt("statusCode"));
        // An account not of this user's mobile is refused by the server.
        assertEquals(20002, call("switchSsoAccount", "{\"accountId\":9999}").getInt("errno"));
        assertEquals(200, call("switchSsoAccount", "{\"accountId\":" + other.userId + "}").getInt("statusCode"));
        SsoAccountInfo now = SsoAccountStore.getAccountInfo();
        assertEquals("zhangsan02", now.account);
        assertNotNull(now.firstLoginType);
    }

    @Test
    public void withoutAPageOrALoginTheCallsFail() throws Exception {
        // This host gets null in place of the activity's second role, and a login then fails with
        // errno 58999.
        MsiHost pageless = new MsiHost(activity, null);
        pageless.loadApis();
        pageless.request("{\"name\":\"ssoLogin\"}", responses);
        assertEquals(58999, responses.next().getInt("errno"));
        // The host from setUp has no login either, so the list call fails with the not-logged-in
        // errno.
        assertEquals(20001, call("getSsoAccountList", "{}").getInt("errno"));
    }
}
