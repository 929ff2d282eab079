/*
 * Drives the view through an account-verification screen. It sends requests through
 * AccountLoginImpl and PhoneCheckImpl and turns each response code into a view callback. Every
 * request follows one pattern: take a start time from SystemClock.uptimeMillis, add the
 * subscription's Disposable to the inherited compositeDisposable, report the response code (or 3
 * on transport failure) to SsoCatReporter with that start time, then branch on the code.
 * checkAssisted stores a successful reply in assistedResponse, which isAssisted reads and
 * loginAssisted needs for its ticket, so checkAssisted must succeed before loginAssisted runs. The
 * three login-style requests copy deviceId, tgcId and userToken from LoginStateManager only when
 * it reports a logged-in state.
 */
package com.meituan.ssologin.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.LoginStateManager;
import com.meituan.ssologin.biz.api.PhoneCheckApi;
import com.meituan.ssologin.biz.impl.AccountLoginImpl;
import com.meituan.ssologin.biz.impl.PhoneCheckImpl;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.YodaCodeResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.ssocat.SsoCatReporter;
import com.meituan.ssologin.view.api.LoginView;

import io.reactivex.disposables.Disposable;

/**
 * Holds a strong reference to the view for the presenter's whole lifetime, unlike
 * TgcLoginPresenter, which keeps a weak one.
 */
public class AuthListPresenter extends BasePresenter {
    /**
     * Checked at the start of the constructor and of each method here; when PatchProxy.isSupport
     * reports a replacement for the given id, the call is dispatched to it and the body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public LoginView view;
    /**
     * Set only by checkAssisted on a code-200 reply and never cleared in this class; until then it
     * is null, which isAssisted treats as not assisted.
     */
    public AssociateAssistedRequestCodeResponseVO assistedResponse;
    public AccountLoginImpl loginBiz;
    public PhoneCheckApi misBiz;

    static {
        com.meituan.android.paladin.Paladin.record(1851868317352726939L);
    }

