/*
 * Binds a phone to a signed-in account that has none, from the screen shown after login. One test
 * binds a free number with the SMS code; the other uses a number another account already holds,
 * sees a dialog, and leaves through the skip button without binding.
 */
package com.meituan.epassport.manage;

import android.content.Intent;
import android.widget.TextView;

import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.manage.loginbind.EPassportLoginBindPhoneActivity;
import com.meituan.epassport.manage.loginbind.LoginBindPresenter;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginBindPhoneTest extends ManageTestBase {

    /**
     * Clears the mobile before signing in, then passes the account's login in an AccountInfoNew
     * under the presenter's key.
     */
    private EPassportLoginBindPhoneActivity start() {
        account.mobile = null;
        signIn(account);
        AccountInfoNew info = new AccountInfoNew();
        info.login = "shop01";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EPassportLoginBindPhoneActivity.class)
                .putExtra(LoginBindPresenter.KEY_ACCOUNT_INFO, info);
        return Robolectric.buildActivity(EPassportLoginBindPhoneActivity.class, intent).setup().get();
    }

    @Test
    public void phoneIsBoundWithTheCodeSent() throws Exception {
        EPassportLoginBindPhoneActivity activity = start();
        // The tips line names the login passed in the intent.
        assertTrue(((TextView) activity.findViewById(R.id.account_name_tips)).getText().toString().contains("shop01"));
        type(activity.getWindow().getDecorView(), R.id.phoneEt, "13900000009");
        activity.findViewById(R.id.smsCodeTtv).performClick();
        // The code is recorded under the "bind" kind for the typed number with country code 86.
        waitFor(() -> manage.lastCode("bind", "86-13900000009") != null);
        type(activity.getWindow().getDecorView(), R.id.codeEt, manage.lastCode("bind", "86-13900000009"));
        activity.findViewById(R.id.bindBut).performClick();
        waitFor(activity::isFinishing);
        assertEquals("13900000009", account.mobile);
    }

    @Test
    public void phoneOfAnotherAccountIsRefusedAndSkipCloses() throws Exception {
        // shop09 already holds the number, so the code request brings up an AlertDialog.
        server.addAccount("shop09", "abc123", 86, "13900000009");
        EPassportLoginBindPhoneActivity activity = start();
        type(activity.getWindow().getDecorView(), R.id.phoneEt, "13900000009");
        activity.findViewById(R.id.smsCodeTtv).performClick();
        // Waits until a request has reached the server and the latest dialog is an AlertDialog;
        // the activity stays open.
        waitFor(() -> server.requests.size() > 0 && android.app.AlertDialog.class.isInstance(
                org.robolectric.shadows.ShadowDialog.getLatestDialog()));
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
        // Skip finishes the activity, and the account keeps no mobile.
        activity.findViewById(R.id.skipBtn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(null, account.mobile);
    }
}
