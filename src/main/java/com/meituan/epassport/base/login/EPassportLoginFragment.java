/*
 * Hosts the login screen: a ViewPager of login tabs built by LoginPagerAdapter, plus close,
 * register and third-party entry points. Tab actions go to LoginPresenter, while wx and
 * nation-certificate flows go to their delegates. Results come back through the view interface
 * methods. These first offer each outcome to the CallbackRegistry login callbacks, and only fall
 * back to a toast or message and finishing the activity when that callback returns false.
 * thirdPartyType, changed by bind results, decides whether a login also binds the pending
 * third-party credential. An account-choice round trip shares waitingForChooseAccount and
 * pendingToken between onAccountInfo, onTokenSuccess and onActivityResult.
 */
package com.meituan.epassport.base.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.manage.AccountRouter;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.plugins.CallbackRegistry;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLogin;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginDelegate;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginView;
import com.meituan.epassport.base.thirdparty.nationcertificate.NationCertificate;
import com.meituan.epassport.base.thirdparty.nationcertificate.NationCertificateDelegate;
import com.meituan.epassport.base.thirdparty.nationcertificate.NationCertificateView;
import com.meituan.epassport.base.ui.TabIndicator;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.LocalizedStrings;
import com.meituan.epassport.base.utils.ToastUtils;
import com.sankuai.vss.yxsupplier.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The login view, presented as a {@link Fragment}.
 */
