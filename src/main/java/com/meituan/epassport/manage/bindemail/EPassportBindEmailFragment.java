/*
 * Runs the screen that binds an email address to the account. The user types an email, taps the
 * countdown button inside the code field to ask the presenter to send a verification code, then
 * enters the code and taps bind. The presenter is created in onCreate and torn down in onDestroy,
 * and the views are built in onCreateView through initViews. The view-interface callbacks here do
 * the following: loading toggles input, bind success goes to a plugin or ends with a toast and
 * finish, and an already-bound email opens a dialog that can retry with a force flag. Errors go
 * first to ManagePlugins, and only an unhandled ServerException then shows its message.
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

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.staterx.StateObservableFactory;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.track.EPassportTracker;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.utils.EmailUtils;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.base.utils.LocalizedStrings;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.EPassportAlertDialog;
import com.meituan.epassport.manage.plugins.ManagePlugins;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 绑定邮箱界面
 */
public class EPassportBindEmailFragment extends BaseFragment implements BindEmailView {

    /**
     * The view fields below are public and assigned in initViews, so they stay null until
     * onCreateView has run.
     */
    public SimpleActionBar actionBar;
    public EPassportFormEditText emailEdit;
    public EPassportFormEditText smsCodeEdit;
    public Button bindButton;

    /**
     * Built with this fragment as its view in onCreate, and released in onDestroy.
     */
    public BindEmailPresenter presenter;

    public CountdownButton countdownButton;

    public static EPassportBindEmailFragment newInstance() {
        return new EPassportBindEmailFragment();
    }

    @Override
    public void showLoading() {
        // Turns input off while a request is running; hideLoading turns it back on.
        setInputEnabled(false);
    }

    @Override
    public void hideLoading() {
        setInputEnabled(true);
    }

    @Override
    public void onLoadError(Throwable e) {

    }

    /**
     * Receives throttled clicks from the countdown button. If the email fails validation, a
     * message is shown and no code request is made.
     */
    private void sendVerificationCode(Void aVoid){
        String email = getEmail();
        if(isEmailValid(email)){
            presenter.sendSmsCode(email);
        }
    }

    @Override
    public void onOtherError(Throwable e) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onSubmitFinished() {
    }



    /**
     * The email is validated before bindEmail gets the trimmed code. The click is tracked after
     * that check either way, so invalid taps are logged too. The account name comes from the host
     * intent's "mask_login" extra and is null when that extra is absent.
     */
    private void onBindClick(Void aVoid){
        String email = getEmail();
        if (isEmailValid(email)) {
            presenter.bindEmail(email, getSmsCode(),0);
        }
        HashMap<String, Object> bodyMap = new HashMap<>();
        HashMap<String, String> custom = new HashMap<>();
        custom.put("accountName",getHostActivity().getIntent().getStringExtra("mask_login"));
        bodyMap.put("custom",custom);
        EPassportTracker.trackClick(
                "43236121",
                "c_merchant_ke5umtgw",
                "b_merchant_hecuz7ha_mc",
                bodyMap
        );
    }

    public final String getEmail() {
        return emailEdit.getText().trim();
    }

    public final String getSmsCode() {
        return smsCodeEdit.getText().trim();
    }

    /**
     * Has a side effect on failure: it shows the localized format-error message before returning
     * false, so callers only need to skip their request.
     */
    public final boolean isEmailValid(String email) {
        if(!EmailUtils.isValidEmail(email)){
            showMessage(LocalizedStrings.get("ep_sdk_the_email_number_format_is_incorrect", ResourceUtils.getString(R.string.epassport_email_format_error)));
            return false;
        }
        return true;
    }




    @Override
    public void onBindSuccess(String email) {
        // The plugin gets the first chance at the success. Only when it reports it did not handle
        // it does the default path run: a toast, then the host activity finishes.
        if(!ManagePlugins.getInstance().handleBindSuccess(getHostActivity(), email)) {
            ToastUtils.showToast(
                    getHostActivity(),
                    LocalizedStrings.get("ep_sdk_bind_success", ResourceUtils.getString(R.string.epassport_bind_success))
            );
            getHostActivity().finish();
        }
    }

    /**
     * Positive-button callback for the failure dialog. It dismisses the dialog before finishing
     * the activity, so the dialog is not left attached to a finishing window.
     */
    private void closeDialogAndFinish(EPassportAlertDialog dialog) {
        dialog.dismiss();
        getActivity().finish();
    }

    @Override
    public void showBindFailure(Throwable throwable) {
        // The throwable is not read. The dialog tells the user the change request was submitted
        // and awaits confirmation by the merchant's legal representative or signer, and
        // acknowledging it closes the screen.
        EPassportAlertDialog.create(getHostActivity())
                .setTitle(LocalizedStrings.get("ep_sdk_bind_failed", ResourceUtils.getString(R.string.epassport_phone_bind_fail)))
                .setMessage(LocalizedStrings.get("ep_sdk_change_request_submitted", "您的变更申请已提交，我们已将相关信息发送至商家法人、签约人预留手机进行认证，待其完成确认后即可完成变更流程，请耐心等候！"))
                .setPositiveButton(LocalizedStrings.get("ep_sdk_i_know", ResourceUtils.getString(R.string.epassport_i_know)), this::closeDialogAndFinish)
                .show();
    }

