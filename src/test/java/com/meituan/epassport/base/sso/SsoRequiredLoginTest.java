/*
 * Checks login for an account flagged ssoRequired. After the password login, the activity adds a
 * fragment tagged "sso" and starts JTLoginActivity for a result under request code 10000. The test
 * returns a result whose login_result JSON carries an ssoid the server knows, and the activity
 * then logs in again. The last request must carry that ssoId and a non-empty ticket, and the
 * resulting token must belong to the account.
 */
package com.meituan.epassport.base.sso;

import android.app.Activity;
import android.content.Intent;

import com.meituan.epassport.base.EPassportTestBase;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.login.EPassportAccountLoginFragment;
import com.meituan.epassport.base.login.EPassportLoginActivity;
import com.meituan.ssologin.view.activity.JTLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import standin.epassport.EPassportStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SsoRequiredLoginTest extends EPassportTestBase {

    @Test
    public void ssoRequiredLoginRetriesWithSsoIdAndTicket() throws Exception {
        EPassportStandInServer.Account account = server.addAccount("shop08", "abc123", 86, "13800000008");
        // With this flag set, a plain password login does not finish the activity, as the
        // assertion after the SSO screen starts shows.
        account.ssoRequired = true;
        EPassportLoginActivity activity = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        EPassportAccountLoginFragment page = (EPassportAccountLoginFragment) activity.loginFragment.pagerAdapter.getFragments().get(0);
        page.accountInput.setText("shop08");
        page.passwordInput.setText("abc123");
        page.loginButton.performClick();
        // Once the "sso" fragment exists, the SSO screen has been started for a result and can be
        // read below.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("sso") != null);
        ShadowActivity.IntentForResult ssoLogin = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(JTLoginActivity.class.getName(), ssoLogin.intent.getComponent().getClassName());
        // receiveResult below replays this intent, so the result comes back under the request code
        // recorded here.
        assertEquals(10000, ssoLogin.requestCode);
        assertFalse(activity.isFinishing());

        // The SSO login screens end with an ssoid that the SSO service confirmed.
        server.ssoIds.add("sso-8");
        shadowOf(activity).receiveResult(ssoLogin.intent, Activity.RESULT_OK,
                new Intent().putExtra("login_result", "{\"ssoid\":\"sso-8\"}"));
        waitFor(activity::isFinishing);
        assertEquals(account, server.accountOfToken(DataStoreHelper.getToken()));
        // The last recorded request is the retry made after the SSO result.
        Map<String, String> retry = server.requests.get(server.requests.size() - 1).params;
        assertEquals("sso-8", retry.get("ssoId"));
        assertFalse(retry.get("ticket").isEmpty());
    }
}
