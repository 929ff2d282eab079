/*
 * Drives a phone-number login-or-sign-up screen. The user picks a dialing code, enters a mobile
 * number, requests an SMS or voice code, and submits the number and code to a LoginPresenter,
 * which reports back through the EPassportLoginView callbacks on this fragment. A WxLogin delegate
 * runs a WeChat sign-in alongside it, and once it reports a bind result, later submissions carry
 * its auth code through loginWithSmsAndWx instead of loginWithSms. The shared fields interCode,
 * loginType and isVoice tie the code-request buttons to the submit path, so the kind of code
 * requested last decides what login sends. onCreate must run before the view and lifecycle
 * methods, because they use the presenter and helper it builds.
 */
package com.meituan.epassport.base.loginandsignup;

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
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.login.TokenChecker;
import com.meituan.epassport.base.login.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.plugins.CallbackRegistry;
import com.meituan.epassport.base.staterx.StateObservableFactory;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLogin;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginDelegate;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginView;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.DropDownFactory;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.CountryCodeItem;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.concurrent.TimeUnit;

public class EPassportLoginOrSignUpFragment extends BaseFragment implements EPassportLoginView, WxLoginView {
    /**
     * Every method starts by checking this field. When it is set and PatchProxy.isSupport accepts
     * the method's id, the call and its boxed arguments go to PatchProxy.accessDispatch, and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EPassportFormEditText mobileInput;
    public EPassportFormEditText smsCodeInput;

    public EPassportDropDown interCodeDropDown;
    public CountdownButton captchaButton;
    public LinearLayout thirdPlatformLayout;

    /**
     * Built in onCreate. onPause and onDestroy forward to both presenter and wxLoginHelper, so
     * both must exist before those lifecycle calls arrive.
     */
    public LoginPresenter presenter;
    public WxLogin wxLoginHelper;
    /**
     * Starts false and is set only by onBindResult. Once it is true, login sends the WeChat auth
     * code along with the SMS credentials.
     */
    public boolean wxLoginReady;
    public TextView wxInfoView;

    /**
     * Set to 86 by initCountryCodeDropDown and replaced by onCountryCodeSelected. It is passed
     * unchanged to every presenter request and to the login callback in showAccountChooser.
     */
    public int interCode;
    public String loginType;
    // true while the code was requested as a voice call, which runs no countdown
    public boolean isVoice;
    /**
     * Read once in initView to choose the third-party row's visibility. onBindResult overwrites it
     * with the inverse of the bind outcome.
     */
    public boolean showThirdParty;

    static {
        Paladin.record(-5306790366093011143L);
    }

