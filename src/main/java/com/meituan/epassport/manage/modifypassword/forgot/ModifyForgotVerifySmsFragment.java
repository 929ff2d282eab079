/*
 * Handles the first of two steps in the forgot-password flow: verifying the bound phone by SMS.
 * The presenter passes account info in through showBizInfo, and the fragment uses it to display
 * the masked number and to send or verify codes. When verification succeeds, the intercode, phone
 * and code are stored on the host activity through static setters, and the PageCallback host is
 * told to move on. The password-reset presenter later reads that stored code. Find-by-account
 * callbacks from VerifySmsView are passed to a FindByAccountHandler. The presenter is created in
 * onCreate, views are bound in onViewCreated, and presenter resume and destroy follow the
 * fragment's own.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.PageCallback;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.staterx.StateObservableFactory;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.track.EPassportTracker;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.StepView;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountHandler;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountView;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;

/**
 * 忘记密码--验证手机, 初始化sms
 */
public class ModifyForgotVerifySmsFragment extends BaseFragment implements VerifySmsView, EPassportFormEditText.TextChangeListener {
    static {
        Paladin.record(879100757790742045L);
    }

    /**
     * Built in code by initCountdownButton and attached to the end of the code field, not inflated
     * from the layout.
     */
    public CountdownButton countdownButton;
    public TextView phoneNumberView;

    /**
     * Null until showBizInfo runs; only the send click checks for null, so commit, onSmsSent and
     * onSmsVerified expect it to be set already.
     */
    public BizInfoResult bizInfo;
    public FindByAccountView accountFinder;

    public SmsVerifyPresenter smsPresenter;
    public EPassportFormEditText smsCodeInput;
    public Button commitButton;
    /**
     * Set only when the host context implements PageCallback; otherwise success stores the values
     * and goes no further.
     */
    public PageCallback listener;
    /**
     * Filled in onViewCreated; the fragment lifecycle runs that before onStart, so the page-view
     * event gets the real id.
     */
    public int accountId;

    /**
     * Called through the completion listener registered in initCountdownButton.
     */
    private void onCountdownFinished() {
        countdownButton.resetCountdown();
    }

    /**
     * Passes null to the presenter, then logs the click with accountId nested under the "custom"
     * key.
     */
    private void onPhoneInactiveClick(View view) {
        smsPresenter.onPhoneInactive(null);
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> customParams = new HashMap<>();
        customParams.put("accountId", accountId);
        params.put("custom", customParams);
        EPassportTracker.trackClick("42229325", "c_merchant_6opqtz8l", "b_merchant_ve91k4a3_mc", params);
    }

    /**
     * Without account info or with an empty login phone, only a message is shown and no request is
     * made.
     */
    private void onSendSmsClick(View view) {
        if (this.bizInfo == null || TextUtils.isEmpty(this.bizInfo.getLoginPhone())) {
            showMessage("该账号未绑定手机号");
            return;
        }
        smsPresenter.sendSms(bizInfo.getLoginPhoneInterCode(), bizInfo.getLoginPhone());
    }

    /**
     * An empty code blocks the request; otherwise the result returns through the VerifySmsView
     * callbacks below.
     */
    private void onCommitClick(View view) {
        if (TextUtils.isEmpty(smsCodeInput.getText())) {
            showMessage("请输入验证码");
            return;
        }
        smsPresenter.verifySms(bizInfo.getLoginPhoneInterCode(), bizInfo.getLoginPhone(), smsCodeInput.getText());
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> customParams = new HashMap<>();
        customParams.put("accountId", accountId);
        params.put("custom", customParams);
        EPassportTracker.trackClick("42229325", "c_merchant_6opqtz8l", "b_merchant_asfh307c_mc", params);
    }

    @Override
    public void showBizInfo(BizInfoResult result) {
        // This can arrive before the view exists, hence the null check; onViewCreated applies the
        // stored info later. Example: intercode 86 with mask 138****0000 shows "+86 138****0000".
        this.bizInfo = result;
        if (phoneNumberView != null)
            phoneNumberView.setText("+" + bizInfo.getLoginPhoneInterCode() + " " + bizInfo.getMaskMobile());
    }

    @Override
    public void showVerifyError(Throwable error) {
        // Only ServerException messages are shown; other error types are dropped silently here and
        // in the two handlers below.
        if (error instanceof ServerException)
            showMessage(((ServerException) error).getErrorMsg());
    }

    @Override
    public void showSendError(Throwable error) {
        if (error instanceof ServerException)
            showMessage(((ServerException) error).getErrorMsg());
    }

    @Override
    public void showCheckError(Throwable error) {
        if (error instanceof ServerException)
            showMessage(((ServerException) error).getErrorMsg());
    }

    @Override
    public void onSmsSent() {
        // The countdown starts only after the presenter confirms the send, so a failed send leaves
        // the button clickable.
        countdownButton.startCountdown();
        showMessage(getString(R.string.epassport_phone_captcha, bizInfo.getLoginPhone()));
    }

