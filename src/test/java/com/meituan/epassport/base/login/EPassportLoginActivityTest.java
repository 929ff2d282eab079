/*
 * Drives the password page of EPassportLoginActivity under Robolectric against the `server` from
 * EPassportTestBase. start() builds the activity with the "hide_close" extra, and accountPage()
 * reaches the first pager fragment. Each test types credentials, clicks login and waits for either
 * finishing or a toast. Success is proved by mapping the saved token back to the added account,
 * and failure by the activity staying open with no token saved.
 */
package com.meituan.epassport.base.login;

import android.content.Intent;
import android.view.View;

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
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EPassportLoginActivityTest extends EPassportTestBase {

    private EPassportLoginActivity start() {
        // The first test checks that setting "hide_close" to true leaves close_btn GONE.
        Intent intent = new Intent().putExtra("hide_close", true);
        return Robolectric.buildActivity(EPassportLoginActivity.class, intent).setup().get();
    }

    private EPassportAccountLoginFragment accountPage(EPassportLoginActivity activity) {
        // Position 0 of the pager's fragment list must be the account page, or this cast throws
        // ClassCastException; the mobile page sits at position 1.
        return (EPassportAccountLoginFragment) activity.loginFragment.pagerAdapter.getFragments().get(0);
    }

    @Test
    public void accountLoginShowsSuccessAndFinishes() throws Exception {
        EPassportStandInServer.Account account = server.addAccount("shop01", "abc123", 86, "13800000001");
        EPassportLoginActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(com.sankuai.vss.yxsupplier.R.id.close_btn).getVisibility());
        EPassportAccountLoginFragment page = accountPage(activity);
        page.accountInput.setText("shop01");
        page.passwordInput.setText("abc123");
        page.loginButton.performClick();
        // The login reply arrives asynchronously, so the toast and the token are read only once
        // the activity starts finishing.
        waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(account, server.accountOfToken(DataStoreHelper.getToken()));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        server.addAccount("shop01", "abc123", 86, "13800000001");
        EPassportLoginActivity activity = start();
        EPassportAccountLoginFragment page = accountPage(activity);
        page.accountInput.setText("shop01");
        page.passwordInput.setText("wrong1");
        page.loginButton.performClick();
        // The message comes back from the server's reply to the wrong password, so the test polls
        // for it instead of asserting right after the click.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A failed login stores no token.
        assertNull(DataStoreHelper.getToken());
    }
}
