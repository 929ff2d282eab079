/*
 * Runs the login screen's requests for a MobileLoginView: code requests, phone-and-code login and
 * account-and-password login, each with variants that also send a WeChat code or a certificate
 * token to bind. Every request goes through ResponseRxHelper's transformer, runs on the io
 * scheduler, is delivered on the main thread and is wrapped in SelfSafeSubscriber. Each
 * subscription joins one CompositeSubscription that onDestroy clears. A request calls
 * onRequestStart and showLoading first, and hideLoading in both outcomes. A token is accepted
 * through onLoginToken, which stores it with DataStoreHelper before telling the view. Account
 * login also records the login in the device history.
 */
package com.meituan.epassport.base.login;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.LifecycleListener;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.AuthApiClient;
import com.meituan.epassport.base.network.IEpassportBaseApi;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.SelfSafeSubscriber;
import com.meituan.epassport.base.rx.TokenRxHelper;
import com.meituan.epassport.base.sso.SsoErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Requests of the login screen: codes sent to a phone, login with phone and code or with account
 * and password, optionally binding a WeChat account or national certificate at the same time.
 */
public class LoginPresenter implements LifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1592727056378167093L);
    }

    // The server's answer when no account uses the phone.
    public static final int CODE_ACCOUNT_NOT_EXIST = 1046;

    /**
     * These values choose the bind parameter that putBindCode adds: DEFAULT adds none, WX adds
     * wxCode and NATION adds certToken.
     */
    public static final String THIRDPARTY_DEFAULT = "THIRDPARTY_DEFAULT";
    public static final String THIRDPARTY_WX = "THIRDPARTY_WX";
    public static final String THIRDPARTY_NATION = "THIRDPARTY_NATION";

    public MobileLoginView view;
    public IEpassportBaseApi api;
    /**
     * This presenter owns it. clear() in onDestroy unsubscribes every pending request, and the
     * composite can still accept new subscriptions afterwards.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public LoginPresenter(MobileLoginView view) {
        // Uses the shared base API. The two-argument constructor lets a different implementation
        // be passed in.
        this(view, AuthApiClient.getBaseApi());
    }

    public LoginPresenter(MobileLoginView view, IEpassportBaseApi api) {
        this.view = view;
        this.api = api;
    }

    public void sendSmsCode(int interCode, String mobile) {
        requestCode(api.sendLoginSmsCode(mobileParams(interCode, mobile)));
    }

    public void sendVoiceCode(int interCode, String mobile) {
        requestCode(api.sendLoginVoiceCode(mobileParams(interCode, mobile)));
    }

    public void loginByCode(int interCode, String mobile, String smsCode, String verifyType) {
        loginByMobile(interCode, mobile, smsCode, verifyType, THIRDPARTY_DEFAULT, null);
    }

    public void loginByCodeWithWxBind(int interCode, String mobile, String smsCode, String verifyType, String wxCode) {
        loginByMobile(interCode, mobile, smsCode, verifyType, THIRDPARTY_WX, wxCode);
    }

    public void loginByCodeWithNationBind(int interCode, String mobile, String smsCode, String verifyType, String certToken) {
        loginByMobile(interCode, mobile, smsCode, verifyType, THIRDPARTY_NATION, certToken);
    }

    public void login(String account, String password, boolean rememberPassword, int interCode) {
        loginByAccount(account, password, rememberPassword, interCode, THIRDPARTY_DEFAULT, null);
    }

    public void loginWithWxBind(String account, String password, boolean rememberPassword, int interCode, String wxCode) {
        loginByAccount(account, password, rememberPassword, interCode, THIRDPARTY_WX, wxCode);
    }

    public void loginWithNationBind(String account, String password, boolean rememberPassword, int interCode, String certToken) {
        loginByAccount(account, password, rememberPassword, interCode, THIRDPARTY_NATION, certToken);
    }

    /**
     * interCode is sent as its decimal string, so 86 becomes "86". A new mutable map is returned
     * so callers can add keys; the other presenters reuse it for the same reason.
     */
    public static Map<String, String> mobileParams(int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", mobile);
        return params;
    }

    // The code of the third-party account to bind travels under its own key.
    public static void putBindCode(Map<String, String> params, String thirdPartyType, String code) {
        // A null code is sent as an empty string, so a bind request always carries its key. Any
        // other type, including DEFAULT or null, adds nothing.
        if (THIRDPARTY_WX.equals(thirdPartyType)) {
            params.put("wxCode", code == null ? "" : code);
        } else if (THIRDPARTY_NATION.equals(thirdPartyType)) {
            params.put("certToken", code == null ? "" : code);
        }
    }

    /**
     * Shared by the SMS and voice requests. The response body is not read: the view only learns
     * whether the code was sent or the request failed.
     */
    public final void requestCode(Observable<EPassportApiResponse<NormalResponse>> request) {
        view.onRequestStart();
        view.showLoading();
        // subscribeOn puts the request on an io thread, and observeOn moves both callbacks to the
        // main thread, where the view is touched.
        subscriptions.add(request
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(new ResponseSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                        view.onSmsCodeSent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onSendCodeFailed(e);
                    }
                })));
    }

    /**
     * Builds the full parameter set before any view call. Example: for THIRDPARTY_WX the map holds
     * interCode, mobile, smsCode, verifyType and wxCode.
     */
    public final void loginByMobile(int interCode, String mobile, String smsCode, String verifyType,
                                    String thirdPartyType, String thirdPartyCode) {
        Map<String, String> params = mobileParams(interCode, mobile);
        params.put("smsCode", smsCode);
        params.put("verifyType", verifyType);
        putBindCode(params, thirdPartyType, thirdPartyCode);
        view.onRequestStart();
        view.showLoading();
        // The token mapping sits after subscribeOn and before observeOn, so it runs on the io
        // thread before any main-thread callback sees the response.
        subscriptions.add(api.mobileLogin(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenRxHelper.responseTokenAdjuster())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(new ResponseSubscriber<EPassportApiResponse<MobileSwitchResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<MobileSwitchResponse> response) {
                        view.hideLoading();
                        MobileSwitchResponse data = response.getData();
                        // Several accounts use this phone: the user picks one on the chooser,
                        // which logs in with its ticket (binding the same third party).
                        if (data != null && data.getNeedAcctSwitch() != null && !data.getNeedAcctSwitch().isEmpty()) {
                            view.onMobileSwitch(new MobileInfoNew(interCode, mobile), data, thirdPartyType, thirdPartyCode);
                            return;
                        }
                        // When the helper returns true, the data is taken as the login token here.
                        // When it returns false, the helper has dealt with the response itself and
                        // may later call onLoginToken through the passed reference.
                        if (ResponseRxHelper.handleMobileSwitchResponse(view, response, LoginPresenter.this::onLoginToken)) {
                            onLoginToken(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Only a ServerException with code 1046 goes to onAccountNotExist, with
                        // the server's message. Network failures and every other error go to
                        // onLoginFailed.
                        if (e instanceof ServerException && ((ServerException) e).getErrorCode() == CODE_ACCOUNT_NOT_EXIST) {
                            view.onAccountNotExist(((ServerException) e).getErrorMsg());
                        } else {
                            view.onLoginFailed(e);
                        }
                    }
                })));
    }

    /**
     * Unlike phone login, the dialing code travels with the login and password here. The view
     * calls happen in requestAccountLogin, so an SSO retry repeats them.
     */
    public final void loginByAccount(String account, String password, boolean rememberPassword, int interCode,
                                     String thirdPartyType, String thirdPartyCode) {
        Map<String, String> params = new HashMap<>();
        params.put("login", account);
        params.put("password", password);
        params.put("interCode", String.valueOf(interCode));
        putBindCode(params, thirdPartyType, thirdPartyCode);
        requestAccountLogin(params, rememberPassword);
    }

    /**
     * An account that must sign in through SSO first (2034) gets the SSO login page; its result is
     * sent again with ssoId and ticket.
     */
    public final void requestAccountLogin(Map<String, String> params, boolean rememberPassword) {
        view.onRequestStart();
        view.showLoading();
        // onErrorResumeNext hands every failure, with the current params, to SsoErrorHandler. Its
        // retry callback calls requestAccountLogin again with new params, which starts a fresh
        // request and subscription. The Observable that the handler returns takes the failed
        // stream's place for the subscriber below.
        subscriptions.add(api.accountLogin(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenRxHelper.responseTokenAdjuster())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> SsoErrorHandler.handleSsoRequired(view.getHostActivity(), throwable, params,
                        retryParams -> requestAccountLogin(retryParams, rememberPassword)))
                .subscribe(new SelfSafeSubscriber<>(new ResponseSubscriber<EPassportApiResponse<TokenBaseModel>>() {
                    @Override
                    public void onNext(EPassportApiResponse<TokenBaseModel> response) {
                        view.hideLoading();
                        // The password is kept only when the user asked to remember it.
                        DataStoreHelper.saveHistoryAccount(params.get("login"), rememberPassword ? params.get("password") : null);
                        // The history is saved before these checks, so the login is recorded even
                        // when a handler takes over. handlePasswordResponse runs first; if it
                        // returns false, && skips handleLoginResponse. The data counts as the
                        // token only when both return true.
                        if (ResponseRxHelper.handlePasswordResponse(view, response, LoginPresenter.this::onLoginToken)
                                && ResponseRxHelper.handleLoginResponse(view, response, LoginPresenter.this::onLoginToken)) {
                            onLoginToken(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onLoginFailed(e);
                    }
                })));
    }

    /**
     * The token is stored first, so it is persisted before the view reacts. A null token is not
     * stored but still reaches onTokenSuccess.
     */
    public final void onLoginToken(TokenBaseModel token) {
        DataStoreHelper.saveTokenModel(token);
        view.onTokenSuccess(token);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Cancels in-flight requests so that no callback reaches a destroyed view.
        subscriptions.clear();
    }
}
