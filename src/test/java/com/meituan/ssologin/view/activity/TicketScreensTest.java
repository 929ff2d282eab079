/*
 * Each screen is started with the test CLIENT_ID under key_client_id. The renewal and
 * authorization screens read a TGC saved from a real password login. The login-first screen starts
 * JTLoginActivity for a result, and once that result arrives, with a ticket saved, it authorizes.
 * Results reach the test through LoginStateManager: renewal through its listener list and
 * logged-in flag, and authorization through its AuthCallback list. Each screen must empty the list
 * it used by the time it finishes.
 */
package com.meituan.ssologin.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meituan.ssologin.LoginCallback;
import com.meituan.ssologin.LoginStateManager;
import com.meituan.ssologin.SsoTestBase;
import com.meituan.ssologin.callback.AuthCallback;
import com.meituan.ssologin.config.SsoConfig;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.utils.TgcManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The screens that turn the stored ticket (TGC) into an ssoid: renewal and authorization.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketScreensTest extends SsoTestBase {

    /**
     * Keeps the values from the last success or error call so a test can check them after the
     * screen closes; fields not reached stay null or zero.
     */
    static class RecordingAuth implements AuthCallback {
        String ssoid;
        String firstLoginType;
        int errorCode;
        String error;

        @Override
        public void onSuccess(String ssoid, String firstLoginType) {
            this.ssoid = ssoid;
            this.firstLoginType = firstLoginType;
        }

        @Override
        public void onError(int code, String msg) {
            errorCode = code;
            error = msg;
        }
    }

    /**
     * All three screens read the client id from this extra.
     */
    private Intent withClientId(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("key_client_id", CLIENT_ID);
    }

    @Test
    public void renewalScreenTellsTheListenersAndCloses() throws Exception {
        buildClient();
        TgcManager.getInstance().saveTgc(loginWithPassword("zhangsan", "Secret-123").getTgc());
        final String[] ssoid = new String[1];
        // The flag is set to true before the screen starts, so the later false shows that renewal
        // reset it.
        LoginStateManager.instance.setLoggedIn(true);
        LoginStateManager.instance.getListeners().add(new LoginCallback() {
            @Override
            public void onLoginSuccess(TgcLoginResponse response) {
            }

            @Override
            public void onTicketReceived(String id, long expireTime, String firstLoginType) {
                ssoid[0] = id;
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMessage) {
                // A failure stores "failed " plus the code, so the assertion on the account cannot
                // pass by accident.
                ssoid[0] = "failed " + errorCode;
            }
        });
        final RenewalSsoActivity screen = Robolectric.buildActivity(RenewalSsoActivity.class, withClientId(RenewalSsoActivity.class)).setup().get();
        // The screen works on start with no input and closes itself; finishing marks the end of
        // renewal.
        waitFor("renewal", screen::isFinishing);
        assertEquals("zhangsan", server.accountOfSsoid(ssoid[0]));
        assertFalse(LoginStateManager.instance.getLoggedIn());
        // Listeners must be removed once they have been told, or later logins would call them
        // again.
        assertEquals(0, LoginStateManager.instance.getListeners().size());
    }

    @Test
    public void authorizationWithTheStoredTicket() throws Exception {
        buildClient();
        TgcManager.getInstance().saveTgc(loginWithPassword("zhangsan", "Secret-123").getTgc());
        final RecordingAuth auth = new RecordingAuth();
        LoginStateManager.instance.getCallbacks().add(auth);
        final AuthorizationActivity screen = Robolectric.buildActivity(AuthorizationActivity.class, withClientId(AuthorizationActivity.class)).setup().get();
        waitFor("authorization", screen::isFinishing);
        assertEquals("zhangsan", server.accountOfSsoid(auth.ssoid));
        // firstLoginType must report tgc, since this sign-in came from the stored ticket and not
        // from a password.
        assertEquals("tgc", auth.firstLoginType);
        assertEquals(0, LoginStateManager.instance.getCallbacks().size());
    }

    @Test
    public void authLoginSignsInFirstThenAuthorizes() throws Exception {
        // Config value 1 makes the login-first screen open JTLoginActivity, which the next
        // assertion checks.
        SsoConfig.setConfigValue(1);
        buildClient();
        final RecordingAuth auth = new RecordingAuth();
        LoginStateManager.instance.getCallbacks().add(auth);
        final AuthLoginActivity screen = Robolectric.buildActivity(AuthLoginActivity.class, withClientId(AuthLoginActivity.class)).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(JTLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // the login screen signed in (its ticket is stored) and returned its result
        TgcManager.getInstance().saveTgc(loginWithPassword("zhangsan", "Secret-123").getTgc());
        // The login_result sent back is an empty JSON object, so the ssoid the callback gets must
        // come from the saved ticket.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("login_result", "{}"));
        waitFor("authorization", screen::isFinishing);
        assertEquals("zhangsan", server.accountOfSsoid(auth.ssoid));
    }
}
