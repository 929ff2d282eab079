/*
 * Exercises the login bridge end to end. Each test starts an EPassportStandInServer on a free port
 * and points EPassport at it through a system property before the consent start. It then wraps the
 * started page in an MsiHost and loads its APIs. Requests are JSON strings for scope youxuan with
 * empty args, and answers come back through a callback as JSON carrying statusCode, data or errno.
 * The first test walks through login, session check, user info and logout; the second expects
 * refusals without a session and after the page has closed.
 */
package com.sankuai.youxuan.msi;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.epassport.base.login.EPassportAccountLoginFragment;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.msi.MsiHost;
import com.sankuai.youxuan.ShellTestSupport;
import com.sankuai.youxuan.epassport.LoginSessionStore;
import com.sankuai.youxuan.epassport.SellerAppEpassportLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.epassport.EPassportStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login bridge "yx_ep_login" (EpLoginCustomApi) as a mini-program page calls it through MSI,
 * against the EPassport stand-in server, after the program's start installed EPassport.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBridgeTest {
    private EPassportStandInServer server;
    private Activity page;
    private MsiHost host;

    @Before
    public void start() throws Exception {
        server = new EPassportStandInServer();
        // Port 0 lets the server take any free port; the property must be set before the start
        // below, which installs EPassport.
        System.setProperty(EPassportEnv.BASE_URL_PROPERTY, server.start(0));
        page = ShellTestSupport.startWithConsent();
        host = new MsiHost(page, page);
        host.loadApis();
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so the next test's start reads its own server address.
        System.clearProperty(EPassportEnv.BASE_URL_PROPERTY);
    }

    /**
     * Sends one request and polls until the callback fills the reference; the name goes into the
     * JSON unescaped, so it must be a plain word.
     */
    private JsonObject call(String name) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        host.request("{\"scope\":\"youxuan\",\"name\":\"" + name + "\",\"args\":{}}", answer::set);
        ShellTestSupport.waitFor(() -> answer.get() != null);
        return JsonParser.parseString(answer.get()).getAsJsonObject();
    }

    @Test
    public void loginOpensSellerLoginPageAndAnswersWithTheAccount() throws Exception {
        server.addAccount("shop01", "abc123", 86, "13800000001");
        AtomicReference<String> answer = new AtomicReference<>();
        // Sent directly rather than through call(), which would wait forever, because the answer
        // only arrives after the login page below is completed.
        host.request("{\"scope\":\"youxuan\",\"name\":\"login\",\"args\":{}}", answer::set);
        // Robolectric records the intent instead of launching it, and the test builds the activity
        // from that intent itself.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(SellerAppEpassportLoginActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("hide_close", false));
        SellerAppEpassportLoginActivity login = Robolectric.buildActivity(SellerAppEpassportLoginActivity.class, opened).setup().get();
        EPassportAccountLoginFragment account = (EPassportAccountLoginFragment) login.loginFragment.pagerAdapter.getFragments().get(0);
        account.accountInput.setText("shop01");
        account.passwordInput.setText("abc123");
        account.loginButton.performClick();
        ShellTestSupport.waitFor(() -> answer.get() != null);

        JsonObject response = JsonParser.parseString(answer.get()).getAsJsonObject();
        assertEquals(200, response.get("statusCode").getAsInt());
        JsonObject data = response.getAsJsonObject("data");
        assertEquals("shop01", data.get("userName").getAsString());
        // The user id is the server's numeric account id as a string.
        assertEquals(String.valueOf(server.findByLogin("shop01").id), data.get("userId").getAsString());
        // The token must be one the server issued for a live session.
        assertNotNull(server.accountOfToken(data.get("token").getAsString()));
        assertTrue(login.isFinishing());
        assertEquals("TOKEN_SOURCE_LOGIN", LoginSessionStore.getLoginSource());
        assertEquals("shop01", LoginSessionStore.getLoginInfo().login);

        // checkSession hands back the same token the login answered with.
        assertEquals(data.get("token").getAsString(), call("checkSession").getAsJsonObject("data").get("token").getAsString());
        JsonObject info = call("getUserInfo").getAsJsonObject("data");
        assertEquals("shop01", info.getAsJsonObject("userInfo").get("nickName").getAsString());
        assertEquals("TOKEN_SOURCE_LOGIN", info.getAsJsonObject("userInfo").get("source").getAsString());

        assertEquals(200, call("logout").get("statusCode").getAsInt());
        // After logout the session check fails with the same 400001 as in a test that never logged
        // in.
        assertEquals(400001, call("checkSession").get("errno").getAsInt());
    }

    @Test
    public void signedOutSessionAndClosedPageAreRefused() throws Exception {
        assertEquals(400001, call("checkSession").get("errno").getAsInt());
        assertEquals(400001, call("getUserInfo").get("errno").getAsInt());
        // Once the page finishes, login and logout are refused with their own codes, 400004 and
        // 500001, while the session calls above fail alike with 400001.
        page.finish();
        assertEquals(400004, call("login").get("errno").getAsInt());
        assertEquals(500001, call("logout").get("errno").getAsInt());
    }
}
