/*
 * Tests the password login screen end to end. openLoginScreen sets config value 1 and asks the
 * client to start login from a host activity with request code 10000. It then builds
 * JTLoginActivity from the intent that call started. typeAndSubmit fills the account and password
 * fields and taps login. A correct password must finish with RESULT_OK, hand the same login_result
 * to the LoginResultNotifier listener and store a TGC that the server accepts. A wrong password
 * must keep the screen open, show an error and store no ticket. An account with a second factor
 * must move on to the factor list.
 */
package com.meituan.ssologin.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.ssologin.SsoTestBase;
import com.meituan.ssologin.config.SsoConfig;
import com.meituan.ssologin.utils.TgcManager;
import com.meituan.ssologin.utils.business.LoginCallback;
import com.meituan.ssologin.utils.business.LoginResultNotifier;
import com.sankuai.vss.yxsupplier.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JTLoginActivityTest extends SsoTestBase {

    private JTLoginActivity openLoginScreen(Activity host) {
        // With config value 1 the client is expected to start JTLoginActivity; TicketScreensTest
        // relies on the same setting when it checks that class name.
        SsoConfig.setConfigValue(1);
        buildClient();
        client.startLoginActivity(host, "", "", 10000);
        // The request code passed to startLoginActivity must come back unchanged on the started
        // intent, 10000 here.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(10000, started.requestCode);
        return Robolectric.buildActivity(JTLoginActivity.class, started.intent).setup().get();
    }

    private void typeAndSubmit(JTLoginActivity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.mAccountEdit)).setText(account);
        ((EditText) screen.findViewById(R.id.mPasswordEdit)).setText(password);
        screen.findViewById(R.id.mLoginBtn).performClick();
    }

    @Test
    public void passwordLoginReturnsTheLoginResult() throws Exception {
        // The one-element array lets the anonymous callback store the result so the test can
        // compare it afterwards.
        final String[] notified = new String[1];
        LoginResultNotifier.getInstance().setLoginListener(new LoginCallback() {
            @Override
            public void onLoginSuccess(String str) {
                notified[0] = str;
            }
        });
        final JTLoginActivity screen = openLoginScreen(hostActivity());
        typeAndSubmit(screen, "zhangsan", "Secret-123");
        // Login runs asynchronously; the screen finishing marks the point at which its result code
        // and result intent have been set.
        waitFor("login", screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String result = shadowOf(screen).getResultIntent().getStringExtra("login_result");
        JSONObject json = new JSONObject(result);
        assertEquals("zhangsan", server.accountOfSsoid(json.getString("ssoid")));
        assertEquals(result, notified[0]);
        // The ticket saved by the login must be one the server still considers valid, not just any
        // non-empty string.
        assertTrue(server.isTgcValid(TgcManager.getInstance().getTgc()));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        final JTLoginActivity screen = openLoginScreen(hostActivity());
        typeAndSubmit(screen, "zhangsan", "wrong-one");
        final TextView error = screen.findViewById(R.id.mErrorText);
        waitFor("error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("账号或密码错误", error.getText().toString());
        assertFalse(screen.isFinishing());
        // A refused login must leave the stored ticket empty.
        assertEquals("", TgcManager.getInstance().getTgc());
    }

    @Test
    public void accountWithASecondFactorOpensTheFactorList() throws Exception {
        // Registers a second account whose second-factor list holds face. A correct password then
        // must not finish the login and must open AuthListActivity instead.
        server.addAccount("lisi", "Secret-789", "李四", "86", "13800000002").secondFactors.add("face");
        final JTLoginActivity screen = openLoginScreen(hostActivity());
        typeAndSubmit(screen, "lisi", "Secret-789");
        android.content.Intent factors = nextStarted(screen, AuthListActivity.class);
        assertEquals("lisi", factors.getStringExtra("intent_key_uname"));
        assertEquals("13800000002", factors.getStringExtra("intent_key_phone"));
        // The login screen stays open underneath the factor list rather than finishing.
        assertFalse(screen.isFinishing());
    }
}