public class EPassportLoginFragment extends BaseFragment
        implements MobileLoginView, WxLoginView, NationCertificateView {

    static {
        Paladin.record(-487208551447489965L);
    }

    /**
     * Created in initView, so it is null until the view exists; updateBindHint and
     * refreshMobileFragment check for that.
     */
    public LoginPagerAdapter pagerAdapter;

    /**
     * Created in onCreate together with the two delegates below, and told about onPause,
     * onHiddenChanged and onDestroy in the same order as them.
     */
    public LoginPresenter presenter;

    public WxLogin wxLoginPresenter;

    public NationCertificate nationCertificatePresenter;

    public TabIndicator tabIndicator;

    public ViewPager viewPager;

    public TextView registerWarningText;

    /**
     * Null until initView runs, which is why onBindResult and showNationBind check it before
     * touching the view.
     */
    public LinearLayout thirdPartyLayout;

    public TextView wxInfoText;

    public ImageView closeButton;

    public boolean showInterCode;

    public boolean rememberPassword;

    public boolean hideClose;

    /**
     * Set when the account chooser is launched; the next onTokenSuccess consumes it by parking its
     * token in pendingToken instead of finishing.
     */
    public boolean waitingForChooseAccount;

    /**
     * Holds the second argument of the last doLoginWithCode call; when non-empty, onAccountSwitch
     * is offered the token before onLoginSuccess.
     */
    public String accountToken;

    public int accountType;

    /**
     * Token parked while the chooser activity is open; onActivityResult acts on it only when it is
     * non-null.
     */
    public TokenBaseModel pendingToken;

    public boolean showOtherLogin = true;

    /**
     * One of "THIRDPARTY_DEFAULT", "THIRDPARTY_WX" or "THIRDPARTY_NATION"; doLogin and
     * doLoginWithCode compare against these exact strings to pick the presenter call.
     */
    public String thirdPartyType = "THIRDPARTY_DEFAULT";

    /**
     * False after a normal code request and true after a voice code request; onSmsCodeSent resets
     * the mobile tab countdown only while it is false.
     */
    public boolean smsCodeSent = false;

    public static EPassportLoginFragment newDefaultInstance() {
        // Takes the remember-password default from the theme and the third-party switch from
        // ThirdPartyConfig, with the international code hidden and the close button shown.
        return newInstance(
                false,
                ThemeConfig.colors.isRememberPasswordDefault(),
                ThirdPartyConfig.isThirdPartyLoginEnabled());
    }

    public static EPassportLoginFragment newInstance(boolean showInterCode, boolean rememberPass, boolean showOtherLogin) {
        return newInstanceWithFlags(showInterCode, rememberPass, showOtherLogin, false);
    }

    /**
     * The bundle keys written here must match the ones read back in onCreate, because arguments
     * are the only way these flags reach a new instance.
     */
    public static EPassportLoginFragment newInstanceWithFlags(boolean showInterCode, boolean rememberPass, boolean showOtherLogin, boolean hideClose) {
        EPassportLoginFragment fragment = new EPassportLoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("remember_pw", rememberPass);
        args.putBoolean("show_intercode", showInterCode);
        args.putBoolean("show_other_login", showOtherLogin);
        args.putBoolean("hide_close", hideClose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(Paladin.trace(R.layout.epassport_fragment_login_layout), container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the flags keep their field defaults, so showOtherLogin stays true and
        // the other three flags stay false.
        if (bundle != null) {
            rememberPassword = bundle.getBoolean("remember_pw");
            showInterCode = bundle.getBoolean("show_intercode");
            showOtherLogin = bundle.getBoolean("show_other_login");
            hideClose = bundle.getBoolean("hide_close");
        }
        presenter = new LoginPresenter(this);
        wxLoginPresenter = new WxLoginDelegate(this, EPassportSdkManager.getThirdBindType(), EPassportSdkManager.getScanUri());
        nationCertificatePresenter = new NationCertificateDelegate(this);
    }

    @Override
    public void onDestroy() {
        // Presenters are released before super.onDestroy so they can still reach the fragment
        // while tearing down.
        presenter.onDestroy();
        wxLoginPresenter.onDestroy();
        nationCertificatePresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
        wxLoginPresenter.onHiddenChanged(hidden);
        nationCertificatePresenter.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        presenter.onPause();
        wxLoginPresenter.onPause();
        nationCertificatePresenter.onPause();
        super.onPause();
    }

    public void initView(View rootView) {
        // The adapter receives the flags read in onCreate, so they must be set before the view is
        // created, which onCreate guarantees.
        pagerAdapter = new LoginPagerAdapter(getChildFragmentManager(), showInterCode, rememberPassword);
        // Account-tab submissions go straight to doLogin, which picks the plain or bind variant
        // from thirdPartyType.
        pagerAdapter.setAccountLoginListener(this::doLogin);
        pagerAdapter.setLoginListener(new LoginListener() {
            @Override
            public void onSendCode(int accountType, String countryCode) {
                // The flag is written before the request is sent so that onSmsCodeSent, which runs
                // when the send succeeds, knows which kind of code was asked for.
                smsCodeSent = false;
                presenter.sendSmsCode(accountType, countryCode);
            }

            @Override
            public void onSendVoiceCode(int accountType, String countryCode) {
                smsCodeSent = true;
                presenter.sendVoiceCode(accountType, countryCode);
            }

            @Override
            public void onLogin(int accountType, String countryCode, String mobileNumber, String code) {
                doLoginWithCode(accountType, countryCode, mobileNumber, code);
            }
        });
        viewPager = rootView.findViewById(R.id.login_view_pager);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = rootView.findViewById(R.id.title_ti);
        tabIndicator.setViewPager(viewPager);
        closeButton = rootView.findViewById(R.id.close_btn);
        if (hideClose) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // closes the activity only once.
        RxView.clicks(closeButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onCloseClicked);
        registerWarningText = rootView.findViewById(R.id.register_warning_tv);
        registerWarningText.setOnClickListener(this::onRegisterWarningClicked);
        // When the theme disables the register warning the text is hidden and no throttled
        // subscription is made for it.
        if (ThemeConfig.colors.isRegisterWarningEnabled()) {
            registerWarningText.setVisibility(View.VISIBLE);
            registerWarningText.setClickable(true);
            RxView.clicks(registerWarningText).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(this::onRegisterClick);
            registerWarningText.setTextColor(ThemeConfig.colors.getRegisterWarningColor());
        } else {
            registerWarningText.setVisibility(View.GONE);
        }
        thirdPartyLayout = rootView.findViewById(R.id.third_party_layout);
        // showOtherLogin may already have been changed by a bind result that arrived before the
        // view existed, and that value is applied here.
        if (showOtherLogin) {
            thirdPartyLayout.setVisibility(View.VISIBLE);
        } else {
            thirdPartyLayout.setVisibility(View.GONE);
        }
        //wx
        ConstraintLayout wxLoginLayout = rootView.findViewById(R.id.wx_login_layout);
        if (ThirdPartyConfig.isWxLoginEnabled()) {
            wxLoginLayout.setVisibility(View.VISIBLE);
        } else {
            wxLoginLayout.setVisibility(View.GONE);
        }
        //nation certificate
        ConstraintLayout nationLoginLayout = rootView.findViewById(R.id.nation_login_layout);
        if (ThirdPartyConfig.isNationLoginEnabled()) {
            nationLoginLayout.setVisibility(View.VISIBLE);
        } else {
            nationLoginLayout.setVisibility(View.GONE);
        }
        //wx icon click event
        RxView.clicks(rootView.findViewById(R.id.wx_login_icon)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onWxIconClicked);
        //nation icon click event
        RxView.clicks(rootView.findViewById(R.id.nation_login_icon)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onNationIconClicked);
        wxInfoText = rootView.findViewById(R.id.wx_info_layout);

    }

    /**
     * The finishing check avoids calling finish again on an activity that is already closing.
     */
    public final void finishActivity() {
        if (!ActivityUtils.isActivityFinishing(getActivity())) {
            getActivity().finish();
        }
    }

    public final void startSignUpIfNeeded() {
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        // A true return from onSignUp means the host handled sign-up, so the built-in sign-up
        // activity is started only on false.
        if (!CallbackRegistry.getLoginCallbacks().onSignUp(getActivity())) {
            EPassportSdkManager.startSignUpActivity(getContext());
        }
    }

    private void onCloseClicked(Void unused) {
        finishActivity();
    }

    private void onRegisterWarningClicked(View view) {
        startSignUpIfNeeded();
    }

    private void onRegisterClick(Void unused) {
        startSignUpIfNeeded();
    }

    private void onWxIconClicked(Void unused) {
        wxLoginPresenter.startLogin();
    }

    private void onNationIconClicked(Void unused) {
        nationCertificatePresenter.startLogin();
    }

    @Override
    public void onAccountNotExist(String message) {
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        // The dialog appears only when no registered callback consumes the message. The register
        // button starts sign-up and closes this screen, while the change-number button just
        // dismisses the dialog.
        if (!CallbackRegistry.getLoginCallbacks().onLoginMessage(getActivity(), message)) {
            new AlertDialog.Builder(getContext())
                    .setTitle(LocalizedStrings.get("ep_sdk_account_does_not_exist", "帐号不存在"))
                    .setMessage(message)
                    .setNegativeButton(LocalizedStrings.get("ep_sdk_go_to_register", "去注册"),
                            (dialog, which) -> onGoToRegister(dialog, which))
                    .setPositiveButton(LocalizedStrings.get("ep_sdk_change_phone_number", "更换手机号"), null)
                    .show();
        }
    }

    private void onGoToRegister(DialogInterface dialog, int which) {
        EPassportSdkManager.startSignUpActivity(getContext());
        finishActivity();
    }

    @Override
    public void showLoading() {
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        setLoadingVisible(false);
    }

    @Override
    public void onSmsCodeSent() {
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        // The success message can be replaced by the callback, but the countdown reset below runs
        // either way.
        if (!CallbackRegistry.getLoginCallbacks().onSmsSent(getActivity())) {
            showMessage(LocalizedStrings.get("ep_sdk_sms_sent",
                    getString(R.string.epassport_login_send_sms_success)));
        }
        if (!smsCodeSent) {
            refreshMobileFragment();
        }
    }

    @Override
    public void onSendCodeFailed(Throwable exception) {
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        // Send failures go through onLoginFailure, unlike login failures below, which go through
        // onLoginError. When the callback declines, only a ServerException produces a message;
        // other throwables show nothing.
        if (!CallbackRegistry.getLoginCallbacks().onLoginFailure(getActivity(), exception)) {
            if (exception instanceof ServerException) {
                ServerException serverException = (ServerException) exception;
                showMessage(serverException.getErrorMsg());
            }
        }
    }

    @Override
    public void onLoginFailed(Throwable exception) {
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        if (!CallbackRegistry.getLoginCallbacks().onLoginError(getActivity(), exception)) {
            if (exception instanceof ServerException) {
                ServerException serverException = (ServerException) exception;
                showMessage(serverException.getErrorMsg());
            }
        }
    }

    @Override
    public void onAccountInfo(AccountInfoNew info, String accountToken) {
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        // The flag is raised before the chooser starts, so a token arriving while the chooser is
        // open is parked rather than completing the login.
        waitingForChooseAccount = true;
        Intent intent = new Intent(getContext(), AccountRouter.getInstance().getActivityClass());
        intent.putExtra("INTENT_KEY_ACCOUNT_INFO", info);
        intent.putExtra("INTENT_KEY_ACCOUNT_TOKEN", accountToken);
        // Request code 100 is the value onActivityResult checks to recognise the chooser's return.
        getHostActivity().startActivityForResult(intent, 100);
    }

    @Override
    public void onTokenReceived(TokenBaseModel response) {
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        // Here the callback decides alone; the default path shows the success toast and finishes
        // without going through onAccountSwitch or onLoginSuccess.
        if (!CallbackRegistry.getLoginCallbacks().onLoginComplete(getActivity(), response)) {
            showToast(R.string.epassport_login_success);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrivacyAop.enter();
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not inspected, so any return from the chooser completes the login as
        // long as a token was parked.
        if (requestCode == 100 && getHostActivity() instanceof FragmentActivity && pendingToken != null) {
            // Short-circuit order: with a non-empty accountToken, onAccountSwitch is asked first
            // and, if it returns true, nothing else runs. Otherwise onLoginSuccess is asked, and
            // only when it also returns false does the fragment toast and finish. For example, an
            // empty accountToken skips onAccountSwitch entirely.
            if (!(!TextUtils.isEmpty(accountToken) &&
                    CallbackRegistry.getLoginCallbacks().onAccountSwitch(getHostActivity(), pendingToken, accountType, accountToken)) &&
                    !CallbackRegistry.getLoginCallbacks().onLoginSuccess(getHostActivity(), pendingToken)) {
                showToast(R.string.epassport_login_success);
                getActivity().finish();
            }
        }
        PrivacyAop.exit();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onMobileSwitch(MobileInfoNew mobileInfo, MobileSwitchResponse mobileSwitchResponse,
                               String maskMobileNumber, String mobileEncrypt) {
       // Shows the chooser as a child fragment; the TokenChecker below finishes the login for the
       // token the user picks.
       EPassportChoseAccountFragment.showFragment(
               getChildFragmentManager(),
               null,
               mobileInfo,
               mobileSwitchResponse,
               maskMobileNumber,
               mobileEncrypt,
               new TokenChecker() {
                   @Override
                   public boolean checkToken(TokenBaseModel response) {
                       // Uses the same onAccountSwitch-then-onLoginSuccess order as
                       // onActivityResult, but gated on the host being a FragmentActivity rather
                       // than on a finishing check.
                       if (getActivity() instanceof FragmentActivity &&
                               !(!TextUtils.isEmpty(accountToken) &&
                                       CallbackRegistry.getLoginCallbacks().onAccountSwitch(getHostActivity(), response, accountType, accountToken)) &&
                               !CallbackRegistry.getLoginCallbacks().onLoginSuccess(getHostActivity(), response)) {
                           showToast(R.string.epassport_login_success);
                           getActivity().finish();
                       }
                       // Always reports the token as accepted, whichever branch ran above.
                       return true;
                   }
               });
    }

    @Override
    public void onTokenSuccess(TokenBaseModel tokenBaseModel) {
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        // A parked token waits for onActivityResult; the flag is cleared so the next token after
        // this one completes immediately.
        if (waitingForChooseAccount) {
            pendingToken = tokenBaseModel;
            waitingForChooseAccount = false;
        } else {
            String message = getString(R.string.epassport_login_success);
            // Same callback order as onActivityResult, except the fallback shows the success text
            // as a message instead of a toast.
            if (!(!TextUtils.isEmpty(accountToken) &&
                    CallbackRegistry.getLoginCallbacks().onAccountSwitch(getHostActivity(), tokenBaseModel, accountType, accountToken)) &&
                    !CallbackRegistry.getLoginCallbacks().onLoginSuccess(getHostActivity(), tokenBaseModel)) {
                if (!TextUtils.isEmpty(message)) {
                    showMessage(message);
                }
                getActivity().finish();
            }
        }
    }

    @Override
    public void onTokenFailed(Throwable exception) {
    }

    @Override
    public void onAuthCodeReceived(String code) {
        // An empty code is dropped without any error shown to the user.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        wxLoginPresenter.handleWxResult("WECHAT_MOBILE_APP", code);
    }

    /**
     * 三方登录失败回调
     */
    @Override
    public void onAuthError(Throwable exception) {
        // Only a ServerException produces a toast, falling back to a fixed wx failure text when
        // the server message is empty; other throwables are ignored.
        if (exception instanceof ServerException) {
            ServerException serverException = (ServerException) exception;
            if (TextUtils.isEmpty(serverException.getErrorMsg())){
                ToastUtils.showErrorToast(getHostActivity(),
                        LocalizedStrings.get("ep_sdk_wechat_login_failed", "微信登录失败"));
            } else {
                ToastUtils.showErrorToast(getHostActivity(), serverException.getErrorMsg());
            }
        }
    }

    /**
     * 三方登录成功回调
     */
    @Override
    public void onWxLoginSuccess(TokenBaseModel tokenBaseModel) {
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        // When onWxLogin returns true the host is responsible for closing the screen.
        if (!CallbackRegistry.getLoginCallbacks().onWxLogin(getActivity(), tokenBaseModel)){
            showToast(R.string.epassport_login_success);
            getActivity().finish();
        }
    }

    @Override
    public void showToast(@StringRes int message) {
        ToastUtils.show(getContext(), getString(message));
    }

    /**
     * The second parameter is stored as accountToken; the tab listener passes its countryCode
     * argument here. Each branch needs both a matching thirdPartyType and a non-null delegate to
     * attach the bind credential; otherwise the plain code login runs.
     */
    public void doLoginWithCode(int accountType, String accountToken, String mobileNumber, String code) {
        EPassportLoginFragment.this.accountType = accountType;
        this.accountToken = accountToken;
        // wx one-key bind
        if (thirdPartyType.equals("THIRDPARTY_WX") && wxLoginPresenter != null) {
            presenter.loginByCodeWithWxBind(accountType,
                        accountToken,
                        mobileNumber,
                        code,
                        wxLoginPresenter.getAuthCode());
        } else if (thirdPartyType.equals("THIRDPARTY_NATION") && nationCertificatePresenter != null) {
            presenter.loginByCodeWithNationBind(accountType,
                        accountToken,
                        mobileNumber,
                        code,
                        nationCertificatePresenter.getCertificateToken());
        } else {
            presenter.loginByCode(accountType,
                        accountToken,
                        mobileNumber,
                        code);
        }
    }

    public void doLogin(String countryCode, String input, boolean smsLogin, int accountType) {
        // Same routing as doLoginWithCode: after a wx bind result, logins carry the wx auth code,
        // and after a nation bind result they carry the certificate token.
        if (thirdPartyType.equals("THIRDPARTY_WX") && wxLoginPresenter != null) {
            presenter.loginWithWxBind(countryCode,
                        input,
                        smsLogin,
                        accountType,
                        wxLoginPresenter.getAuthCode());
        } else if (thirdPartyType.equals("THIRDPARTY_NATION") && nationCertificatePresenter != null) {
            presenter.loginWithNationBind(countryCode,
                        input,
                        smsLogin,
                        accountType,
                        nationCertificatePresenter.getCertificateToken());
        } else {
            presenter.login(countryCode, input,
                        smsLogin, accountType);
        }
    }

    @Override
    public void onWxLoginStart() {
    }

    @Override
    public void onBindResult(String data, boolean isMerge) {
        // The flag is stored before the null check so initView can still apply it if the view does
        // not exist yet. thirdPartyType and the hint are set only when the view exists.
        showOtherLogin = !isMerge;
        if (thirdPartyLayout == null) {
            return;
        }
        // A merge hides the third-party row, so the user cannot start another third-party flow
        // while a bind is pending.
        if (isMerge) {
            thirdPartyLayout.setVisibility(View.GONE);
        } else {
            thirdPartyLayout.setVisibility(View.VISIBLE);
        }
        updateBindHint(LocalizedStrings.get("ep_sdk_login_and_bind", getString(R.string.epassport_login_bind_text)));
        // From here on doLogin and doLoginWithCode send the wx auth code with each login, so the
        // account gets bound.
        this.thirdPartyType = "THIRDPARTY_WX";
        wxInfoText.setVisibility(View.VISIBLE);
        wxInfoText.setText("请登录您的账号与微信绑定，以便下次使用微信登录");
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onNationError(Throwable exception) {
        // Mirrors onAuthError, with a fixed nation-certificate failure text used when the server
        // message is empty.
        if (exception instanceof ServerException) {
            ServerException serverException = (ServerException) exception;
            if (TextUtils.isEmpty(serverException.getErrorMsg())){
                ToastUtils.showErrorToast(getHostActivity(), "国家网证登录失败");
            } else {
                ToastUtils.showErrorToast(getHostActivity(), serverException.getErrorMsg());
            }
        }
    }

    @Override
    public void onCtDidAppError(Throwable exception) {
    }

    @Override
    public void onNationCancel() {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onNationRequestStart() {
    }

    @Override
    public void reportCtDidApp(String cId, String pCode) {
        // Both values must be non-empty before the certificate login is started; otherwise the
        // report is ignored.
        if (!TextUtils.isEmpty(cId) && !TextUtils.isEmpty(pCode)) {
            nationCertificatePresenter.loginByCertificate("CT_DID_APP", cId, pCode);
        }
    }

    @Override
    public void showNationBind(String data, boolean isMerge) {
        // Same pattern as onBindResult, but it switches later logins to the nation-certificate
        // bind and uses the plain bind string with no localized override.
        showOtherLogin = !isMerge;
        if (thirdPartyLayout == null) {
            return;
        }
        if (isMerge) {
            thirdPartyLayout.setVisibility(View.GONE);
        } else {
            thirdPartyLayout.setVisibility(View.VISIBLE);
        }
        updateBindHint(getString(R.string.epassport_login_bind_text));
        this.thirdPartyType = "THIRDPARTY_NATION";
        wxInfoText.setVisibility(View.VISIBLE);
        wxInfoText.setText("请登录您的账号与国家网证绑定，以便下次使用国家网证登录");
    }

    /**
     * Sets the login button text on every mobile and account tab the adapter currently holds;
     * fragments of other types are left untouched.
     */
    public final void updateBindHint(String text) {
        if (pagerAdapter == null || pagerAdapter.getFragments() == null) {
            return;
        }
        List<Fragment> fragments = pagerAdapter.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof EPassportMobileLoginFragment) {
                EPassportMobileLoginFragment mobileLoginFragment = (EPassportMobileLoginFragment)fragment;
                mobileLoginFragment.setLoginButtonText(text);
                // continue skips the account-tab check once a fragment has been handled as a
                // mobile tab.
                continue;
            }
            if (fragment instanceof EPassportAccountLoginFragment) {
                EPassportAccountLoginFragment accountLoginFragment = (EPassportAccountLoginFragment)fragment;
                accountLoginFragment.setLoginButtonText(text);
            }
        }
    }

    /**
     * Only mobile tabs have a countdown; onSmsCodeSent calls this after a normal code request
     * succeeds.
     */
    public final void refreshMobileFragment() {
        if (pagerAdapter == null || pagerAdapter.getFragments() == null) {
            return;
        }
        List<Fragment> fragments = pagerAdapter.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof EPassportMobileLoginFragment) {
                EPassportMobileLoginFragment mobileLoginFragment = (EPassportMobileLoginFragment)fragment;
                mobileLoginFragment.resetCountdown();
            }
        }
    }
}
