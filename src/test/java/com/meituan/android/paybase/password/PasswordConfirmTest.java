/*
 * Tests the password confirmation screens inside a PayBaseActivity2 host that implements
 * PasswordHostActivity. The host counts checks and answers every password except 135790 with a
 * fixed PayException. PasswordConfirmPageFragment, shown with a level-2 refusal, clears the input
 * and shows a BasePayDialog whose positive button starts RetrievePasswordActivity.
 * PasswordConfirmDialogFragment, shown with a level-5 refusal, puts the message in the keyboard's
 * error view. Each screen maps its scene number to a retrieval scene.
 */
package com.meituan.android.paybase.password;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.paybase.activity.PayBaseActivity2;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paybase.password.verifypassword.PasswordConfirmDialogFragment;
import com.meituan.android.paybase.password.verifypassword.PasswordConfirmPageFragment;
import com.meituan.android.paybase.password.verifypassword.PasswordHostActivity;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.password.verifypassword.PasswordVerifyCallback;
import com.meituan.android.paybase.retrofit.PayException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordConfirmTest {
    /** A pay screen hosting the password screens; its server refuses every password but 135790. */
    public static class HostActivity extends PayBaseActivity2 implements PasswordHostActivity {
        /**
         * The exception handed back for a wrong password. Subclasses pick it through the
         * package-private constructor.
         */
        final PayException refusal;
        /**
         * Counts verifyPassword calls, so tests can see that exactly one check ran per full entry.
         */
        int checks;

        public HostActivity() {
            // Robolectric builds the activity through this public no-argument constructor, which
            // uses a refusal of level 2.
            this(new PayException(965001, "支付密码错误", 2, "(965001)"));
        }

        HostActivity(PayException refusal) {
            this.refusal = refusal;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is set before super.onCreate, so the action bar the page writes
            // its title to exists.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
            super.onCreate(savedInstanceState);
            setContentView(new android.widget.FrameLayout(this));
        }

        @Override
        public void verifyPassword(String password, PasswordVerifyCallback callback) {
            checks++;
            // A correct password gets no callback at all, neither success nor error.
            if (!"135790".equals(password)) {
                callback.onPasswordError(refusal);
            }
        }
    }

    /** Its server has locked the password (level 5). */
    public static class LockedHostActivity extends HostActivity {
        public LockedHostActivity() {
            // The same host, but every refusal carries level 5.
            super(new PayException(118020, "密码已锁定，请稍后再试", 5, "(118020)"));
        }
    }

    @Test
    public void wrongPasswordOnPageOffersRetrieval() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The last argument is the scene. From scene 5, retrieval is started with scene 303, as
        // asserted below.
        PasswordConfirmPageFragment page = PasswordConfirmPageFragment.newInstance(
                new PasswordPageText("验证支付密码", "请输入支付密码", null), 5);
        // commitNow attaches the page synchronously, so its views and the action-bar title are
        // ready for the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("验证支付密码", host.getSupportActionBar().getTitle().toString());

        ((EditText) page.keyboardView.passwordInput).setText("111111");
        assertEquals(1, host.checks);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BasePayDialog);
        assertEquals("支付密码错误", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After the refusal the input is cleared, ready for the next attempt.
        assertEquals("", page.keyboardView.passwordInput.getText().toString());

        dialog.findViewById(android.R.id.button1).performClick();
        Intent retrieve = shadowOf(host).getNextStartedActivity();
        assertEquals(RetrievePasswordActivity.class.getName(), retrieve.getComponent().getClassName());
        assertEquals(303, retrieve.getIntExtra(RetrievePasswordActivity.EXTRA_SCENE, 0));
    }

    @Test
    public void lockedPasswordInDialogShowsErrorView() {
        LockedHostActivity host = Robolectric.buildActivity(LockedHostActivity.class).setup().get();
        PasswordConfirmDialogFragment dialog = PasswordConfirmDialogFragment.newInstance(
                new PasswordPageText(null, "请输入支付密码", "用于确认身份"), 7);
        // show() commits asynchronously, so the main looper is idled before the dialog's views are
        // read.
        dialog.show(host.getSupportFragmentManager(), "password");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入支付密码", dialog.keyboardView.tipView.getText().toString());

        dialog.keyboardView.passwordInput.setText("222222");
        // Idling lets the submission and the error display run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.checks);
        // At level 5 the refusal appears in the keyboard's error view inside the dialog.
        assertEquals(View.VISIBLE, dialog.keyboardView.errorView.getVisibility());
        assertEquals("密码已锁定，请稍后再试", dialog.keyboardView.errorMessageView.getText().toString());

        // Forgot password maps scene 7 to retrieval scene 203.
        dialog.onForgotPassword();
        assertEquals(203, shadowOf(host).getNextStartedActivity().getIntExtra(RetrievePasswordActivity.EXTRA_SCENE, 0));
    }
}
