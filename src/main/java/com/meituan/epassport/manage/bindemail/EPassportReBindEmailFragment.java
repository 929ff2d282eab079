/*
 * Runs a two-step screen for replacing the account's bound email: first the user verifies a code
 * sent to the current address, then binds a new address with its own code. The BindEmailPresenter,
 * created in onCreate before any view exists, makes the requests and calls back through the
 * BindEmailView methods here. stepPosition is the shared state: it decides which fields enable the
 * submit button, what a submit click sends, and advances only when the old-email code is verified.
 * Every Rx subscription goes into the presenter's subscription set, and onDestroy hands teardown
 * to the presenter.
 */
package com.meituan.epassport.manage.bindemail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.track.EPassportTracker;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.utils.EmailUtils;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.base.utils.LocalizedStrings;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.StepView;
import com.meituan.epassport.manage.TipsDialog;
import com.meituan.epassport.manage.plugins.ManagePlugins;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EPassportReBindEmailFragment extends BaseFragment implements BindEmailView {

    static {
        Paladin.record(2330723873212422440L);
    }

    public SimpleActionBar actionBar;
    public EPassportFormEditText emailEdit;
    public EPassportFormEditText smsCodeEdit;
    public EPassportFormEditText oldEmailEdit;
    public EPassportFormEditText oldSmsCodeEdit;
    public CountdownButton countdownButton;
    public CountdownButton oldCountdownButton;
    public Button bindButton;
    public BindEmailPresenter presenter;
    public StepView stepView;
    /**
     * Step index: 0 means verifying the old email, 1 means binding the new one. Only goToNextStep
     * changes it.
     */
    public int stepPosition = 0;
    public ViewFlipper flipper;

    public static EPassportReBindEmailFragment newInstance() {
        return new EPassportReBindEmailFragment();
    }

    /**
     * Requires presenter to be set already, since both countdown setups and bindInputListeners add
     * to its subscriptions. The edits must be looked up before the countdown buttons are built, or
     * their null guards skip creating them.
     */
    public final void initViews(View view) {
        oldEmailEdit = view.findViewById(R.id.et_old_email);
        oldEmailEdit.getEditText().setFocusable(false);
        oldEmailEdit.setLabelViewText(LocalizedStrings.get("ep_sdk_mailbox", ResourceUtils.getString(R.string.epassport_email_number)));
        oldSmsCodeEdit = view.findViewById(R.id.et_old_sms_code);
        oldSmsCodeEdit.setLabelViewText(LocalizedStrings.get("ep_sdk_verification_code", ResourceUtils.getString(R.string.epassport_email_code)));
        oldSmsCodeEdit.setContentViewHint(LocalizedStrings.get("ep_sdk_enter_email_verification_code", ResourceUtils.getString(R.string.epassport_input_email_code_tips)));

        actionBar = view.findViewById(R.id.action_bar);
        actionBar.setTitle(LocalizedStrings.get("ep_sdk_bind_email", ResourceUtils.getString(R.string.epassport_bind_email)));
        emailEdit = view.findViewById(R.id.et_email);
        emailEdit.setLabelViewText(LocalizedStrings.get("ep_sdk_mailbox", ResourceUtils.getString(R.string.epassport_email_number)));
        emailEdit.setContentViewHint(LocalizedStrings.get("ep_sdk_enter_email_address", ResourceUtils.getString(R.string.epassport_input_email_number)));

        smsCodeEdit = view.findViewById(R.id.et_sms_code);
        smsCodeEdit.setLabelViewText(LocalizedStrings.get("ep_sdk_verification_code", ResourceUtils.getString(R.string.epassport_email_code)));
        smsCodeEdit.setContentViewHint(LocalizedStrings.get("ep_sdk_enter_email_verification_code", ResourceUtils.getString(R.string.epassport_input_email_code_tips)));

        bindButton = view.findViewById(R.id.bindBut);
        bindButton.setText(LocalizedStrings.get("ep_sdk_next_step", ResourceUtils.getString(R.string.epassport_next_step)));

        bindButton.setBackgroundResource(ThemeConfig.colors.getButtonBackground());

        stepView = view.findViewById(R.id.step_header);
        // The header always reports two steps. getTitle returns null for any position past the two
        // titles.
        stepView.setAdapter(new StepView.StepAdapter() {
            public String[] titles = {
                    LocalizedStrings.get("ep_sdk_verify_the_original_email_address", ResourceUtils.getString(R.string.epassport_check_previous_email)),
                    LocalizedStrings.get("ep_sdk_bind_a_new_email_address", ResourceUtils.getString(R.string.epassport_bind_new_email))
            };

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public String getTitle(int position) {
                return position < titles.length ? titles[position] : null;
            }
        });
        stepView.setStepPosition(stepPosition);
        flipper = view.findViewById(R.id.mFlipper);
        // The old address comes from the launching intent and the field is made non-focusable
        // above, so step 0 only asks the user for the code.
        oldEmailEdit.setText(getOldEmail());


        initOldCountdownButton();
        initNewCountdownButton();


        bindInputListeners();

    }

    /**
     * Builds the code button for the new email and attaches it to the right side of the new code
     * field. If that field was not found, no button is created.
     */
    public final void initNewCountdownButton() {

        if (null == smsCodeEdit) {
            return;
        }

        countdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 110f), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        countdownButton.setLayoutParams(layoutParams);
        countdownButton.setTextColor(ThemeConfig.colors.getThemeColor());
        countdownButton.setTextSize(14);
        countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        countdownButton.setText(LocalizedStrings.get("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code)));

        countdownButton.setNeedThemeColor(true);
        // throttleFirst keeps the first tap and drops the rest for one second. Taps at 0 ms and
        // 600 ms send one request, and another tap at 1200 ms sends again.
        presenter.getSubscriptions().add(RxView.clicks(countdownButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(v -> sendEmailCode(v)));
        // When the button reports completion, its countdown is started again through
        // startNewCountdown.
        countdownButton.setCompletionListener(() -> startNewCountdown());
        smsCodeEdit.addRightView(countdownButton);
    }

    /**
     * Mirrors initNewCountdownButton for the old email's code field, but a click sends the code to
     * the old address without checking any input.
     */
    public final void initOldCountdownButton() {
        if (null == oldSmsCodeEdit) {
            return;
        }

        oldCountdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 110f), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        oldCountdownButton.setLayoutParams(layoutParams);

        oldCountdownButton.setTextColor(ThemeConfig.colors.getThemeColor());
        oldCountdownButton.setTextSize(14);
        oldCountdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));

        oldCountdownButton.setText(LocalizedStrings.get("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code)));
        oldCountdownButton.setNeedThemeColor(true);

        presenter.getSubscriptions().add(RxView.clicks(oldCountdownButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(v -> onOldCountdownClicked(v)));
        oldCountdownButton.setCompletionListener(() -> startOldCountdown());
        oldSmsCodeEdit.addRightView(oldCountdownButton);
    }

    private void startOldCountdown(){
        oldCountdownButton.start();
    }

    private void startNewCountdown() {
        countdownButton.start();
    }

    // Only the fields of the current step decide whether the button is enabled
    private Boolean isInputValid(CharSequence oldEmail, CharSequence oldEmailSmsCode, CharSequence email, CharSequence emailSmsCode) {
        if(stepPosition == 0){
            return ResourceUtils.isNotEmpty(oldEmail, oldEmailSmsCode);
        }
        return ResourceUtils.isNotEmpty(email, emailSmsCode);
    }

    /**
     * Fires for every text change, including the current text on subscription. The new-email code
     * button therefore starts disabled while the field is empty.
     */
    private void onEmailInputChanged(CharSequence email) {
        countdownButton.setEnabled(!TextUtils.isEmpty(email.toString()));
    }

    /**
     * A malformed address only shows a toast through isEmailValid, and no code is requested.
     */
    private void sendEmailCode(Void v) {
        String email = getEmail();

        if (isEmailValid(email)) {
            presenter.sendNewEmailCode(email);
        }
    }

    private void onOldCountdownClicked(Void v) {
        presenter.sendOldEmailCode();
    }

    /**
     * Returns false and shows the format-error toast when EmailUtils rejects the string. Callers
     * rely on this toast and show nothing of their own.
     */
    public final boolean isEmailValid(String email) {
        if (!EmailUtils.isEmail(email)) {
            showToast(LocalizedStrings.get("ep_sdk_the_email_number_format_is_incorrect", ResourceUtils.getString(R.string.epassport_email_format_error)));
            return false;
        }
        return true;
    }

    private void setBindButtonEnabled(Boolean isValid) {
        bindButton.setEnabled(isValid);
    }

    /**
     * Picks the action by step. Step 0 submits the old code for verification, and success comes
     * back through onEmailVerified. Step 1 binds the new email with its code and 0 as the third
     * argument. In both steps the click is tracked with the masked login from the intent, and at
     * step 1 tracking runs whether or not the address passes validation.
     */
    private void onSubmitClicked(Void v) {
        if(stepPosition == 0){
            presenter.verifyOldEmailCode(getOldSmsCode());
            HashMap<String, Object> eventMap = new HashMap<>();
            final HashMap<String, Object> customMap = new HashMap<>();
            customMap.put("accountName", getFragmentActivity().getIntent().getStringExtra("mask_login"));
            eventMap.put("custom", customMap);
            EPassportTracker.trackClick("43236121",
                    "c_merchant_ke5umtgw",
                    "b_merchant_uqc4ep5j_mc",
                    eventMap);

        } else if(stepPosition == 1){
            String email = getEmail();
            if (isEmailValid(email)) {
                presenter.bindNewEmail(email, getSmsCode(), 0);
            }
            HashMap<String, Object> eventMap = new HashMap<>();
            final HashMap<String, Object> customMap = new HashMap<>();
            customMap.put("accountName", getFragmentActivity().getIntent().getStringExtra("mask_login"));
            eventMap.put("custom", customMap);
            EPassportTracker.trackClick("43236121",
                    "c_merchant_ke5umtgw",
                    "b_merchant_w7fzk38v_mc",
                    eventMap);
        }
    }

    /**
     * Called once the old email is verified. It moves the header and flipper to the next page and
     * relabels the button as complete. The button is disabled until the next text change makes
     * combineLatest check the step-1 fields.
     */
    public final void goToNextStep() {
        stepPosition = ++stepPosition;
        stepView.setStepPosition(stepPosition);
        flipper.showNext();
        bindButton.setText(LocalizedStrings.get("ep_sdk_complete", ResourceUtils.getString(R.string.epassport_complete)));
        bindButton.setEnabled(false);
    }

    /**
     * RxTextView.textChanges emits the current text on subscription, so combineLatest produces a
     * first result right away. At step 0 the old email is filled in but the code is empty, so the
     * submit button starts disabled.
     */
    public final void bindInputListeners() {
        actionBar.showBackButton();

        // Enables or disables the new-email code button from the new email text alone.
        presenter.getSubscriptions().add(RxTextView.textChanges(emailEdit.getEditText())
                .subscribe(this::onEmailInputChanged));
        presenter.getSubscriptions().add(RxView.clicks(bindButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> onSubmitClicked(v)));

        // Recomputes whether the submit button is enabled after any of the four fields changes,
        // using the rule in isInputValid for the current step.
        presenter.getSubscriptions().add(
                Observable.combineLatest(
                        RxTextView.textChanges(oldEmailEdit.getEditText()),
                        RxTextView.textChanges(oldSmsCodeEdit.getEditText()),
                        RxTextView.textChanges(emailEdit.getEditText()),
                        RxTextView.textChanges(smsCodeEdit.getEditText()),
                        this::isInputValid
                )
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::setBindButtonEnabled));

    }

    /**
     * Shown when the new email is already bound elsewhere. Confirming writes forcebind=1 into the
     * caller's params map itself and resubmits it through bindWithParams. Cancelling does nothing.
     */
    @Override
    public void showAlreadyBindEmailDialog(Map<String, String> params, String content) {
        final EPassportAlreadyBindEmailDialog dialog = new EPassportAlreadyBindEmailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        dialog.setListener(new EPassportAlreadyBindEmailDialog.BindEmailListener() {
            @Override
            public void onConfirm() {
                params.put("forcebind", String.valueOf(1));
                presenter.bindWithParams(params);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.showDialog(getFragmentManager(), "dialog");
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    /**
     * Null check covers a call that arrives before initViews has built the button, or when the new
     * code field was not found.
     */
    @Override
    public void resetNewCountdown() {
        if (countdownButton != null){
            countdownButton.reset();
        }
    }

    /**
     * Returns early if the activity is finishing or the bind-email plugin handles the error.
     * Otherwise it toasts the exception message if there is one. A ServerException then gets a
     * second toast with its error text.
     */
    @Override
    public void showError(Throwable e) {
        if (ActivityUtils.isFinishing(getActivity())) {
            return;
        }
        if (ManagePlugins.getBindEmailPlugin().handleError(getFragmentActivity(), e)) {
            return;
        }

        if (e.getMessage() != null) {
            showToast(e.getMessage());
        }

        if (e instanceof ServerException) {
            showToast(((ServerException) e).getErrorMsg());
        }
    }

    /**
     * Same order as the other error callbacks, but the verify-code plugin gets the first chance.
     * Only ServerException produces a toast, so other exceptions show nothing.
     */
    @Override
    public void onSendCodeError(Throwable e) {
        if (ActivityUtils.isFinishing(getActivity())) {
            return;
        }
        if (ManagePlugins.getVerifyCodePlugin().handleSendCodeError(getFragmentActivity(), e)) {
            return;
        }

        if (e instanceof ServerException) {
            showToast(((ServerException) e).getErrorMsg());
        }
    }

    /**
     * Bind failures go to the bind-email plugin's handleBindError. If it declines, only a
     * ServerException shows a toast.
     */
    @Override
    public void onBindError(Throwable e) {
        if (ActivityUtils.isFinishing(getActivity())) {
            return;
        }
        if (ManagePlugins.getBindEmailPlugin().handleBindError(getFragmentActivity(), e)) {
            return;
        }


        if (e instanceof ServerException) {
            showToast(((ServerException) e).getErrorMsg());
        }


    }

    /**
     * The plugin can take over the success case. Otherwise the screen toasts success and closes
     * the host activity.
     */
    @Override
    public void onBindSuccess(String msg) {
        if (ActivityUtils.isFinishing(getActivity())) {
            return;
        }

        if (ManagePlugins.getBindEmailPlugin().handleBindSuccess(getFragmentActivity(), msg)) {
            return;
        }

        ToastUtils.show(getFragmentActivity(), LocalizedStrings.get("ep_sdk_bind_success", ResourceUtils.getString(R.string.epassport_bind_success)));

        getFragmentActivity().finish();
    }

    /**
     * The dialog's only button closes both the dialog and the host activity, so this result ends
     * the flow, just as a successful bind does.
     */
    @Override
    public void showBindFailedDialog(Throwable e) {


        TipsDialog dialog = TipsDialog.create(getFragmentActivity())
                .title(LocalizedStrings.get("ep_sdk_bind_failed", ResourceUtils.getString(R.string.epassport_phone_bind_fail)))
                .message(LocalizedStrings.get("ep_sdk_change_request_submitted", "您的变更申请已提交，我们已将相关信息发送至商家法人、签约人预留手机进行认证，待其完成确认后即可完成变更流程，请耐心等候！"))
                .positiveButton(LocalizedStrings.get("ep_sdk_i_know", ResourceUtils.getString(R.string.epassport_i_know)), (dialog1) -> dismissAndFinish(dialog1));
        dialog.show();

    }

    /**
     * Covers a failed check of the old-email code, so stepPosition stays at 0 and the user can
     * retry.
     */
    @Override
    public void onVerifyError(Throwable e) {
        if (ActivityUtils.isFinishing(getActivity())) {
            return;
        }
        if (ManagePlugins.getBindEmailPlugin().handleVerifyError(getFragmentActivity(), e)) {
            return;
        }

        if (e instanceof ServerException) {
            showToast(((ServerException) e).getErrorMsg());
        }
    }

    /**
     * The only path to step 1: a confirmation toast, then goToNextStep.
     */
    @Override
    public void onEmailVerified() {
        ToastUtils.show(getFragmentActivity(), LocalizedStrings.get("ep_sdk_email_verification_successful", ResourceUtils.getString(R.string.epassport_email_verify_success)));
        goToNextStep();
    }

    /**
     * Dismisses before finishing so the dialog does not outlive its activity.
     */
    private void dismissAndFinish(TipsDialog dialog) {
        dialog.dismiss();
        getActivity().finish();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    /**
     * Null-guarded for the same reason as resetNewCountdown.
     */
    @Override
    public void resetOldCountdown() {
        if (oldCountdownButton != null){
            oldCountdownButton.reset();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(Paladin.trace(R.layout.epassport_fragment_rebind_email), container, false);
        initViews(layout);
        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BindEmailPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        HashMap<String, Object> eventMap = new HashMap<>();
        final HashMap<String, Object> customMap = new HashMap<>();
        customMap.put("accountName", getFragmentActivity().getIntent().getStringExtra("mask_login"));
        eventMap.put("custom", customMap);
        EPassportTracker.trackPageView("43236121",
                "c_merchant_ke5umtgw",
                eventMap);
    }

    /**
     * Trims the text, so an address typed with surrounding spaces still passes validation and is
     * sent trimmed.
     */
    public final String getEmail() {
        return emailEdit.getText().trim();
    }

    /**
     * Read from the intent each time it is called. It is null if the launching intent carries no
     * email_num extra.
     */
    public final String getOldEmail() {
        return getFragmentActivity().getIntent().getStringExtra("email_num");
    }

    /**
     * Trimmed like the other field readers, so a code entered with spaces is sent without them.
     */
    public final String getOldSmsCode() {
        return oldSmsCodeEdit.getText().trim();
    }

    public final String getSmsCode() {
        return smsCodeEdit.getText().trim();
    }
}