    public AuthListPresenter(LoginView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = AuthListPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2526983)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2526983);
            return;
        }
        this.view = view;
        // loginBiz serves the assisted, face and request-code calls; misBiz serves only
        // checkPhoneAndMis.
        loginBiz = new AccountLoginImpl();
        misBiz = new PhoneCheckImpl();
    }

    /**
     * Queries the assisted-login state for tgc. isSilent chooses between a background variant that
     * only records the result and an interactive one that also reports to the view.
     */
    public void checkAssisted(String tgc, boolean isSilent) {
        // The boolean is boxed as a Byte, 1 or 0, to fit the PatchProxy argument array.
        Object[] objArr = {tgc, Byte.valueOf(isSilent ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = AuthListPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15207724)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15207724);
            return;
        }
        // Captured before subscribing so the reporter can measure the round trip from here to the
        // callback.
        long startTime = SystemClock.uptimeMillis();
        if (isSilent) {
            // Silent path: singleModeThread is composed without the view, and neither callback
            // touches the view, so a failure is reported but never shown.
            loginBiz.checkAssisted2(tgc).compose(RxHelper.singleModeThread()).subscribe(new KNetObserver<AssociateAssistedRequestCodeResponseVO>() {

                @Override
                public void onStart(Disposable d) {
                    // Adds the subscription to the inherited compositeDisposable so it can be
                    // disposed together with the presenter's other requests.
                    compositeDisposable.add(d);
                }

                @Override
                public void onResult(AssociateAssistedRequestCodeResponseVO response) {
                    SsoCatReporter.report("sso_check_sociate_assisted", response.getCode(), startTime);
                    // Only a 200 reply is stored. Any other code leaves an earlier stored response
                    // in place, so isAssisted can still reflect a previous result.
                    if (response.getCode() == 200) {
                        assistedResponse = response;
                    } else {
                        LogUtils.log("AuthListPresenter",
                                "checkAssisted code=" + response.getCode());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Transport failures are reported under the same key with code 3 in place of a
                    // server code.
                    SsoCatReporter.report("sso_check_sociate_assisted", 3, startTime);
                }
            });
        } else {
            // Interactive path: the view is passed to singleModeThread, and both server errors and
            // transport failures reach view.onError.
            loginBiz.checkAssisted2(tgc).compose(RxHelper.singleModeThread(view)).subscribe(new KNetObserver<AssociateAssistedRequestCodeResponseVO>() {

                @Override
                public void onStart(Disposable d) {
                    compositeDisposable.add(d);
                }

                @Override
                public void onResult(AssociateAssistedRequestCodeResponseVO response) {
                    SsoCatReporter.report("sso_check_sociate_assisted", response.getCode(), startTime);
                    if (response.getCode() == 200) {
                        assistedResponse = response;
                        // On success the view is shown the URL from the response data; getData()
                        // is dereferenced without a check for a 200 reply.
                        view.showNotice(response.getData().getUrl());
                    } else {
                        view.onError(response.getCode(), response.getMsg());
                        LogUtils.log("AuthListPresenter",
                                "checkAssisted code=" + response.getCode());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    SsoCatReporter.report("sso_check_sociate_assisted", 3, startTime);
                    // -1 tells the view this was a transport failure, as opposed to the server
                    // codes forwarded in onResult.
                    view.onError(-1, "网络异常");
                }
            });
        }
    }

    /**
     * True only when a stored response exists, has data, and its status equals 1. For example, a
     * stored 200 reply with status 0 still yields false.
     */
    public boolean isAssisted() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthListPresenter.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15319041)
                ? (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15319041)
                : assistedResponse != null && assistedResponse.getData() != null && assistedResponse.getData().getStatus() == 1;
    }

    /**
     * Submits a face-verification result through checkDeviceYoda. It differs from verifyFace only
     * in the endpoint, the report key, and that success goes to onSmsLoginSuccess rather than
     * onLoginSuccess.
     */
    public void verifyDeviceFace(String action, String verifyStyle, String token, RiskRuleLoginContext context) {
        Object[] objArr = {action, verifyStyle, token, context};
        ChangeQuickRedirect changeQuickRedirect = AuthListPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10935135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10935135);
            return;
        }
        LoginUserVO vo = new LoginUserVO(action, verifyStyle, token, context);
        // Session fields from LoginStateManager are added only when logged in; otherwise the
        // request carries just the four arguments.
        if (LoginStateManager.instance.getLoggedIn()) {
            vo.setAuthStyle(LoginStateManager.instance.deviceId);
            vo.setClientId(LoginStateManager.instance.tgcId);
            vo.setTgc(LoginStateManager.instance.userToken);
        }
        long startTime = SystemClock.uptimeMillis();
        loginBiz.checkDeviceYoda(vo)
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {

                    @Override
                    public void onStart(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onResult(LoginResponse response) {
                        SsoCatReporter.report("sso_device_verify_face", response.getCode(), startTime);
                        if (response.getCode() == 200) {
                            view.onSmsLoginSuccess(response);
                        } else if (response.getCode() == 200242) {
                            view.showMessage(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                        } else {
                            view.onError(response.getCode(), response.getMsg());
                            LogUtils.log("AuthListPresenter",
                                    "checkYodaCode =" + response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        SsoCatReporter.report("sso_device_verify_face", 3, startTime);
                        view.onError(-1, "网络异常");
                    }
                });
    }

    /**
     * Builds the request the same way as verifyDeviceFace but sends it through checkYoda, and a
     * 200 reply goes to onLoginSuccess.
     */
    public void verifyFace(String action, String verifyStyle, String token, RiskRuleLoginContext context) {
        Object[] objArr = {action, verifyStyle, token, context};
        ChangeQuickRedirect changeQuickRedirect = AuthListPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11244599)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11244599);
            return;
        }
        LoginUserVO vo = new LoginUserVO(action, verifyStyle, token, context);
        if (LoginStateManager.instance.getLoggedIn()) {
            vo.setAuthStyle(LoginStateManager.instance.deviceId);
            vo.setClientId(LoginStateManager.instance.tgcId);
            vo.setTgc(LoginStateManager.instance.userToken);
        }
        long startTime = SystemClock.uptimeMillis();
        loginBiz.checkYoda(vo)
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {

                    @Override
                    public void onStart(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onResult(LoginResponse response) {
                        SsoCatReporter.report("sso_verify_face", response.getCode(), startTime);
                        // Unlike verifyDeviceFace, the code and message are logged on every reply
                        // before the branching.
                        LogUtils.log(this, "checkYodaCode code=" + response.getCode() + "&msg=" + response.getMsg());
                        if (response.getCode() == 200) {
                            view.onLoginSuccess(response);
                        } else if (response.getCode() == 200242) {
                            view.showMessage(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                        } else {
                            view.onError(response.getCode(), response.getMsg());
                            LogUtils.log("AuthListPresenter",
                                    "checkYodaCode =" + response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        SsoCatReporter.report("sso_verify_face", 3, startTime);
                        view.onError(-1, "网络异常");
                    }
                });
    }

    /**
     * Asks misBiz to check the mobile and account pair, then maps the result to one of four view
     * actions.
     */
    public void checkPhoneAndMis(String mobile, String account, RiskRuleLoginContext context, String misRequestCode) {
        Object[] objArr = {mobile, account, context, misRequestCode};
        ChangeQuickRedirect changeQuickRedirect = AuthListPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3499540)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3499540);
            return;
        }
        CheckedPhoneAndMisRequest request = new CheckedPhoneAndMisRequest();
        request.setAccount(account);
        request.setMobile(mobile);
        // A null or empty misRequestCode leaves the captcha unset rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(misRequestCode)) {
            request.setCaptcha(misRequestCode);
        }
        request.setContext(context);
        long startTime = SystemClock.uptimeMillis();
        misBiz.checkedPhoneAndMis(request)
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<CheckedPhoneAndMisResponse>() {

                    @Override
                    public void onStart(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onResult(CheckedPhoneAndMisResponse response) {
                        LogUtils.log(this,
                                "checkedPhoneAndMis code=" + response.getCode() + "&msg=" + response.getMsg());
                        SsoCatReporter.report("sso_check_phone_and_mis", response.getCode(), startTime);
                        // Code mapping: 200 shows the dialog, 20020 or 20024 dismisses it, and
                        // 20034 calls needDegraded. Every other code, including 20025 and 20026,
                        // calls onVerifyRequired with the server message.
                        if (response.getCode() == 200) {
                            view.showDialog();
                        } else if (response.getCode() == 20020 || response.getCode() == 20024) {
                            view.dismissDialog();
                        } else if (response.getCode() == 20025 || response.getCode() == 20026) {
                            view.onVerifyRequired(response.getMsg());
                        } else if (response.getCode() == 20034) {
                            view.needDegraded();
                        } else {
                            view.onVerifyRequired(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        SsoCatReporter.report("sso_check_phone_and_mis", 3, startTime);
                        // Unlike the other requests here, a transport failure goes to
                        // onVerifyRequired with the failure message instead of onError.
                        view.onVerifyRequired(msg);
                    }
                });
    }

    /**
     * Requests a request code for the account. type is never sent; it is declared final so the
     * observer can capture it and pass it back unchanged to view.showAccountError.
     */
    public void fetchYodaCode(String account, RiskRuleLoginContext context, final int type) {
        Object[] objArr = {account, context, Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = AuthListPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13977375)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13977375);
            return;
        }
        long startTime = SystemClock.uptimeMillis();
        loginBiz.getYodaRequestCode2(account, context)
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<YodaCodeResponse>() {

                    @Override
                    public void onStart(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onResult(YodaCodeResponse response) {
                        SsoCatReporter.report("sso_get_request_code", response.getCode(), startTime);
                        LogUtils.log(this, "getYodaCode code=" + response.getCode() + "&msg=" + response.getMsg());
                        if (response.getCode() == 200) {
                            LogUtils.log(this, "getYodaCode code=" + response.getData().getRequestCode() +
                                    "&type" + type);
                            // The request code from the response data is handed over together with
                            // the caller's type.
                            view.showAccountError(response.getData().getRequestCode(), type);
                        } else {
                            view.onError(response.getCode(), response.getMsg());
                            LogUtils.log("AuthListPresenter",
                                    "getYodaCode code=" + response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        SsoCatReporter.report("sso_get_request_code", 3, startTime);
                        view.onError(-1, "网络异常");
                    }
                });
    }

    /**
     * Logs in with the ticket from the stored assisted response. assistedResponse must already
     * hold a successful checkAssisted reply, because its data is dereferenced without a null
     * check.
     */
    public void loginAssisted(String action, RiskRuleLoginContext context) {
        Object[] objArr = {action, context};
        ChangeQuickRedirect changeQuickRedirect = AuthListPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12983871)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12983871);
            return;
        }
        LogUtils.log(this, "loginAssisted account=" + action);
        // This three-argument LoginUserVO constructor takes the context, the action and the
        // ticket, unlike the four-argument form used by the face methods.
        LoginUserVO vo = new LoginUserVO(context, action, assistedResponse.getData().getTicket());
        if (LoginStateManager.instance.getLoggedIn()) {
            vo.setAuthStyle(LoginStateManager.instance.deviceId);
            vo.setClientId(LoginStateManager.instance.tgcId);
            vo.setTgc(LoginStateManager.instance.userToken);
        }
        long startTime = SystemClock.uptimeMillis();
        loginBiz.loginAssist(vo)
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {

                    @Override
                    public void onStart(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onResult(LoginResponse response) {
                        SsoCatReporter.report("sso_auth_associate_assisted", response.getCode(), startTime);
                        LogUtils.log(this, "loginAssisted code=" + response.getCode() + "&msg=" + response.getMsg());
                        // Result handling matches verifyFace: 200 signals login success, 200242
                        // shows the follow-up URL, and any other code goes to onError.
                        if (response.getCode() == 200) {
                            view.onLoginSuccess(response);
                        } else if (response.getCode() == 200242) {
                            view.showMessage(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                        } else {
                            view.onError(response.getCode(), response.getMsg());
                            LogUtils.log("AuthListPresenter",
                                    "checkYodaCode =" + response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        SsoCatReporter.report("sso_auth_associate_assisted", 3, startTime);
                        view.onError(-1, "网络异常");
                    }
                });
    }
}
