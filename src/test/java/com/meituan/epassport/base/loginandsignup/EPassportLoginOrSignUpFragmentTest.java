/*
 * Runs EPassportLoginOrSignUpFragment inside a plain FragmentActivity. The first test checks that
 * a code login for an unknown phone creates an account and logs it in. The second checks that a
 * wrong code shows the server's message and leaves the server with no accounts.
 */
package com.meituan.epassport.base.loginandsignup;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.EPassportTestBase;
import com.meituan.epassport.base.datastore.DataStoreHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.epassport.EPassportStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class EPassportLoginOrSignUpFragmentTest extends EPassportTestBase {

    @Test
    public void unknownPhoneGetsAnAccountAndIsLoggedIn() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EPassportLoginOrSignUpFragment fragment = EPassportLoginOrSignUpFragment.newInstance();
        // commitNow runs the transaction synchronously, so mobileInput and the other views exist
        // when the next line types into them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.mobileInput.setText("13900000001");
        fragment.captchaButton.performClick();
        // Sending the code disables captchaButton, so its state marks that the request went out.
        waitFor(() -> !fragment.captchaButton.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        fragment.smsCodeInput.setText(server.lastCode("login", 86, "13900000001"));
        activity.findViewById(com.sankuai.vss.yxsupplier.R.id.mobile_login_btn).performClick();
        waitFor(activity::isFinishing);
        // The account created by this login is found by its phone; it is the only match, so index
        // 0.
        EPassportStandInServer.Account created = server.findByMobile(86, "13900000001").get(0);
        assertEquals(created, server.accountOfToken(DataStoreHelper.getToken()));
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EPassportLoginOrSignUpFragment fragment = EPassportLoginOrSignUpFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.mobileInput.setText("13900000002");
        // No code was ever requested for this number, so "000000" matches no issued code.
        fragment.smsCodeInput.setText("000000");
        activity.findViewById(com.sankuai.vss.yxsupplier.R.id.mobile_login_btn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A rejected code leaves no account behind.
        assertEquals(0, server.accounts.size());
    }
}