    @Override
    public void onEmailAlreadyBound(Map<String, String> params, String desc) {
        EPassportAlreadyBindEmailDialog dialog = new EPassportAlreadyBindEmailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", desc);
        dialog.setArguments(bundle);
        dialog.setListener(new EPassportAlreadyBindEmailDialog.BindEmailListener() {
            @Override
            public void onConfirm() {
                // The presenter-supplied params map is changed in place, adding "forcebind" = "1"
                // before the forced bind, so it must be a mutable map. Cancel leaves the screen as
                // it is.
                params.put("forcebind",String.valueOf(1));
                presenter.bindEmailForce(params);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showDialog(getFragmentManager(),"dialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, so the presenter exists by the time initViews wires click
        // handlers that call it.
        presenter = new BindEmailPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Paladin.trace(R.layout.epassport_fragment_bind_email), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Order matters here. initCountdownButton must run before bindListeners, because the email
     * text subscription calls updateSendButtonState on countdownButton right away: RxTextView
     * emits the current text on subscribe.
     */
    public final void initViews(View gv) {
        actionBar = (SimpleActionBar) gv.findViewById(R.id.action_bar);
        actionBar.setTitle(LocalizedStrings.get("ep_sdk_bind_email", ResourceUtils.getString(R.string.epassport_bind_email)));
        emailEdit = (EPassportFormEditText) gv.findViewById(R.id.et_email);
        emailEdit.setLabelViewText(LocalizedStrings.get("ep_sdk_mailbox", ResourceUtils.getString(R.string.epassport_email_number)));
        emailEdit.setContentViewHint(LocalizedStrings.get("ep_sdk_enter_email_address", ResourceUtils.getString(R.string.epassport_input_email_number)));

        smsCodeEdit = (EPassportFormEditText) gv.findViewById(R.id.et_sms_code);
        smsCodeEdit.setLabelViewText(LocalizedStrings.get("ep_sdk_verification_code", ResourceUtils.getString(R.string.epassport_email_code)));
        smsCodeEdit.setContentViewHint(LocalizedStrings.get("ep_sdk_enter_email_verification_code", ResourceUtils.getString(R.string.epassport_input_email_code_tips)));
        bindButton = (Button) gv.findViewById(R.id.bindBut);
        bindButton.setText(LocalizedStrings.get("ep_sdk_complete", ResourceUtils.getString(R.string.epassport_complete)));
        bindButton.setBackgroundResource(ThemeConfig.colors.getButtonBackground());
        initCountdownButton();
        bindListeners();
    }

    public final void initCountdownButton() {
        // Without the code field there is nothing to host the button, so none is created.
        if(smsCodeEdit == null) return;
        countdownButton = new CountdownButton(getContext());
        // A fixed width of 110dp, converted to pixels for this device, keeps the button from
        // resizing as its text changes during the countdown. It is centered vertically in the code
        // row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 110.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        countdownButton.setLayoutParams(lp);
        countdownButton.setTextColor(ThemeConfig.colors.getThemeColor());
        countdownButton.setTextSize(14);
        countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        countdownButton.setText(LocalizedStrings.get("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code)));
        // throttleFirst passes the first click in each one-second window and drops the rest. For
        // example, a double tap 300 ms apart sends one code request.
        RxView.clicks(countdownButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::sendVerificationCode);
        // When the countdown ends, reset returns the button to its normal state so a new code can
        // be requested.
        countdownButton.setCompletionListener(this::onCountdownFinished);
        smsCodeEdit.addRightView(countdownButton);
    }

    private void updateSendButtonState(CharSequence s){
        // The check is on the untrimmed text. An empty field disables the button, while a single
        // space enables it, and that space then fails isEmailValid on click.
        countdownButton.setEnabled(!TextUtils.isEmpty(s.toString()));
    }

    @Override
    public void showError(Throwable throwable) {

        // The plugin hook is tried first. Only a ServerException shows a message after that; any
        // other unhandled throwable is silently ignored.
        if(!ManagePlugins.getInstance().handleError(getHostActivity(), throwable)) {
            if(throwable instanceof ServerException) {
                ServerException exception = (ServerException) throwable;
                showMessage(exception.getErrorMsg());
            }
        }
    }

    @Override
    public void stopCountdown() {
        // The null check covers calls that arrive before initCountdownButton has created the
        // button.
        if(countdownButton != null){
            countdownButton.stop();
        }
    }

    @Override
    public void showErrorMessage(Throwable throwable) {

        // Same fallback as showError, but routed through the plugin's handleErrorMessage hook
        // instead of handleError.
        if(!ManagePlugins.getInstance().handleErrorMessage(getHostActivity(), throwable)) {
            if(throwable instanceof ServerException) {
                ServerException exception = (ServerException) throwable;
                showMessage(exception.getErrorMsg());
            }
        }
    }

    private void onCountdownFinished(){
        countdownButton.reset();
    }

    public final void bindListeners() {
        actionBar.showBackButton();
        RxTextView.textChanges(emailEdit.getEditText())
                .subscribe(this::updateSendButtonState);
        // Bind clicks use the same one-second throttleFirst as the code button, so a quick double
        // tap sends one bind request.
        RxView.clicks(bindButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBindClick);
        // The bind button is only enabled once both inputs have content
        StateObservableFactory.create()
                .add(emailEdit.getEditText())
                .add(smsCodeEdit.getEditText())
                .addView(bindButton);
    }

    @Override
    public FragmentActivity getHostActivity() {
        // getActivity returns null while the fragment is not attached. The intent lookups in
        // onStart and onBindClick, and the finish calls, go through this accessor.
        return getActivity();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Logged on every onStart, so coming back to this screen records another page view. It
        // uses the same ids and "custom" body shape as the click event in onBindClick.
        HashMap<String, Object> bodyMap = new HashMap<>();
        HashMap<String, String> custom = new HashMap<>();
        custom.put("accountName",getHostActivity().getIntent().getStringExtra("mask_login"));
        bodyMap.put("custom",custom);
        EPassportTracker.trackPageView(
                "43236121",
                "c_merchant_ke5umtgw",
                bodyMap
        );
    }
}
