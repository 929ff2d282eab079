/*
 * Hosts the recovery steps as fragments in one container. On a fresh start it shows the account
 * step without a back-stack entry. Each later step replaces the current one and is added to the
 * back stack, so Back returns step by step and, on the account step, leaves the activity. The
 * steps call back through FindAccountHost to move on, go back or leave.
 */
package com.meituan.epassport.manage.customerv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.customer.BackInterceptor;
import com.meituan.epassport.manage.customerv2.bindphone.FindAccountBindPhoneFragment;
import com.meituan.epassport.manage.customerv2.findaccount.FindAccountManagerFragment;
import com.meituan.epassport.manage.customerv2.verification.FindAccountVerificationFragment;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountActivityHelper;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.vss.yxsupplier.R;

/**
 * Account recovery (second version): the account step (who the merchant is, which account), then
 * verifying the owner, then binding the new phone. The steps share the FindAccountViewModel this activity was started with.
 */
public class CustomerFindManagerActivity extends AppCompatActivity implements FindAccountHost {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1975310046427419318L);
    }

    public static final String KEY_VIEW_MODEL = "find_account_view_model";

    public boolean categorySelected;
    public boolean phoneBound;

    public static Intent newIntent(Context context, FindAccountViewModel viewModel) {
        Intent intent = new Intent(context, CustomerFindManagerActivity.class);
        intent.putExtra(KEY_VIEW_MODEL, viewModel);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Paladin.trace(R.layout.epassport_activity_common_layout));
        Object viewModel = getIntent().getSerializableExtra(KEY_VIEW_MODEL);
        // A missing extra, or an extra of another type, is skipped, and copyAccountInfo is then
        // not called.
        if (viewModel instanceof FindAccountViewModel) {
            FindAccountActivityHelper.copyAccountInfo(this, (FindAccountViewModel) viewModel);
        }
        // After recreation the fragment manager restores the shown fragment itself, so adding the
        // first step again would put a second copy over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new FindAccountManagerFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onCategorySelected() {
        categorySelected = true;
        showStep(new FindAccountVerificationFragment());
    }

    @Override
    public void onVerified() {
        showStep(new FindAccountBindPhoneFragment());
    }

    @Override
    public void onStepFinished() {
        phoneBound = true;
    }

    @Override
    public void restartFindAccount() {
        // null with POP_BACK_STACK_INCLUSIVE pops every entry, which leaves only the account step
        // that onCreate added outside the back stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public final void showStep(Fragment step) {
        // commitAllowingStateLoss lets the switch happen even after the state was saved, but such
        // a switch can be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, step)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        // A step implementing BackInterceptor gets Back first and consumes it by returning true.
        // Otherwise the fragment manager pops a step, or the activity finishes.
        if (current instanceof BackInterceptor && ((BackInterceptor) current).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void goBack() {
        // Routing through onBackPressed gives goBack the same interception and popping as the
        // system Back key.
        onBackPressed();
    }

    @Override
    public void exitFlow() {
        finish();
    }
}
