/*
 * Hosts a two-step flow in one container. It starts on ModifyForgotVerifySmsFragment and, the
 * first time a step calls onCancel, replaces it with ModifyForgotResetPasswordFragment; onFinish
 * returns RESULT_OK and closes. The static accessors check whether the calling activity is this
 * class. For any other host, the setters do nothing and the getters return null.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.PageCallback;
import com.sankuai.vss.yxsupplier.R;

/**
 * Resetting the forgotten password of the signed-in account: the code to the login phone, then
 * the new password. The steps share the verified phone and code through this activity.
 */
public class EPassportModifyForgotPasswordActivity extends AppCompatActivity implements PageCallback {

    static {
        Paladin.record(-418530936618120442L);
    }

    public int phoneInterCode;
    public String phone;
    public String smsCode;
    /**
     * The step is 0 on the code step and 1 after moving on. Nothing in this class sets it back, so
     * any later onCancel is ignored.
     */
    public int step;

    /**
     * Returns null rather than throwing when the activity is some other type, which is what makes
     * every accessor null-tolerant.
     */
    public static EPassportModifyForgotPasswordActivity host(FragmentActivity activity) {
        return activity instanceof EPassportModifyForgotPasswordActivity ? (EPassportModifyForgotPasswordActivity) activity : null;
    }

    public static void setPhoneInterCode(FragmentActivity activity, int interCode) {
        if (host(activity) != null) {
            host(activity).phoneInterCode = interCode;
        }
    }

    public static void setPhone(FragmentActivity activity, String phone) {
        if (host(activity) != null) {
            host(activity).phone = phone;
        }
    }

    public static void setSmsCode(FragmentActivity activity, String smsCode) {
        if (host(activity) != null) {
            host(activity).smsCode = smsCode;
        }
    }

    public static String getSmsCode(FragmentActivity activity) {
        return host(activity) == null ? null : host(activity).smsCode;
    }

    public static String getPhone(FragmentActivity activity) {
        return host(activity) == null ? null : host(activity).phone;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Paladin.trace(R.layout.epassport_activity_common_layout));
        // onCreate runs again when the activity is recreated, and this replace then puts step one
        // back in the container. The step field also starts again at 0 on the new instance.
        showStep(new ModifyForgotVerifySmsFragment());
    }

    public final void showStep(Fragment fragment) {
        // The transaction is not added to the back stack, so Back leaves the activity rather than
        // returning from the password step to the code step.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    // The code was accepted: on to the new password.
    @Override
    public void onCancel() {
        // The check on step makes a repeated onCancel, such as a second success callback, a no-op
        // instead of stacking another reset page.
        if (step == 0) {
            step = 1;
            showStep(new ModifyForgotResetPasswordFragment());
        }
    }

    @Override
    public void onFinish() {
        // The result is set before finish() so that the caller receives RESULT_OK when this
        // activity closes.
        setResult(RESULT_OK);
        finish();
    }
}
