package com.meituan.epassport.manage.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.PageCallback;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customer.find.byid.FindManagerAccountFragment;
import com.meituan.epassport.manage.customer.operator.OperatorAuthenticationFragment;
import com.meituan.epassport.manage.customer.phoneinactive.resetpassword.CustomerResetPasswordFragment;
import com.meituan.epassport.manage.customer.qualification.SubmitQualificationFragment;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModel;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Account recovery (first version) of an account that passed its risk check: the steps run one
 * after the other in this activity and share the CustomerViewModel it was started with.
 */
public class CustomerManagerActivity extends AppCompatActivity implements PageCallback, CustomerFlowListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6046316779331512683L);
    }

    /**
     * Extra holding the serialized CustomerViewModel the steps share.
     */
    public static final String KEY_VIEW_MODEL = "customer_view_model";
    /**
     * The step list is rebuilt from the same intent on recreation, so the saved index points at
     * the same step.
     */
    private static final String KEY_CURRENT_STEP = "customer_current_step";

    public List<Fragment> steps = new ArrayList<>();
    public int currentStep;

    public static Intent createIntent(Context context, CustomerViewModel viewModel) {
        Intent intent = new Intent(context, CustomerManagerActivity.class);
        intent.putExtra(KEY_VIEW_MODEL, viewModel);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Paladin.trace(R.layout.epassport_activity_common_layout));
        Object viewModel = getIntent().getSerializableExtra(KEY_VIEW_MODEL);
        // Any other value in the extra is ignored, and the helper's current values then choose the
        // steps.
        if (viewModel instanceof CustomerViewModel) {
            CustomerViewModelHelper.copyToViewModel(this, (CustomerViewModel) viewModel);
        }
        // Without a chosen account the merchant is found by its owner's ID (or qualification)
        // first, and the recovery ends with the qualification materials; with one, the legal
        // person's confirmation submits it. A forgotten password is set before the last step.
        boolean findById = TextUtils.isEmpty(CustomerViewModelHelper.getAccountId(this));
        // Examples: no account id with FORGET_PASSWORD gives Find, ResetPassword,
        // SubmitQualification. An account id with REBIND gives only OperatorAuthentication.
        if (findById) {
            steps.add(new FindManagerAccountFragment());
        }
        if (CustomerViewModelHelper.getWorkType(this) == WorkType.FORGET_PASSWORD) {
            steps.add(new CustomerResetPasswordFragment());
        }
        steps.add(findById ? new SubmitQualificationFragment() : new OperatorAuthenticationFragment());
        if (savedInstanceState != null) {
            // Restore the step after recreation; 0 if none was saved.
            currentStep = savedInstanceState.getInt(KEY_CURRENT_STEP, 0);
        }
        showStep();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_STEP, currentStep);
    }

    public final void showStep() {
        // replace keeps exactly one step in the container, with no back stack, so back goes
        // through goBack. commitAllowingStateLoss lets a late step result still switch pages after
        // the state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, steps.get(currentStep))
                .commitAllowingStateLoss();
    }

    // The step is done: the next one, or the end of the recovery.
    @Override
    public void onCancel() {
        // Last index is size - 1. Past it the recovery ends with RESULT_OK.
        if (currentStep < steps.size() - 1) {
            currentStep++;
            showStep();
        } else {
            onFinish();
        }
    }

    @Override
    public void onFinish() {
        // The only place RESULT_OK is set. Leaving from the first step through goBack finishes
        // without a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void goBack() {
        if (currentStep > 0) {
            currentStep--;
            showStep();
        } else {
            finish();
        }
    }

    @Override
    public void handleServerError(Throwable e) {
        // Only a ServerException produces a toast; any other Throwable is dropped.
        if (e instanceof ServerException) {
            ToastUtils.show(this, ((ServerException) e).getErrorMsg());
        }
    }

    // A step was submitted and is being checked on the server: the next step, or the end.
    @Override
    public void navigateToFragment(String name) {
        // Any other name is ignored.
        if ("CheckingFragment".equals(name)) {
            onCancel();
        }
    }
}
