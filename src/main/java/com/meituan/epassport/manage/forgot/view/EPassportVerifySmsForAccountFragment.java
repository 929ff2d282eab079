/*
 * A forgot-password step that asks the user to confirm an account with an SMS code sent to the
 * phone bound to the login. onCreate builds a ForgotPasswordPresenter, which reports back through
 * the ForgotPasswordView methods here, and a FindByAccountHandler that takes that same presenter.
 * onViewCreated binds the views, starts the countdown and asks the presenter for the phone number.
 * Success messages, server and SMS errors, risk-check failures and found accounts go to the
 * handler, while load, send and verify errors go to handleException. The login and the entered
 * code live on the host activity through EPassportFindPasswordActivity's static helpers.
 */
package com.meituan.epassport.manage.forgot.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.PageCallback;
import com.meituan.epassport.base.track.EPassportTracker;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.InputClearText;
import com.meituan.epassport.base.utils.LocalizedStrings;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.base.utils.ServiceLauncher;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.staterx.StateObservableFactory;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountHandler;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountView;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.forgot.ForgotPasswordPageInfo;
import com.meituan.epassport.manage.forgot.contract.ForgotPasswordView;
import com.meituan.epassport.manage.forgot.presenter.ForgotPasswordPresenter;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;

public class EPassportVerifySmsForAccountFragment extends BaseFragment
        implements ForgotPasswordView {
    public Button commitButton;
    public PageCallback hostListener;

    public TextView hintText;
    public InputClearText smsCodeInput;
    public CountdownButton sendCodeButton;

    public TextView callServiceText;
    /**
     * Defaults to 1. onCreate replaces it with the "launch_type" argument, and it is paired with
     * step 1 to look up the page cid and bid for tracking.
     */
    public int launchType = 1;

    public ForgotPasswordPresenter presenter;
    public FindByAccountView findByAccountView;

    /**
     * The launch type goes into the arguments bundle because the framework restores arguments when
     * it re-creates a fragment through its no-arg constructor.
     */
    public static EPassportVerifySmsForAccountFragment newInstance(int launchType) {
        EPassportVerifySmsForAccountFragment fragment = new EPassportVerifySmsForAccountFragment();
        Bundle args = new Bundle();
        args.putInt("launch_type", launchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity does not implement PageCallback, hostListener stays null and onBack
        // does nothing.
        if (context instanceof PageCallback) {
            hostListener = (PageCallback) context;
        }
    }

    @Override
    public void showPhoneNumber(String phoneNumber) {
        // The map fills the phoneNumber placeholder of the localized template, and the formatted
        // resource string is passed as the default text.
        HashMap<String, Object> unusualHashMap = new HashMap<>();
        unusualHashMap.put("phoneNumber", phoneNumber);
        hintText.setText(LocalizedStrings.format("ep_sdk_to_ensure_the_security_of_your_account",
                unusualHashMap,
                getString(R.string.epassport_phone_captcha, phoneNumber)));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_verify_sms_for_account, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built directly rather than through
        // newInstance, launchType keeps its default of 1.
        if (getArguments() != null) {
            launchType = getArguments().getInt("launch_type", 1);
        }
        // The presenter must exist before the handler, which receives it as a constructor
        // argument.
        presenter = new ForgotPasswordPresenter(this);
        EPassportTracker.setPageCid(ForgotPasswordPageInfo.getPageCid(launchType, 1));

        // Passing the child fragment manager ties any fragments the handler adds to this fragment.
        findByAccountView = new FindByAccountHandler(this, presenter, WorkType.FORGET_PASSWORD, getChildFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop reports the same cid and bid pair, so each visible span of the page is tracked as
        // a matching start and stop.
        EPassportTracker.pageStart(
                ForgotPasswordPageInfo.getPageCid(launchType, 1),
                ForgotPasswordPageInfo.getPageBid(launchType, 1));
    }

    @Override
    public void onStop() {
        super.onStop();
        EPassportTracker.pageStop(
                ForgotPasswordPageInfo.getPageCid(launchType, 1),
                ForgotPasswordPageInfo.getPageBid(launchType, 1));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hintText = view.findViewById(R.id.hint_tv);
        ((TextView) view.findViewById(R.id.tv_verfiy_code)).setText(LocalizedStrings.get("ep_sdk_verification_code",
                ResourceUtils.getString(R.string.epassport_captcha_number)));
        smsCodeInput = view.findViewById(R.id.sms_code_ict);
        smsCodeInput.setHint(LocalizedStrings.get("ep_sdk_please_enter_verification_code",
                ResourceUtils.getString(R.string.epassport_sms_captcha)));
        sendCodeButton = view.findViewById(R.id.send_verify_code_btn);
        sendCodeButton.setText(LocalizedStrings.get("ep_sdk_get_verification_code",
                ResourceUtils.getString(R.string.epassport_retrieve_code)));
        callServiceText = view.findViewById(R.id.call_service);
        callServiceText.setText(LocalizedStrings.get("ep_sdk_encountering_problems_call_business_service",
                "遇到问题?致电商服"));
        callServiceText.setTextColor(ThemeConfig.colors.textColor());
        // The countdown starts as soon as the view exists, before any tap. When it completes, the
        // completion listener calls resetCountdown, which resets the button.
        sendCodeButton.start();
        sendCodeButton.setCompletionListener(this::resetCountdown);
        sendCodeButton.setOnClickListener(this::onResendClick);
        callServiceText.setOnClickListener(this::onCallServiceClick);
        commitButton = view.findViewById(R.id.commit_btn);
        commitButton.setText(LocalizedStrings.get("ep_sdk_next_step",
                ResourceUtils.getString(R.string.epassport_next_step)));
        commitButton.setBackgroundResource(ThemeConfig.colors.buttonBackgroundRes());
        commitButton.setOnClickListener(this::onNextStepClick);

        // The presenter answers through showPhoneNumber, which writes to hintText, so this request
        // must come after hintText has been bound above.
        presenter.fetchPhoneNumber(EPassportFindPasswordActivity.getLogin(getActivity()));
        TextView btnPhoneInactive = view.findViewById(R.id.btn_phone_inactive);
        btnPhoneInactive.setText(LocalizedStrings.get("ep_sdk_phone_number_disabled_v2",
                ResourceUtils.getString(R.string.whether_phone_out_of_service)));
        btnPhoneInactive.setOnClickListener(this::onPhoneInactiveClick);
        // The theme decides whether the phone-inactive entry shows. GONE also removes the space it
        // would take in the layout.
        btnPhoneInactive.setVisibility(ThemeConfig.colors.isPhoneInactiveEnabled()
                ? View.VISIBLE : View.GONE);
        // Registers smsCodeInput as the input whose state drives commitButton through the state
        // observable.
        StateObservableFactory.create().add(smsCodeInput).addView(commitButton);
    }

    /**
     * Used only as the countdown completion listener set in onViewCreated.
     */
    private void resetCountdown() {
        sendCodeButton.reset();
    }

    /**
     * Lets the presenter restart the countdown, for example after a resend.
     */
    @Override
    public void startCountdown() {
        sendCodeButton.start();
    }

    @Override
    public void onBack() {
        if (hostListener != null) {
            hostListener.onCancel();
        }
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void showError(Throwable throwable) {
        // Server errors are not shown here; the account-finding handler presents them.
        findByAccountView.showServerError(throwable);
    }

    private void onResendClick(View view) {
        // Resend uses the same login as the initial phone-number request, read again from the host
        // activity on each click.
        presenter.sendSmsCode(EPassportFindPasswordActivity.getLogin(getActivity()));
    }

    private void onPhoneInactiveClick(View view) {
        presenter.handlePhoneInactive(EPassportFindPasswordActivity.getLogin(getActivity()));
    }

    /**
     * With an empty input, such as "", a toast is shown and the method returns early, so nothing
     * is stored or verified. With "123456", the code is first stored on the host activity and then
     * sent for verification.
     */
    private void onNextStepClick(View view) {
        String verfiyCode = smsCodeInput.getText().toString();
        if (TextUtils.isEmpty(verfiyCode)) {
            ToastUtils.show(getContext(), LocalizedStrings.get("ep_sdk_please_enter_verification_code",
                    getString(R.string.epassport_sms_captcha)));
            return;
        }
        // The code is saved on the host activity before verification, so later steps of the flow
        // can read it from there.
        EPassportFindPasswordActivity.setVerifyCode(getActivity(), verfiyCode);
        presenter.verifySmsCode(EPassportFindPasswordActivity.getLogin(getActivity()), verfiyCode);
    }

    private void onCallServiceClick(View view) {
        // Opens the service phone number taken from the required params.
        ServiceLauncher.launch(getActivity(), ParamsManager.INSTANCE.getRequiredParams().getServicePhone());
        // Reports the call-service tap with fixed tracking identifiers.
        EPassportTracker.click("40629565", "c_fas57u0t", "b_eco_e5cdrrmb_mc");
    }

    @Override
    public void showSuccess(String message) {
        // A success message from the presenter goes to the handler's onRequestCode.
        findByAccountView.onRequestCode(message);
    }

    @Override
    public void onLoadError(Throwable error) {
        // Load, send and verify errors share handleException, while SMS errors go to the handler's
        // onFindError.
        handleException(error);
    }

    @Override
    public void onSendError(Throwable error) {
        handleException(error);
    }

    @Override
    public void onSmsError(Throwable error) {
        findByAccountView.onFindError(error);
    }

    @Override
    public void onVerifyError(Throwable error) {
        handleException(error);
    }

    @Override
    public void showResponseMessage(String message) {
        findByAccountView.onResponseCode(message);
    }

    @Override
    public void dismissDialog() {
        // Dismissing the dialog maps to the handler's risk-check-failure path.
        findByAccountView.onRiskCheckFailed();
    }

    @Override
    public void onAccountFound(CustomerAccountInfo accountInfo) {
        // Account info found by the presenter is handed to the handler unchanged.
        findByAccountView.onAccountInfo(accountInfo);
    }
}