    @Override
    public void onSmsVerified() {
        // Saving these on the activity is what lets the reset step read the SMS code; they must be
        // set before the listener moves on.
        EPassportModifyForgotPasswordActivity.setPhoneInterCode(getActivity(), bizInfo.getLoginPhoneInterCode());
        EPassportModifyForgotPasswordActivity.setPhone(getActivity(), bizInfo.getLoginPhone());
        EPassportModifyForgotPasswordActivity.setSmsCode(getActivity(), smsCodeInput.getText());
        if (listener != null)
            listener.onCancel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PageCallback)
            listener = (PageCallback)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created first because the account handler takes it as a constructor
        // argument.
        smsPresenter = new SmsVerifyPresenter(this);
        accountFinder = new FindByAccountHandler(this, smsPresenter, WorkType.REBIND, getChildFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        smsPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        smsPresenter.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.epassport_forgot_verify_phone_fragment), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> customParams = new HashMap<>();
        customParams.put("accountId", accountId);
        params.put("custom", customParams);
        EPassportTracker.trackPageView("42229325", "c_merchant_6opqtz8l", params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the SDK's current account each time the view is created.
        accountId = EPassportSdkManager.getAccount().getBizAcctId();
        smsCodeInput = view.findViewById(R.id.ep_input_smscode);
        smsCodeInput.setTextChangeListener(this);
        phoneNumberView = view.findViewById(R.id.phone_number);
        // Reapplies the number when showBizInfo ran before the view existed.
        if (bizInfo != null)
            phoneNumberView.setText("+" + bizInfo.getLoginPhoneInterCode() + " " + bizInfo.getMaskMobile());
        StepView stepView = view.findViewById(R.id.step_view);
        initStepView(stepView);
        // This must follow the assignment of smsCodeInput, because the button attaches itself to
        // that field.
        initCountdownButton();
        commitButton = view.findViewById(R.id.commit_btn);
        commitButton.setBackgroundResource(ThemeConfig.colors.getButtonBackground());
        commitButton.setOnClickListener(this::onCommitClick);
        // Starts disabled; the state chain below takes the phone view and code field as inputs and
        // the commit button as its target.
        commitButton.setEnabled(false);
        SimpleActionBar actionBar = view.findViewById(R.id.action_bar);
        actionBar.initNavigation();
        StateObservableFactory.create().add(phoneNumberView).add(smsCodeInput.getEditText()).addView(commitButton);
        TextView phoneInactiveButton = view.findViewById(R.id.btn_phone_inactive);
        phoneInactiveButton.setOnClickListener(this::onPhoneInactiveClick);
        // The inactive-phone entry appears only when the theme enables it; otherwise it takes no
        // space.
        phoneInactiveButton.setVisibility(ThemeConfig.colors.isInactiveEntryEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Text and colour come from the theme, and the background is transparent so the button blends
     * into the input's end slot.
     */
    public final void initCountdownButton() {
        countdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        countdownButton.setLayoutParams(layoutParams);
        countdownButton.setTextColor(ThemeConfig.colors.getTextColor());
        countdownButton.setTextSize(14);
        countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        countdownButton.setText(getString(R.string.epassport_retrieve_code));
        countdownButton.setNeedThemeColor(true);
        countdownButton.setOnClickListener(this::onSendSmsClick);
        countdownButton.setCompletionListener(this::onCountdownFinished);
        smsCodeInput.attachEndView(countdownButton);
    }

    @Override
    public void initView() {
        // initView and initData hide and show loading around each presenter request.
        setLoadingVisible(false);
    }

    @Override
    public void initData() {
        setLoadingVisible(true);
    }

    @Override
    public void showServerError(Throwable error) {
        // This handler and the find-by-account callbacks below only forward to accountFinder,
        // which owns that flow.
        accountFinder.showServerError(error);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onResponseCode(String phoneInterCode) {
        accountFinder.onResponseCode(phoneInterCode);
    }

    /**
     * Two steps are shown, and this fragment is the first one. getTitle returns null past the
     * array, so position 2 gives null. getCount is fixed at 2 to match the titles.
     */
    public final void initStepView(StepView stepView){
        stepView.setAdapter(new StepView.StepAdapter() {
            public String[] titles = {"验证手机号", "修改密码"};
            @Override
            public String getTitle(int position) {
                if (position < titles.length) {
                return titles[position];
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    @Override
    public void onRiskCheckFailed() {
        accountFinder.onRiskCheckFailed();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onAccountInfo(CustomerAccountInfo info) {
        accountFinder.onAccountInfo(info);
    }

    @Override
    public void onRequestCode(String phoneInterCode) {
        accountFinder.onRequestCode(phoneInterCode);
    }

    @Override
    public void onFindError(Throwable error) {
        accountFinder.onFindError(error);
    }
}
