package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.PageCallback;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.utils.RegexChecker;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.epassport.manage.customer.view.StepStatusView;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelHelper;
import com.sankuai.vss.yxsupplier.R;

import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

/**
 * 重置密码
 */

public class CustomerResetPasswordFragment extends BaseFragment  implements ResetPasswordView{

    public TextView newPasswordView;
    public TextView confirmPasswordView;
    public Button nextButton;
    public PageCallback listener;
    public CompositeSubscription subscriptions;
    public ResetPasswordPresenter presenter;

    /**
     * The subscription set exists from construction, so clearing it in onDestroy never meets a
     * null field.
     */
    public CustomerResetPasswordFragment(){
        subscriptions = new CompositeSubscription();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_reset_password_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onViewCreated wires the button, so a click always
        // finds it set.
        presenter = new ResetPasswordPresenterImpl(this);
    }

    @Override
    public void initView() {
        setLoadingVisible(false);
    }

    @Override
    public void initData() {
        setLoadingVisible(true);
    }

    @Nullable
    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.customer_set_password);
        initViews(view);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement PageCallback, or this cast throws ClassCastException.
        listener = (PageCallback) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
        presenter.onDestroy();
    }

    public final void initViews(View view) {
        initStepView(view);
        nextButton = (Button) view.findViewById(R.id.next_btn);
        newPasswordView = (TextView) view.findViewById(R.id.new_pwd);
        confirmPasswordView = (TextView) view.findViewById(R.id.confirm_pwd);

        // Only the first click in each one-second window is passed on, so a double tap sends one
        // request, not two.
        RxView.clicks(nextButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onNextClicked);

    }

    public final void initStepView(View view) {
        StepStatusView stepStatusView = (StepStatusView) view.findViewById(R.id.step_view);
        stepStatusView.setFirstStepText(R.string.customer_set_password);
    }

    private void onNextClicked(Void aVoid) {
        submitNewPassword();
    }



    /**
     * Nothing is sent unless validateInput passes; the account id is read from the activity's view
     * model.
     */
    public final void submitNewPassword() {
        if (validateInput()) {
            presenter.verifyPassword2(CustomerViewModelHelper.getAccountId(getActivity()), ViewUtils.getText(newPasswordView));
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is shown: new
     * password empty, confirm empty, mismatch, then the password rule.
     */
    public final boolean validateInput() {
        if (TextUtils.isEmpty(ViewUtils.getText(newPasswordView))) {
            showMessage("请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(ViewUtils.getText(confirmPasswordView))) {
            showMessage("请确认密码");
            return false;
        }
        if (!TextUtils.equals(ViewUtils.getText(newPasswordView), ViewUtils.getText(confirmPasswordView))) {
            showMessage("两次输入密码不同，请重新输入");
            return false;
        }
        if (!RegexChecker.isValidPassword(ViewUtils.getText(newPasswordView))) {
            showToast(R.string.epassport_password_rule);
            return false;
        }
        return true;
    }

    /**
     * 保存新密码并通知宿主页面
     */
    @Override
    public void goToNextStep() {
        CustomerViewModelHelper.setPassword(getActivity(), ViewUtils.getText(newPasswordView));
        if (listener != null) {
            listener.onCancel();
        }
    }


    @Override
    public void showError(Throwable error) {
        // Only a ServerException carries a server message; any other error, such as a network
        // failure, shows the generic failure text.
        ServerException ex = null;
        if(error instanceof ServerException){
            ex = (ServerException) error;
        }
        ToastUtils.show(getContext(), ex == null ? "密码设置失败" : ex.getErrorMsg());
    }
}
