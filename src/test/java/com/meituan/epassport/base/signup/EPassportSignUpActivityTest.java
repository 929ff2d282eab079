/*
 * Tests EPassportSignUpActivity. submit() opens the activity, requests an SMS code, copies the
 * code the server issued for "signup" into the form and submits. A new phone ends with the success
 * toast and the new account's token saved. A phone that is already registered brings up an
 * AlertDialog whose positive button starts EPassportLoginActivity, with no token saved and no
 * extra account created.
 */
package com.meituan.epassport.base.signup;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.meituan.epassport.base.EPassportTestBase;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.login.EPassportLoginActivity;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EPassportSignUpActivityTest extends EPassportTestBase {

    /**
     * Kept in a field so the second test can read the activity's next started intent after submit
     * returns.
     */
    private EPassportSignUpActivity activity;

    private EPassportSignUpFragment submit(String phone) throws Exception {
        activity = Robolectric.buildActivity(EPassportSignUpActivity.class).setup().get();
        // The sign-up form is the fragment placed in R.id.container.
        EPassportSignUpFragment fragment = (EPassportSignUpFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.phoneInput.setText(phone);
        fragment.captchaButton.performClick();
        // The test waits for the code-sent toast before reading lastCode, which would otherwise
        // still be null.
        waitFor(() -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        fragment.captchaInput.setText(server.lastCode("signup", 86, phone));
        fragment.submitButton.performClick();
        // The method returns right after the click; each test waits for its own outcome.
        return fragment;
    }

    @Test
    public void signUpSavesTokenOfNewAccount() throws Exception {
        submit("13700000001");
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(server.findByMobile(86, "13700000001").get(0), server.accountOfToken(DataStoreHelper.getToken()));
    }

    @Test
    public void registeredPhoneShowsDialogOfferingLogin() throws Exception {
        server.addAccount("shop07", "abc123", 86, "13700000002");
        submit("13700000002");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, so the started login activity
        // is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EPassportLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(DataStoreHelper.getToken());
        // The count stays at 1, the account added at the start, so submitting a registered phone
        // creates nothing.
        assertEquals(1, server.accounts.size());
    }
}
