/*
 * Tests EPassportBindEmailActivity through the `manage` object of ManageTestBase, whose emails map
 * holds the bound email for each account id. start() signs the account in and, when given an
 * email, records it and passes the two extras that make the activity open
 * EPassportReBindEmailFragment instead of EPassportBindEmailFragment. The tests cover binding an
 * email owned by another account after a confirmation dialog, refusing a malformed email before
 * any request, and the two-step rebind that verifies the old email before binding the new one.
 */
package com.meituan.epassport.manage;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.meituan.epassport.manage.bindemail.EPassportAlreadyBindEmailDialog;
import com.meituan.epassport.manage.bindemail.EPassportBindEmailActivity;
import com.meituan.epassport.manage.bindemail.EPassportBindEmailFragment;
import com.meituan.epassport.manage.bindemail.EPassportReBindEmailFragment;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindEmailTest extends ManageTestBase {

    private EPassportBindEmailActivity start(String boundEmail) {
        // The account is signed in before the page opens, so the page has a current account to
        // bind to.
        signIn(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EPassportBindEmailActivity.class);
        if (boundEmail != null) {
            // The email is stored in manage.emails as well as in the intent, so the page's current
            // email and the record it is verified against agree.
            manage.emails.put(account.id, boundEmail);
            intent.putExtra("current_account_already_binded", true).putExtra("email_num", boundEmail);
        }
        EPassportBindEmailActivity activity = Robolectric.buildActivity(EPassportBindEmailActivity.class, intent).setup().get();
        // the click subscriptions are made on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Fragment page(EPassportBindEmailActivity activity) {
        // Both fragment kinds sit in R.id.container; each caller casts to the one it expects.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void emailOfAnotherAccountIsBoundAfterConfirmation() throws Exception {
        // Account 99 already owns this email, so binding it to the signed-in account brings up the
        // already-bound dialog.
        manage.emails.put(99L, "owner@shop.cn");
        EPassportBindEmailActivity activity = start(null);
        EPassportBindEmailFragment fragment = (EPassportBindEmailFragment) page(activity);
        type(activity.getWindow().getDecorView(), R.id.et_email, "owner@shop.cn");
        fragment.countdownButton.performClick();
        waitFor(() -> manage.lastCode("email", "owner@shop.cn") != null);
        type(activity.getWindow().getDecorView(), R.id.et_sms_code, manage.lastCode("email", "owner@shop.cn"));
        activity.findViewById(R.id.bindBut).performClick();
        // The dialog is shown under the tag "dialog"; the idle that follows lets its views be
        // created before its button is clicked.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        EPassportAlreadyBindEmailDialog dialog = (EPassportAlreadyBindEmailDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getPositiveButton().performClick();
        waitFor(activity::isFinishing);
        assertEquals("owner@shop.cn", manage.emails.get(account.id));
        // After confirmation the email moves: the signed-in account gets it and account 99 loses
        // it.
        assertFalse(manage.emails.containsKey(99L));
    }

    @Test
    public void malformedEmailIsNotSent() {
        EPassportBindEmailActivity activity = start(null);
        EPassportBindEmailFragment fragment = (EPassportBindEmailFragment) page(activity);
        type(activity.getWindow().getDecorView(), R.id.et_email, "owner-at-shop");
        fragment.countdownButton.performClick();
        // The toast is read right after the click with no waitFor, so the format check runs
        // synchronously and, as the next line shows, sends nothing.
        assertEquals("邮箱格式不正确", lastToast());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void boundEmailIsVerifiedThenReplaced() throws Exception {
        EPassportBindEmailActivity activity = start("old@shop.cn");
        EPassportReBindEmailFragment fragment = (EPassportReBindEmailFragment) page(activity);
        // Step one sends a code to the old email, which start() recorded for this account.
        fragment.oldCountdownButton.performClick();
        waitFor(() -> manage.lastCode("email", "old@shop.cn") != null);
        type(activity.getWindow().getDecorView(), R.id.et_old_sms_code, manage.lastCode("email", "old@shop.cn"));
        activity.findViewById(R.id.bindBut).performClick();
        // stepPosition 1 is the second step, where the new email is entered.
        waitFor(() -> fragment.stepPosition == 1);
        type(activity.getWindow().getDecorView(), R.id.et_email, "new@shop.cn");
        fragment.countdownButton.performClick();
        waitFor(() -> manage.lastCode("email", "new@shop.cn") != null);
        type(activity.getWindow().getDecorView(), R.id.et_sms_code, manage.lastCode("email", "new@shop.cn"));
        Thread.sleep(1100); // the button takes one click a second
        activity.findViewById(R.id.bindBut).performClick();
        waitFor(activity::isFinishing);
        // The new email replaced the old one for the same account id.
        assertEquals("new@shop.cn", manage.emails.get(account.id));
    }
}
