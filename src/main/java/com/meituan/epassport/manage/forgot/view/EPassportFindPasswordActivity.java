/*
 * Runs a three-step password recovery flow in one activity, showing one fragment at a time in the
 * container below a step header. The launch type picks the steps: type 1 goes account entry, SMS
 * check, password reset, and type 2 goes SMS check, account selection, password reset. onCreate
 * must call parseLaunchType, then setupFragments, then showCurrentStep, because each one reads
 * fields the one before it sets. After that the PageCallback methods drive the flow: onCancel
 * moves to the next fragment, and onFinish returns the login to the caller. The static getters and
 * setters keep the values gathered across steps in a ForgotViewModel tied to the activity passed
 * in.
 */
package com.meituan.epassport.manage.forgot.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.PageCallback;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.ui.EpassportToolbar;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.LocalizedStrings;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.manage.StepView;
import com.meituan.epassport.manage.forgot.ForgotViewModel;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.manage.plugins.ManagePlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.List;

public class EPassportFindPasswordActivity extends android.support.v7.app.AppCompatActivity implements PageCallback {

    static {
        Paladin.record(3075181964841077054L);
    }

    /**
     * Filled from the layout in onCreate, before setupFragments runs. That method calls
     * actionBar.setTitle and stepView.setAdapter, so both views must already be set.
     */
    public StepView stepView;
    public SimpleActionBar actionBar;
    public StepView.StepAdapter stepAdapter;
    /**
     * Index i holds the fragment for step i, so currentStep indexes this list and the step header
     * with the same number.
     */
    public List<Fragment> fragments;
    /**
     * Chooses which fragment list and titles setupFragments builds. Only the values 1 and 2 fill
     * the list.
     */
    public int launchType;

    /**
     * In every method below, when PatchProxy.isSupport accepts the arguments, the method's id and
     * this field, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays between 0 and fragments.size() - 1, because onCancel only increments it while it is
     * below the last index.
     */
    public int currentStep;

