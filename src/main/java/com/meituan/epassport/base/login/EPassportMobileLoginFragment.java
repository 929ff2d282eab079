/*
 * Android fragment that logs a user in with a mobile number and a one-time code sent by SMS or by
 * voice call. onViewCreated runs initViews, which finds the views, puts a country-code drop-down
 * to the left of the mobile field and a countdown button to the right of the code field, and
 * throttles button clicks. Code requests and the login itself go out through the LoginListener
 * given to setListener. They carry countryCode and loginType, which the request methods update
 * before login reads them.
 */
package com.meituan.epassport.base.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.staterx.StateObservableFactory;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.DropDownFactory;
import com.meituan.epassport.base.ui.PrivacyView;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.CountryCodeItem;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.sankuai.vss.yxsupplier.R;

import java.util.concurrent.TimeUnit;

public class EPassportMobileLoginFragment extends BaseFragment {


    static {
        Paladin.record(-2016182976149672338L);
    }

    public EPassportFormEditText mobileInput;
    public EPassportFormEditText smsCodeInput;
    public Button loginButton;
    public TextView voiceLoginView; // 语音登录按钮

    public EPassportDropDown countryCodeDropDown;
    public CountdownButton countdownButton;
    public PrivacyView privacyView;

    /**
     * Country calling code sent with every request. It is 0 until setupCountryCodeDropDown sets
     * 86, and drop-down selections replace it afterwards.
     */
    public int countryCode;
    public LoginListener listener;
    /**
     * Starts as "SMS", becomes "VOICE" when a voice code is requested and returns to "SMS" when an
     * SMS code is requested, so logins report the type of the latest code request.
     */
    public String loginType;

    public EPassportMobileLoginFragment() {
        loginType = "SMS";
    }