    public EPassportLoginOrSignUpFragment() {
        // When the call is not redirected, the fragment starts in SMS mode: loginType is "SMS" and
        // isVoice is false, so the first SMS request runs a countdown.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5108510)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5108510);
            return;
        }
        loginType = "SMS";
        isVoice = false;
    }

    public static EPassportLoginOrSignUpFragment newInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6111200)) {
            return (EPassportLoginOrSignUpFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6111200);
        }
        return new EPassportLoginOrSignUpFragment();
    }

    @Override
    public void showAccountChooser(MobileInfoNew mobileInfoNew, MobileSwitchResponse resp, boolean showWechatLogin, String scanUUID) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mobileInfoNew, resp, new Byte(showWechatLogin ? (byte) 1 : (byte) 0), scanUUID}, this, changeQuickRedirect, 8693266)) {
            PatchProxy.accessDispatch(new Object[]{mobileInfoNew, resp, new Byte(showWechatLogin ? (byte) 1 : (byte) 0), scanUUID}, this, changeQuickRedirect, 8693266);
            return;
        }
        // Opens the account chooser in this fragment's child fragment manager with the fixed type
        // "THIRDPARTY_WX" and the given scan id. The TokenChecker always returns true and decides
        // only who finishes the activity.
        EPassportChoseAccountFragment.showFragment(getChildFragmentManager(), null, mobileInfoNew, resp, "THIRDPARTY_WX", scanUUID, new TokenChecker() {
            @Override
            public boolean checkToken(TokenBaseModel token) {
                FragmentActivity activity = getActivity();
                String phoneStr = getMobileInput(EPassportLoginOrSignUpFragment.this).getText().replace(" ", "");
                // Because of short-circuit evaluation, an empty number skips the registered
                // callback and goes straight to the toast and finish. With a number, the callback
                // gets the token, the dialing code and the space-free number, and the activity is
                // finished here only if the callback returns false.
                if (activity instanceof FragmentActivity && (TextUtils.isEmpty(phoneStr) || !CallbackRegistry.getLoginCallbacks().onSmsLoginSuccess(getHostActivity(), token, getInterCode(EPassportLoginOrSignUpFragment.this), phoneStr))) {
                    showToast(R.string.epassport_login_success);
                    getActivity().finish();
                }
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9765449)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9765449);
        }
        // The layout id passes through Paladin.trace before inflation. attachToRoot is false
        // because the fragment manager adds the returned view to the container itself.
        return inflater.inflate(Paladin.trace(R.layout.epassport_login_or_signup_fragment), container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13685470)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13685470);
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = new LoginPresenter(this);
        // The WeChat delegate receives this fragment as its WxLoginView, so its results come back
        // through onAuthCodeReceived, onAuthError and onBindResult.
        wxLoginHelper = new WxLoginDelegate(this, EPassportSdkManager.getThirdBindType(), EPassportSdkManager.getScanUri());
        showThirdParty = ThirdPartyConfig.isThirdPartyLoginEnabled();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 12314660)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 12314660);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13410865)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13410865);
            return;
        }
        // Both collaborators are torn down before super.onDestroy, while the fragment still counts
        // as alive.
        presenter.onDestroy();
        wxLoginHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16708604)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16708604);
            return;
        }
        presenter.onPause();
        wxLoginHelper.onPause();
        super.onPause();
    }

    public void initView(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 10758184)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 10758184);
            return;
        }
        // The two inputs must be found first: initCountryCodeDropDown and initCaptchaButton return
        // early when mobileInput or smsCodeInput is null, which would leave the screen without a
        // dialing-code picker or a code button.
        mobileInput = view.findViewById(R.id.ep_input_mobile);
        smsCodeInput = view.findViewById(R.id.ep_input_smscode);
        Button signUpButton = view.findViewById(R.id.mobile_login_btn);
        TextView voice = view.findViewById(R.id.tv_voice_login);
        signUpButton.setBackgroundResource(ThemeConfig.colors.getButtonBackground());
        initCountryCodeDropDown();
        initCaptchaButton();
        // throttleFirst lets only the first click in each one-second window through. Two quick
        // taps therefore send one login or one voice request, not two.
        com.jakewharton.rxbinding.view.RxView.clicks(signUpButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onLoginClick);
        com.jakewharton.rxbinding.view.RxView.clicks(voice).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onVoiceLoginClick);
        thirdPlatformLayout = view.findViewById(R.id.third_platform_layout);
        if (showThirdParty) {
            thirdPlatformLayout.setVisibility(View.VISIBLE);
        } else {
            thirdPlatformLayout.setVisibility(View.GONE);
        }
        View otherLoginButton = view.findViewById(R.id.other_login_icon);
        com.jakewharton.rxbinding.view.RxView.clicks(otherLoginButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onWxLoginClick);
        wxInfoView = view.findViewById(R.id.wx_info_layout);
        // Runs last, after both inputs and the button exist, because it reads mobileInput and
        // smsCodeInput directly.
        afterTextChangeEvents(signUpButton);
    }

    @Override
    public void initData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13357853)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13357853);
            return;
        }
        // Nothing is shown when the host activity is invalid. Otherwise the loading indicator is
        // turned on, and the no-argument initView turns it off again.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        setLoadingVisible(true);
    }

    @Override
    public void initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14675974)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14675974);
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        setLoadingVisible(false);
    }

    private void afterTextChangeEvents(Button signUpButton) {
        // Registers both edit texts and the sign-up button with one StateObservableFactory chain.
        // The rule linking their state lives in that factory.
        StateObservableFactory.create()
                .add(mobileInput.getEditText())
                .add(smsCodeInput.getEditText())
                .addView(signUpButton);
    }

    @Override
    public void onSmsSent() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9843246)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9843246);
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        showToast(R.string.epassport_login_send_sms_success);
        // SMS and voice requests share this success path and both toast. Only an SMS request,
        // where isVoice is false, starts the captcha button's countdown.
        if (!isVoice) {
            startCountdown();
        }
    }

    @Override
    public void onServerError(Throwable e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 531959)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 531959);
            return;
        }
        // Only ServerException failures show their message. Any other Throwable leaves the screen
        // unchanged.
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            showMessage(serverException.getErrorMsg());
        }
    }

    @Override
    public void onSmsError(Throwable e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 3904312)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 3904312);
            return;
        }
        // Same handling as onServerError, but for failures of code requests.
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            showMessage(serverException.getErrorMsg());
        }
    }

    @Override
    public void onTokenReceived(TokenBaseModel tokenModel) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tokenModel}, this, changeQuickRedirect, 5020224)) {
            PatchProxy.accessDispatch(new Object[]{tokenModel}, this, changeQuickRedirect, 5020224);
            return;
        }
        // Skipped when the host activity is invalid. Otherwise it toasts and finishes the
        // activity.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        showToast(R.string.epassport_login_success);
        getActivity().finish();
    }

    @Override
    public void onWxLoginStart() {
    }

    @Override
    public void onAuthCodeReceived(String wxAuthCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{wxAuthCode}, this, changeQuickRedirect, 5732786)) {
            PatchProxy.accessDispatch(new Object[]{wxAuthCode}, this, changeQuickRedirect, 5732786);
            return;
        }
        // An empty or null auth code is ignored. A non-empty one goes back to the delegate tagged
        // "WECHAT_MOBILE_APP", which later answers through onBindResult or onAuthError.
        if (TextUtils.isEmpty(wxAuthCode)) {
            return;
        }
        wxLoginHelper.handleWxResult("WECHAT_MOBILE_APP", wxAuthCode);
    }

    @Override
    public void onAuthError(Throwable error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 7364264)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 7364264);
            return;
        }
        if (error instanceof ServerException) {
            ServerException serverException = (ServerException) error;
            String errorMsg = serverException.getErrorMsg();
            // A ServerException with an empty message falls back to a fixed toast text. Non-server
            // errors show nothing.
            if (TextUtils.isEmpty(errorMsg)) {
                ToastUtils.show(getHostActivity(), "微信登录失败");
            } else {
                ToastUtils.show(getHostActivity(), serverException.getErrorMsg());
            }
        }
    }

    @Override
    public void onWxLoginCancel() {
    }

    @Override
    public void onWxLoginIgnoredError(Throwable throwable) {
    }

    private void onLoginClick(Void v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 4993320)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 4993320);
            return;
        }
        // Each click handler takes the Void emitted by RxView.clicks and delegates, so the
        // throttled streams stay separate from the logic.
        login();
    }

    private void onVoiceLoginClick(Void v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 8249570)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 8249570);
            return;
        }
        requestVoiceCode();
    }

    private void onWxLoginClick(Void v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 14536507)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 14536507);
            return;
        }
        // Starts the WeChat flow. The result arrives asynchronously through the WxLoginView
        // callbacks.
        wxLoginHelper.startLogin();
    }

    public final boolean checkLoginInput() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8284839)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8284839);
        }
        // The mobile number is checked first and returns early. When both fields are empty, only
        // the phone hint toast appears, while checkInput marks the field error.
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

    public void login() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6661292)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6661292);
            return;
        }
        if (!checkLoginInput()) {
            return;
        }
        // Spaces are stripped before sending, so a number typed as "138 0013 8000" reaches the
        // presenter as "13800138000". The code is stripped the same way.
        String phoneStr = mobileInput.getText().replace(" ", "");
        String captchaStr = smsCodeInput.getText().replace(" ", "");
        // Both a reported bind and a live helper are required to send the WeChat auth code.
        // Otherwise the plain SMS login runs with the same interCode, number, code and loginType.
        if (wxLoginReady && wxLoginHelper != null) {
            // loginType is "SMS" by default and becomes "VOICE" once a voice code has been
            // requested. It switches back to "SMS" when a later SMS code is requested.
            presenter.loginWithSmsAndWx(interCode, phoneStr, captchaStr, loginType, wxLoginHelper.getAuthCode());
        } else {
            presenter.loginWithSms(interCode, phoneStr, captchaStr, loginType);
        }
    }

    public final void requestVoiceCode() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3520596)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3520596);
            return;
        }
        // A voice request needs only the mobile number. An empty code field does not block it.
        if (!checkInput(mobileInput, true)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        String phoneStr = mobileInput.getText().replace(" ", "");
        // Both flags are set before the request so that onSmsSent sees isVoice as true and skips
        // the countdown, and so that the next login sends loginType "VOICE".
        loginType = "VOICE";
        isVoice = true;
        presenter.sendVoiceCode(interCode, phoneStr);
    }

    private void onCaptchaButtonClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 17749)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 17749);
            return;
        }
        if (!checkInput(mobileInput, true)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        String mobEt = mobileInput.getText().replace(" ", "");
        // Clearing isVoice here brings back the countdown for an SMS request made after a voice
        // request. loginType switches back to "SMS".
        loginType = "SMS";
        isVoice = false;
        // The flags change before the request, so a success arriving through onSmsSent already
        // sees isVoice as false and starts the countdown.
        presenter.requestSmsCode(interCode, mobEt);
    }

    private void onCountdownFinished() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14810395)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14810395);
        } else {
            // Resets the captcha button when its countdown completes, which lets the user request
            // another code.
            captchaButton.reset();
        }
    }

    public final boolean checkInput(EPassportFormEditText formEditText, boolean checkMob) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{formEditText, new Byte(checkMob ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5120542)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{formEditText, new Byte(checkMob ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5120542);
        }
        // A null field fails without an error message. Callers still show their own toast.
        if (formEditText == null) {
            return false;
        }
        // Spaces are removed before the blank check, so input of only spaces counts as empty.
        // checkMob picks the phone or captcha error text for the field's inline error.
        String input = formEditText.getText().replace(" ", "");
        if (ResourceUtils.isBlank(input)) {
            if (checkMob) {
                formEditText.setErrorMsg(formEditText.getContext().getString(R.string.epassport_register_error_need_phone));
            } else {
                formEditText.setErrorMsg(formEditText.getContext().getString(R.string.epassport_register_error_need_captcha));
            }
            formEditText.showError();
            return false;
        }
        return true;
    }

    public final void initCountryCodeDropDown() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8235926)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8235926);
            return;
        }
        if (mobileInput == null) {
            return;
        }
        // default dialing code until the user picks another one
        interCode = 86;
        // The dropdown shows the default label from resources while interCode already holds 86. If
        // createDropDown returns null, nothing is attached and 86 stays in use.
        interCodeDropDown = DropDownFactory.createDropDown(getActivity(), CountryCodes.countryCodes, getString(R.string.epassport_phone_inter_code_default), this::onCountryCodeSelected);

        if (interCodeDropDown != null) {
            mobileInput.addLeftView(interCodeDropDown);
        }
    }

    private void onCountryCodeSelected(Object which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{which}, this, changeQuickRedirect, 8759609)) {
            PatchProxy.accessDispatch(new Object[]{which}, this, changeQuickRedirect, 8759609);
            return;
        }
        // Selections that are not CountryCodeItem are ignored, leaving both the label and
        // interCode unchanged. Otherwise the label and the dialing code update together.
        if (which instanceof CountryCodeItem) {
            CountryCodeItem code = ((CountryCodeItem) which);
            interCodeDropDown.setText(code.getDisplayText());
            interCode = code.getCode();
        }
    }

    public final void initCaptchaButton() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10622168)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10622168);
            return;
        }
        if (smsCodeInput == null) {
            return;
        }
        // The code button is built in code and placed on the right of the SMS input. It is
        // vertically centred and has a transparent background, so it reads as part of the field.
        captchaButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        captchaButton.setLayoutParams(params);
        captchaButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        // Uses TextView's default unit for setTextSize, scaled pixels, so the size follows the
        // user's font scale.
        captchaButton.setTextSize(14);
        captchaButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        captchaButton.setText(getString(R.string.epassport_retrieve_code));
        captchaButton.setNeedThemeColor(true);
        captchaButton.setOnClickListener(this::onCaptchaButtonClick);
        // Clicks request an SMS code through onCaptchaButtonClick. Countdown completion resets the
        // button through onCountdownFinished.
        captchaButton.setCompletionListener(this::onCountdownFinished);
        smsCodeInput.addRightView(captchaButton);
    }

    @Override
    public FragmentActivity getHostActivity() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7291353)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7291353);
        }
        // Satisfies both view interfaces with the fragment's current activity, which is null once
        // the fragment is detached.
        return getActivity();
    }

    public final void startCountdown() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9570165)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9570165);
            return;
        }
        // captchaButton is null if initCaptchaButton returned early, and in that case no countdown
        // runs.
        if (captchaButton != null) {
            captchaButton.start();
        }
    }

    @Override
    public void onAccountLoginSuccess(TokenBaseModel token) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, 5676195)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect, 5676195);
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        String msg = getString(R.string.epassport_login_success);
        // A success string that resolves empty is not shown, but the activity is still finished.
        if (!TextUtils.isEmpty(msg)) {
            showMessage(msg);
        }
        getActivity().finish();
    }

    @Override
    public void onBindResult(String unionId, boolean isBindSuccess) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{unionId, new Byte(isBindSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13129464)) {
            PatchProxy.accessDispatch(new Object[]{unionId, new Byte(isBindSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13129464);
            return;
        }
        // A successful bind hides the third-party row, and a failed bind shows it. The flag is
        // updated before the null check, so a later initView also respects it.
        showThirdParty = !isBindSuccess;
        if (thirdPlatformLayout == null) {
            return;
        }
        if (isBindSuccess) {
            thirdPlatformLayout.setVisibility(View.GONE);
        } else {
            thirdPlatformLayout.setVisibility(View.VISIBLE);
        }
        // These run after either outcome, so every later login takes the loginWithSmsAndWx path
        // while the info view is visible.
        wxLoginReady = true;
        wxInfoView.setVisibility(View.VISIBLE);
    }

    /**
     * Static accessors used by the anonymous TokenChecker in showAccountChooser to read the
     * current number input and dialing code from the given instance.
     */
    public static EPassportFormEditText getMobileInput(EPassportLoginOrSignUpFragment instance) {
        return instance.mobileInput;
    }

    public static int getInterCode(EPassportLoginOrSignUpFragment instance) {
        return instance.interCode;
    }
}