    public EPassportFindPasswordActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8852745)) {
            this.launchType = 1;    //default to verify account
            this.currentStep = 0;
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8852745);
    }

    public String getIntentParam(final String str, final String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Reads the query parameter from the intent's data URI and falls back to str2 when there
        // is no intent, no URI, or an empty value. For example, a URI ending in "?launch_type=2"
        // gives "2", while "?launch_type=" or a missing parameter gives str2.
        return (String) ((!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 146756)) ? (getIntent() == null || getIntent().getData() == null) ? str2 : !TextUtils.isEmpty(getIntent().getData().getQueryParameter(str)) ? getIntent().getData().getQueryParameter(str) : str2 : PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 146756));
    }

    public final void setupFragments() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8783999)) {
            // The list is rebuilt on each call, so the fragments always match the launchType in
            // effect at that moment.
            this.fragments = new ArrayList<>();
            int i = this.launchType;
            // In type 1 the user enters an account first, so the SMS and reset fragments come
            // after it. Each fragment also gets launchType so it knows which flow it belongs to.
            if (i == 1) {
                EPassportVerifyAccountFragment verifyAccountFragment = EPassportVerifyAccountFragment.newInstance(i);
                this.fragments.add(verifyAccountFragment);
                EPassportVerifySmsForAccountFragment verifySmsFragment = EPassportVerifySmsForAccountFragment.newInstance(this.launchType);
                this.fragments.add(verifySmsFragment);
                EPassportResetPasswordFragment resetPasswordFragment = EPassportResetPasswordFragment.newInstance(this.launchType);
                this.fragments.add(resetPasswordFragment);
                this.actionBar.setTitle(LocalizedStrings.get("ep_sdk_forget_password", ResourceUtils.getString(R.string.epassport_forget_password)));
                // The header's titles line up with the fragment order above, so header position i
                // names fragment i.
                this.stepAdapter = new StepView.StepAdapter() {
                    public String[] titles = new String[]{
                            LocalizedStrings.get("ep_sdk_enter_account", "输入账号"),
                            LocalizedStrings.get("ep_sdk_verify_phone_number", "验证手机号"),
                            LocalizedStrings.get("ep_sdk_reset_password", "重设密码")};

                    @Override
                    public int getCount() {
                        return 3;
                    }

                    @Override
                    public String getTitle(int i) {
                        // Any index past the three titles returns null rather than throwing. For
                        // example, getTitle(3) returns null.
                        return i < titles.length ? titles[i] : null;
                    }
                };
            } else if (i == 2) {
                // In type 2 the phone is verified first, then the user picks an account from a
                // list, and then resets the password.
                EPassportVerifySmsFragment verifySmsFragment = EPassportVerifySmsFragment.newInstance(i);
                this.fragments.add(verifySmsFragment);
                EPassportAccountInfoListFragment accountInfoListFragment = EPassportAccountInfoListFragment.newInstance(this.launchType);
                this.fragments.add(accountInfoListFragment);
                EPassportResetPasswordFragment resetPasswordFragment = EPassportResetPasswordFragment.newInstance(this.launchType);
                this.fragments.add(resetPasswordFragment);
                this.actionBar.setTitle(LocalizedStrings.get("ep_sdk_forget_account_and_password", ResourceUtils.getString(R.string.epassport_forget_acc_pw)));
                this.stepAdapter = new StepView.StepAdapter() {
                    public String[] titles = new String[]{
                            LocalizedStrings.get("ep_sdk_verify_phone_number", "验证手机号"),
                            LocalizedStrings.get("ep_sdk_select_account", "选择账号"),
                            LocalizedStrings.get("ep_sdk_reset_password", "重设密码")};

                    @Override
                    public int getCount() {
                        return 3;
                    }

                    @Override
                    public String getTitle(int i) {
                        return i < titles.length ? titles[i] : null;
                    }
                };
            }
            // Runs after the title is set, whichever branch was taken.
            this.actionBar.initNavigation();
            // The adapter is set here, and showCurrentStep later moves the header to currentStep.
            this.stepView.setAdapter(this.stepAdapter);
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8783999);
    }

    public final void parseLaunchType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12598963)) {
            // Without a data URI, the launch type comes from the int extra "launch_type". With a
            // URI, it comes from the query parameter of that name. Both default to 1. A
            // non-numeric query value such as "abc" makes Integer.parseInt throw
            // NumberFormatException.
            if (getIntent() == null || getIntent().getData() == null) {
                this.launchType = getIntent().getIntExtra("launch_type", 1);
            } else {
                this.launchType = Integer.parseInt(getIntentParam("launch_type", String.valueOf(1)));
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12598963);
        }
    }

    public final void showCurrentStep() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11654745)) {
            SimpleActionBar.init(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Step 0 appears with no animation. Each later step slides in from the right while the
            // old one slides out to the left.
            if (this.currentStep != 0) {
                transaction.setCustomAnimations(R.anim.epassport_in_from_right, R.anim.epassport_out_to_left);
            }
            // replace removes whichever fragment is in the container, so only one step's fragment
            // is attached at a time.
            transaction.replace(R.id.container, this.fragments.get(this.currentStep), null).commit();
            // The header position is updated together with the fragment so that the highlighted
            // title matches the page shown.
            this.stepView.setStepPosition(this.currentStep);
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11654745);
    }

    // Moves to the next step; stays on the last one once it is reached
    @Override
    public void onCancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6618877)) {
            int i = this.currentStep;
            // With three fragments the last index is 2, so currentStep goes 0 to 1 to 2. Another
            // call at 2 keeps it at 2, but showCurrentStep still runs and replaces the container
            // with the same fragment again.
            if (i < this.fragments.size() - 1) {
                this.currentStep = i + 1;
            }
            showCurrentStep();
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6618877);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9806188)) {
            super.onCreate(bundle);
            // finish() only asks the activity to close. The setup below still runs for this
            // instance.
            if (bundle != null) {
                finish();
            }
            // The no-title feature must be requested before setContentView.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(Paladin.trace(R.layout.epassport_activity_find_pass));
            this.stepView = (StepView) findViewById(R.id.step_header);
            this.actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
            // The order matters: setupFragments branches on launchType, and showCurrentStep reads
            // the fragments list that setupFragments creates.
            parseLaunchType();
            setupFragments();
            showCurrentStep();
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9806188);
    }

    @Override
    public void onFinish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8841471)) {
            Intent intent = new Intent();
            // The login comes from the shared ForgotViewModel. It is whatever value a step stored
            // through setLogin, or the ViewModel's own value if no step stored one.
            intent.putExtra("login", getLogin(this));
            // The result is set before any dialog, so the caller gets it
            // however the activity later closes.
            setResult(RESULT_OK, intent);
            // When the plugin intercepts the finish, no dialog is shown and the activity is not
            // finished here. The result set above still stands.
            if (!ManagePlugins.getInstance().interceptFinish(this)) {
                // Only right-button text is set, so the right button is the one the user presses
                // to close.
                SimpleDialogFragment dialog = new SimpleDialogFragment.Builder().setContent(LocalizedStrings.get("ep_sdk_modification_successful_please_use", ResourceUtils.getString(R.string.epassport_modify_success_hint))).setRightText(LocalizedStrings.get("ep_sdk_i_know", ResourceUtils.getString(R.string.epassport_i_know))).setListener(new SimpleDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view, DialogFragment dialogFragment) {
                    }

                    @Override
                    public void onRightClick(View view, DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                        EPassportFindPasswordActivity.this.finish();
                    }
                }).build();
                // Because the dialog cannot be cancelled, back presses and outside touches do not
                // dismiss it. The activity only finishes through onRightClick.
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), "FindPasswordSuccess");
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8841471);
    }

    /**
     * ViewModelProviders.of(activity).get returns the same ForgotViewModel for the same activity
     * and creates one on first use. So every caller that passes this activity reads and writes one
     * shared set of recovery values.
     */
    public static AccInfo getAccInfo(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12009604)) ? ViewModelProviders.of(activity).get(ForgotViewModel.class).getAccInfo() : (AccInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12009604);
    }

    /**
     * Used by onFinish to build the result intent, as well as by callers outside the activity.
     */
    public static String getLogin(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1509756)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1509756);
        }
        return ViewModelProviders.of(activity).get(ForgotViewModel.class).getLogin();
    }

    /**
     * Returns the phone stored through setPhone on the same activity's ForgotViewModel.
     */
    public static String getPhone(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12322188)) ? ViewModelProviders.of(activity).get(ForgotViewModel.class).getPhone() : (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12322188);
    }

    /**
     * Returns the verification code stored through setVerifyCode on the same activity's
     * ForgotViewModel.
     */
    public static String getVerifyCode(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3057583)) ? ViewModelProviders.of(activity).get(ForgotViewModel.class).getVerifyCode() : (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3057583);
    }

    /**
     * Each setter writes one value into the shared ForgotViewModel. A later step reads it back
     * through the matching getter, as long as it passes the same activity.
     */
    public static void setAccInfo(FragmentActivity activity, AccInfo accInfo) {
        Object[] objArr = {activity, accInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14314277)) {
            ViewModelProviders.of(activity).get(ForgotViewModel.class).setAccInfo(accInfo);
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14314277);
        }
    }

    public static void setLogin(FragmentActivity activity, String login) {
        Object[] objArr = {activity, login};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8059329)) {
            ViewModelProviders.of(activity).get(ForgotViewModel.class).setLogin(login);
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8059329);
        }
    }

    public static void setPhone(FragmentActivity activity, String phone) {
        Object[] objArr = {activity, phone};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9343011)) {
            ViewModelProviders.of(activity).get(ForgotViewModel.class).setPhone(phone);
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9343011);
        }
    }

    public static void setVerifyCode(FragmentActivity activity, String verifyCode) {
        Object[] objArr = {activity, verifyCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7272386)) {
            ViewModelProviders.of(activity).get(ForgotViewModel.class).setVerifyCode(verifyCode);
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7272386);
        }
    }

    /**
     * No getter for the new password appears here. The value is only stored in the
     * ForgotViewModel.
     */
    public static void setNewPassword(FragmentActivity activity, String password) {
        Object[] objArr = {activity, password};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15454217)) {
            ViewModelProviders.of(activity).get(ForgotViewModel.class).setNewPassword(password);
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15454217);
        }
    }
}