    /**
     * Returns before any validation when no listener is set, so no error is shown. Otherwise
     * spaces are stripped before the SMS request, e.g. "138 0000 0000" becomes "13800000000".
     */
    private void onSmsButtonClick(View v) {
        if (listener == null) {
            return;
        }
        if (!checkInput(mobileInput, true)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        String mobile = mobileInput.getText().replace(" ", "");
        loginType = "SMS";
        listener.onSendCode(countryCode, mobile);
    }

    /**
     * Items that are not CountryCodeItem are ignored. Otherwise the label and countryCode change
     * together, so the shown code matches the one sent.
     */
    private void onCountryCodeSelected(Object item) {
        if (item instanceof CountryCodeItem) {
            CountryCodeItem country = ((CountryCodeItem) item);
            countryCodeDropDown.setText(country.getDisplayText());
            countryCode = country.getCode();
        }
    }

    private void onCountdownFinish() {
        countdownButton.reset();
    }

    private void onVoiceLoginClick(Void aVoid) {
        loginByVoice();
    }

    /**
     * Validates before checking the listener, so loginType becomes VOICE even when no listener is
     * set and the request goes nowhere.
     */
    public final void loginByVoice() {
        if (!checkInput(mobileInput, true)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        String mobile = mobileInput.getText().replace(" ", "");
        loginType = "VOICE";
        if (listener != null) {
            listener.onSendVoiceCode(countryCode, mobile);
        }
    }

    private void onLoginButtonClick(Void aVoid) {
        login();
    }

    /**
     * Fields must be found before the two setup calls, which return early when mobileInput or
     * smsCodeInput is null. throttleFirst keeps only the first tap in each one-second window: taps
     * at 0 ms and 400 ms give one login, and a third tap at 1200 ms gives another.
     */
    public void initViews(View view) {
        mobileInput = (EPassportFormEditText) view.findViewById(R.id.ep_input_mobile);
        smsCodeInput = (EPassportFormEditText) view.findViewById(R.id.ep_input_smscode);
        loginButton = (Button) view.findViewById(R.id.mobile_login_btn);
        voiceLoginView = (TextView) view.findViewById(R.id.tv_voice_login);
        loginButton.setBackgroundResource(ThemeConfig.colors.getButtonBackground());

        privacyView = (PrivacyView) view.findViewById(R.id.privacy_view);

        setupCountryCodeDropDown();
        setupCountdownButton();

        RxView.clicks(loginButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> this.onLoginButtonClick(aVoid));

        RxView.clicks(voiceLoginView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> this.onVoiceLoginClick(aVoid));


        // As its comment says, the privacy view and both inputs together decide whether
        // loginButton is enabled.
        StateObservableFactory.create()
                .add(privacyView) //设置privacy自动控制loginButton的enabled
                .add(mobileInput.getEditText())
                .add(smsCodeInput.getEditText())
                .addView(loginButton);
    }

    /**
     * Does nothing until initViews has assigned loginButton.
     */
    public void setLoginButtonText(String text) {
        if (loginButton == null) {
            return;
        }
        loginButton.setText(text);
    }

    /**
     * Returns early, leaving countryCode at 0 and no drop-down, when called before mobileInput
     * exists. 86 holds until a selection arrives through onCountryCodeSelected, and a null
     * drop-down is simply not added.
     */
    public final void setupCountryCodeDropDown() {
        if (mobileInput == null) {
            return;
        }
        countryCode = 86;
        countryCodeDropDown = DropDownFactory.createDropDown(
                getActivity(),
                CountryCodes.countryCodes,
                getString(R.string.epassport_phone_inter_code_default),
                this::onCountryCodeSelected);
        if (countryCodeDropDown != null) {
            mobileInput.addLeftView(countryCodeDropDown);
        }
    }

    /**
     * Returns early when smsCodeInput is missing. The button sends the SMS request on click and
     * resets itself when its countdown completes; starting the countdown is left to
     * resetCountdown.
     */
    public final void setupCountdownButton() {
        if (smsCodeInput == null) {
            return;
        }
        countdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        countdownButton.setLayoutParams(layoutParams);
        countdownButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        // TextView.setTextSize without a unit takes scaled pixels.
        countdownButton.setTextSize(14);
        countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        // 设置初始值
        countdownButton.setText(getString(R.string.epassport_retrieve_code));
        countdownButton.setNeedThemeColor(true);

        countdownButton.setOnClickListener(this::onSmsButtonClick);
        countdownButton.setCompletionListener(() -> onCountdownFinish());

        smsCodeInput.addRightView(countdownButton);
    }

    /**
     * Treats the text as empty after removing spaces, so "   " fails. The isMobile flag picks
     * whether the field shows the phone error or the code error, and a null field fails with no
     * message.
     */
    public final boolean checkInput(EPassportFormEditText input, boolean isMobile) {
        if (input == null) {
            return false;
        }
        String checkedString = input.getText().replace(" ", "");
        if (ResourceUtils.isEmpty(checkedString)) {
            if (isMobile) {
                input.setErrorMsg(input.getContext().getString(R.string.epassport_register_error_need_phone));
            } else {
                input.setErrorMsg(input.getContext().getString(R.string.epassport_register_error_need_captcha));
            }
            input.showError();
            return false;
        }
        return true;
    }

    /**
     * Stops at the first failing field, so an empty mobile number shows only its own toast and
     * leaves the code field unchecked.
     */
    public final boolean checkLoginInput() {
        if (!checkInput(mobileInput, true)) {
            showToast(R.string.epassport_login_phone_number_hint);
            return false;
        }

        if (!checkInput(smsCodeInput, false)) {
            showToast(R.string.epassport_retrieve_code_hint);
            return false;
        }

        return true;
    }

    /**
     * Sends the loginType of the latest code request, e.g. VOICE after loginByVoice. Unlike the
     * code-request paths, this requires setListener to have been called first.
     */
    public void login() {
        if (!checkLoginInput()) {
            return;
        }
        String mobile = mobileInput.getText().replace(" ", "");
        String smscode = smsCodeInput.getText().replace(" ", "");
        listener.onLogin(countryCode, mobile, smscode, loginType);
    }

    /**
     * Starts the countdown on the code button. Nothing in this fragment calls it, so the countdown
     * runs only when the owner calls this.
     */
    public void resetCountdown() {
        if (countdownButton != null) {
            countdownButton.start();
        }
    }

    /**
     * Takes no arguments; the listener is attached afterwards with setListener.
     */
    public static EPassportMobileLoginFragment newInstance() {
        return new EPassportMobileLoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(Paladin.trace(R.layout.epassport_fragment_mobile_login), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }
}
