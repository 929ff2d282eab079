/*
 * Exercises both entry modes of the find-password activity, picked by the launch_type extra. Mode
 * 1 takes an account name and then an SMS code; mode 2 takes a phone number, a code, and a choice
 * among the accounts bound to that phone. Both modes end at the new-password step and a dialog
 * tagged "FindPasswordSuccess".
 */
package com.meituan.epassport.manage;

import android.content.Intent;
import android.os.Looper;

import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.manage.forgot.view.EPassportFindPasswordActivity;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest extends ManageTestBase {

    private EPassportFindPasswordActivity start(int launchType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EPassportFindPasswordActivity.class)
                .putExtra("launch_type", launchType);
        return Robolectric.buildActivity(EPassportFindPasswordActivity.class, intent).setup().get();
    }

    /**
     * Types the same password into both fields, so the mismatch check passes, and submits.
     */
    private void resetTo(EPassportFindPasswordActivity activity, String password) {
        type(activity.getWindow().getDecorView(), R.id.new_pwd, password);
        type(activity.getWindow().getDecorView(), R.id.confirm_pwd, password);
        activity.findViewById(R.id.commit_btn).performClick();
    }

    @Test
    public void passwordOfAnAccountIsReset() throws Exception {
        EPassportFindPasswordActivity activity = start(1);
        type(activity.getWindow().getDecorView(), R.id.et_account, "shop01");
        activity.findViewById(R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing next after the account name sends the code to the account's phone, keyed
        // "86-13800000001"; the test waits for it to be recorded.
        waitFor(() -> manage.lastCode("forgot", "86-13800000001") != null);
        type(activity.getWindow().getDecorView(), R.id.sms_code_ict, "000000");
        activity.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        // The code recorded by `manage` is the one the screen accepts; the earlier "000000"
        // brought the code-error toast.
        type(activity.getWindow().getDecorView(), R.id.sms_code_ict, manage.lastCode("forgot", "86-13800000001"));
        activity.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.confirm_pwd) != null);
        resetTo(activity, "newpass88");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("FindPasswordSuccess") != null);
        assertEquals("newpass88", account.password);
        SimpleDialogFragment dialog = (SimpleDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FindPasswordSuccess");
        // The positive button finishes the activity and returns the login name under the "login"
        // extra.
        dialog.getPositiveButton().performClick();
        assertTrue(activity.isFinishing());
        assertEquals("shop01", shadowOf(activity).getResultIntent().getStringExtra("login"));
    }

    @Test
    public void accountOfAPhoneIsChosenAndReset() throws Exception {
        // A second account on the same phone makes the account list show two rows.
        server.addAccount("shop01b", "abc123", 86, "13800000001");
        EPassportFindPasswordActivity activity = start(2);
        type(activity.getWindow().getDecorView(), R.id.phoneEt, "13800000001");
        activity.findViewById(R.id.send_verify_code_btn).performClick();
        waitFor(() -> manage.lastCode("forgot", "86-13800000001") != null);
        type(activity.getWindow().getDecorView(), R.id.codeEt, manage.lastCode("forgot", "86-13800000001"));
        activity.findViewById(R.id.next_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.account_list) != null);
        android.view.ViewGroup list = activity.findViewById(R.id.account_list);
        assertEquals(2, list.getChildCount());
        // Row 1 is shop01b, as the assertions below prove: only that account gets the new
        // password, and shop01 keeps "abc123".
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        resetTo(activity, "newpass88");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("FindPasswordSuccess") != null);
        assertEquals("newpass88", server.findByLogin("shop01b").password);
        assertEquals("abc123", account.password);
    }
}
