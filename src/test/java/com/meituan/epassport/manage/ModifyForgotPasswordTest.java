/*
 * Resets the signed-in account's password from the forgotten-password screen in two steps. The
 * first step sends a code to the login phone and checks it; the second takes the new password
 * twice. One test goes through both steps; the other shows that a wrong code keeps the first step,
 * leaves the activity open and keeps the old password.
 */
package com.meituan.epassport.manage;

import android.os.Looper;
import android.widget.TextView;

import com.meituan.epassport.manage.modifypassword.forgot.EPassportModifyForgotPasswordActivity;
import com.meituan.epassport.manage.modifypassword.forgot.ModifyForgotVerifySmsFragment;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resetting the forgotten password of the signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyForgotPasswordTest extends ManageTestBase {

    @Test
    public void passwordIsResetWithTheCodeSentToTheLoginPhone() throws Exception {
        signIn(account);
        EPassportModifyForgotPasswordActivity activity = Robolectric.buildActivity(EPassportModifyForgotPasswordActivity.class).setup().get();
        // The screen shows the login phone masked; the wait also covers the number being filled in
        // after the activity starts.
        waitFor(() -> ((TextView) activity.findViewById(R.id.phone_number)).getText().toString().contains("138****0001"));
        ModifyForgotVerifySmsFragment fragment = (ModifyForgotVerifySmsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The button is reached through the fragment's field rather than by id.
        fragment.countdownButton.performClick();
        // the countdown starts once the app has handled the send's answer
        waitFor(() -> !fragment.countdownButton.isEnabled());
        // Reading the code only after the button is disabled makes sure the send has been
        // recorded.
        type(activity.getWindow().getDecorView(), R.id.ep_input_smscode, manage.lastCode("forgot", "86-13800000001"));
        activity.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.confirm_pwd) != null);
        type(activity.getWindow().getDecorView(), R.id.new_pwd, "fresh2024");
        // Different confirm text brings up the mismatch toast at once, with no request, so no wait
        // is needed.
        type(activity.getWindow().getDecorView(), R.id.confirm_pwd, "fresh2025");
        activity.findViewById(R.id.commit_btn).performClick();
        assertEquals("两次输入密码不同，请重新输入", lastToast());
        type(activity.getWindow().getDecorView(), R.id.confirm_pwd, "fresh2024");
        activity.findViewById(R.id.commit_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals("fresh2024", account.password);
    }

    @Test
    public void wrongCodeKeepsThePhoneStep() throws Exception {
        signIn(account);
        EPassportModifyForgotPasswordActivity activity = Robolectric.buildActivity(EPassportModifyForgotPasswordActivity.class).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.phone_number)).getText().length() > 0);
        ModifyForgotVerifySmsFragment fragment = (ModifyForgotVerifySmsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.countdownButton.performClick();
        waitFor(() -> !fragment.countdownButton.isEnabled());
        // Chooses a code that cannot equal the one sent: "111111", or "222222" when the sent code
        // happens to be "111111".
        type(activity.getWindow().getDecorView(), R.id.ep_input_smscode, "111111".equals(manage.lastCode("forgot", "86-13800000001")) ? "222222" : "111111");
        activity.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        // Drains the looper so that any pending step change would have run before the absence of
        // confirm_pwd is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.confirm_pwd) == null);
        assertFalse(activity.isFinishing());
        assertEquals("abc123", account.password);
    }
}
